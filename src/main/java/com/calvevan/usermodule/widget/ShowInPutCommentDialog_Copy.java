/*
 * Shows a bottom-anchored, full-width comment input dialog with the soft keyboard up, and hands
 * typed text to a result callback. The constructor inflates the layout, wires the send, back and
 * background views to onClick, and sets the window attributes. Each of these clicks hides the
 * keyboard and dismisses the dialog; a click on send with text first passes that text to the
 * callback set through setResultCallBack, and with none shows a toast. getText and setText read
 * and write the input field, and private helpers check and request runtime permissions on a given
 * activity.
 */
package com.calvevan.usermodule.widget;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralledor.baselibrary.utils.ToastUtil;
import com.calvevan.corecomponent.widget.dialog.base.ResultCallBack;
import com.calvevan.corecomponent.widget.input.EmojiconEditText;
import com.melnovia.teach.R;

import java.util.ArrayList;
import java.util.List;

public class ShowInPutCommentDialog_Copy extends Dialog implements TextWatcher, View.OnClickListener {
    /**
     * Request code passed to each requestPermissions call below; the activity's permission result
     * arrives under 100.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 100;
    public ResultCallBack callBack;
    EmojiconEditText etInput;
    private TextView tv_send;
    /**
     * True when the input holds a non-whitespace character; written by onTextChanged.
     */
    private boolean isSendVisible;
    ImageView iv_back;
    TextView tv_length;
    View v_bg;
    public void setResultCallBack(ResultCallBack callBack) {
        this.callBack = callBack;
    }

    // 全屏显示
    private void fullScreenImmersive(View view) {
        if (Build.VERSION.SDK_INT >= 19) {
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            view.setSystemUiVisibility(uiOptions);
        }
    }

    public ShowInPutCommentDialog_Copy(Context context) {
        this(context, R.style.basicLibDialogMask_Comment_fullScreen);
    }

    public ShowInPutCommentDialog_Copy(Context context, int themeResId) {
        super(context, themeResId);
        // Inflated with no parent and set as the content before initView looks up its children.
        View view = View.inflate(getContext(), R.layout.core_layout_chat_input_copy_u, null);
        setContentView(view);
        initView(view);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        // Asks for the soft keyboard to be shown whenever this window gets focus.
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;//显示虚拟键盘
        // Assigns rather than adds, so the dim-behind flag replaces every flag the attributes held
        // before.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Stretches the window to the display's full width in pixels.
        params.width = window.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(params);
    }

    private void initView(View view) {
        tv_send = view.findViewById(R.id.tv_send);
        iv_back = view.findViewById(R.id.iv_back);
        etInput = view.findViewById(R.id.et_input);
        v_bg=view.findViewById(R.id.v_bg);
        // Background, send and back all route to onClick, which closes the dialog for each.
        v_bg.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: " hi " trims to "hi" and gives true; "   " trims to empty and gives false; null
        // gives false.
        isSendVisible = s != null && s.toString().trim().length() > 0;
        setSendView();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void setSendView() {
        if (isSendVisible) {
            tv_send.setEnabled(true);
        } else {
            tv_send.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Focus is cleared and the keyboard hidden on every click, before the dialog is dismissed.
        etInput.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
        if (v.getId() == R.id.tv_send) {
            // isEmpty checks the raw length, so text of only spaces counts as content and is sent.
            if (TextUtils.isEmpty(etInput.getText().toString())){
                ToastUtil.showShort("评论内容不能为空哦！");
            }else {
                callBack.result(getText().toString());
            }
        }
        // Runs on every path, so an empty send shows the toast and still closes the dialog.
        dismiss();
    }

    /**
     * Returns the field's live Editable, so later edits show through it.
     */
    public Editable getText() {
        return etInput.getText();
    }


    public void setText(String text) {
        etInput.setText(text);
    }

    /**
     * Gathers the camera and record-audio permissions not yet granted and asks for them in one
     * request; returns true when none are missing or the device is below API 23, otherwise false
     * while the request is pending.
     */
    private boolean requestVideo(Activity activity) {
        if (afterM()) {
            List<String> list = new ArrayList<>();
            if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.CAMERA);
            }
            if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.RECORD_AUDIO);
            }
            if (list.size() != 0) {
                activity.requestPermissions(list.toArray(new String[list.size()]), REQUEST_CODE_ASK_PERMISSIONS);
                return false;
            } else if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PERMISSIONS);
                return false;
            }
        }
        return true;
    }

    /**
     * Same check for the camera alone: true if granted or below API 23, else it asks and returns
     * false.
     */
    private boolean requestCamera(Activity activity) {
        if (afterM() && (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PERMISSIONS);
            return false;
        }
        return true;
    }


    /**
     * Same pattern for record-audio: true if granted or below API 23, else it asks and returns
     * false.
     */
    private boolean requestAudio(Activity activity) {
        if (afterM() && (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)) {
            activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_ASK_PERMISSIONS);
            return false;
        }
        return true;
    }

    /**
     * Same pattern for external storage writes.
     */
    private boolean requestStorage(Activity activity) {
        if (afterM() && (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PERMISSIONS);
            return false;
        }
        return true;
    }

    /**
     * Runtime permissions start at API 23 (M); below it the helpers treat every permission as
     * granted.
     */
    private boolean afterM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
