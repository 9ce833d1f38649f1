/*
 * Shows a full-screen, transparent choice dialog where the user picks background music or course,
 * or cancels, and reports the pick through a ResultCallBack. getInstance stores the callback, the
 * layout mode and whether the music option is hidden. onCreateDialog then builds the window, and
 * initView wires each clickable view to onClick, which dismisses the dialog and passes null, 1 or
 * 2 to the callback.
 */
package com.calvevan.corecomponent.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calvevan.corecomponent.widget.dialog.base.BaseDialogFragment;
import com.calvevan.corecomponent.widget.dialog.base.ResultCallBack;
import com.melnovia.teach.R;

public class SetMusicAndCourseDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Receives the user's choice; when it is null, onClick only dismisses the dialog.
     */
    private ResultCallBack callBack;
    /**
     * Matches the value onClick passes when a music row is tapped; onClick sends the literal 1 and
     * setCourse's 2 the same way.
     */
    public static final int setBgMusic = 1;
    public static final int setCourse = 2;
    /**
     * 0 selects the small-screen rows and the bottom slide animation; any other value selects the
     * full-screen rows and the right slide animation.
     */
    private int myScreenModleType = 0;
    private boolean isCloseMusicFuction=false;

    /**
     * The three values are assigned straight to fields, and onCreateDialog and initView read them
     * when the dialog is created.
     */
    public static SetMusicAndCourseDialog getInstance(boolean isCloseMusicFuction, int myScreenModleType,ResultCallBack callBack) {
        SetMusicAndCourseDialog setCameraDialog = new SetMusicAndCourseDialog();
        setCameraDialog.callBack = callBack;
        setCameraDialog.myScreenModleType = myScreenModleType;
        setCameraDialog.isCloseMusicFuction=isCloseMusicFuction;
        return setCameraDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.basicLibDialogMask_fullScreen);
        View dialogView = View.inflate(getContext(), R.layout.core_dialog_set_music_course, null);
        // Listeners and row visibility are set on the inflated view before it becomes the dialog's
        // content.
        initView(dialogView);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(myScreenModleType==0? R.style.coreBottomDialogAnimation : R.style.coreRightDialogAnimation);
        // 先设为不可获取焦点，显示后再清除，避免弹出时系统栏出现
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog1) {
                // Once the window is on screen it may take focus again so taps and keys reach it,
                // and the immersive flags are applied to the decor view so the system bars stay
                // hidden while the dialog is up.
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                fullScreenImmersive(dialog.getWindow().getDecorView());
            }
        });
        return dialog;
    }

    private void fullScreenImmersive(View view) {
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists only from KITKAT, so on older releases no flags
        // are applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.setSystemUiVisibility(uiOptions);
        }
    }


    private void initView(View dialog) {
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
        dialog.findViewById(R.id.ll_setBgMusic_full).setOnClickListener(this);
        dialog.findViewById(R.id.ll_setBgCourse_full).setOnClickListener(this);
        dialog.findViewById(R.id.ll_setBgMusic).setOnClickListener(this);
        dialog.findViewById(R.id.ll_setBgCourse).setOnClickListener(this);
        dialog.findViewById(R.id.rl_setMusicDialog).setOnClickListener(this);

        // Both layouts hold a music row and a course row, and only the one matching
        // myScreenModleType is shown; for example, 0 shows ll_smallScreen and hides ll_fullScreen.
        if (myScreenModleType==0){
            dialog.findViewById(R.id.ll_fullScreen).setVisibility(View.GONE);
            dialog.findViewById(R.id.ll_smallScreen).setVisibility(View.VISIBLE);
        }else {
            dialog.findViewById(R.id.ll_fullScreen).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.ll_smallScreen).setVisibility(View.GONE);
        }
        //如果关闭了背景音功能
        dialog.findViewById(R.id.ll_setBgMusic).setVisibility(isCloseMusicFuction?View.GONE:View.VISIBLE);
        // The full-screen music row follows the same flag, so neither layout offers music when the
        // feature is off.
        dialog.findViewById(R.id.ll_setBgMusic_full).setVisibility(isCloseMusicFuction?View.GONE:View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        // Dismissing first means every tap, including one on the background rl_setMusicDialog,
        // closes the dialog before the callback runs.
        dismiss();
        int id = v.getId();
        // Cancel and the background container both report null, so the caller can tell a dismissal
        // from a choice.
        if (id == R.id.tv_cancel || id == R.id.rl_setMusicDialog) {
            if (callBack != null) {
                callBack.result(null);
            }
        } else if (id == R.id.ll_setBgMusic_full || id == R.id.ll_setBgMusic) {
            if (callBack != null) {
                callBack.result(1);
            }
        } else if (id == R.id.ll_setBgCourse_full || id == R.id.ll_setBgCourse) {
            if (callBack != null) {
                callBack.result(2);
            }
        }
    }

}
