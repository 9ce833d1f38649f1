/*
 * Presents a bottom sheet for taking or picking a photo or a video, and reports the choice as one
 * of four int codes. getInstance stores the mode and the callback. onCreateDialog inflates the
 * layout, and initView wires all five entries and trims the menu to the mode. Each choice calls
 * ResultCallBack.result with its code when a callback exists, then dismisses. Cancel dismisses
 * without a callback.
 */
package com.calvevan.corecomponent.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.calvevan.corecomponent.widget.dialog.base.BaseDialogFragment;
import com.calvevan.corecomponent.widget.dialog.base.ResultCallBack;
import com.melnovia.teach.R;

/**
 * 选择拍摄or拍照
 */
public class ImageAndVideoSelectDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Codes 1 to 4 are sent to the callback. takePhoto also serves as the mode value that limits
     * the menu to photo entries.
     */
    public final static int takePhoto = 0x0001;             //拍照
    public final static int takeVideo = 0x0002;             //录像
    public final static int selectPhoto = 0x0003;           //选择照片
    public final static int selectVideo = 0x0004;           //选择视频
    /**
     * Menu mode from getInstance. Only takePhoto is tested; every other value shows the full menu.
     */
    private int type;
    private TextView tvTakeVideo, tvSelectVideo;

    private ResultCallBack callBack;

    public static ImageAndVideoSelectDialog getInstance(int type, ResultCallBack callBack) {
        ImageAndVideoSelectDialog fragment = new ImageAndVideoSelectDialog();
        fragment.callBack = callBack;
        fragment.type = type;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.basicLibDialogMask);
        View view = View.inflate(getContext(), R.layout.core_dialog_image_video_select, null);
        initView(view);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.coreBottomDialogAnimation);
        return dialog;
    }

    private void initView(View view) {
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_take_photo).setOnClickListener(this);
        tvTakeVideo = view.findViewById(R.id.tv_take_video);
        tvTakeVideo.setOnClickListener(this);
        view.findViewById(R.id.tv_select_photo).setOnClickListener(this);
        tvSelectVideo = view.findViewById(R.id.tv_select_video);
        tvSelectVideo.setOnClickListener(this);
        // With type equal to takePhoto (1), both video rows are removed. Passing takeVideo (2), or
        // any other number, keeps all four choices visible.
        if (type == takePhoto) {
            tvTakeVideo.setVisibility(View.GONE);
            tvSelectVideo.setVisibility(View.GONE);
        } else {
            tvTakeVideo.setVisibility(View.VISIBLE);
            tvSelectVideo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_take_photo) {
            // In every branch the callback runs first and dismiss follows.
            if (callBack != null) callBack.result(takePhoto);
            dismiss();
        } else if (id == R.id.tv_take_video) {
            if (callBack != null) callBack.result(takeVideo);
            dismiss();
        } else if (id == R.id.tv_select_photo) {
            if (callBack != null) callBack.result(selectPhoto);
            dismiss();
        } else if (id == R.id.tv_select_video) {
            if (callBack != null) callBack.result(selectVideo);
            dismiss();
        }
    }
}
