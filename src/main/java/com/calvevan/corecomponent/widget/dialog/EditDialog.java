/*
 * Shows a titled dialog with a text field and two buttons, inflated from core_edit_dialog unless a
 * view is passed in. The constructor sets the content, binds the views, sizes the panel to 85% of
 * screen width and wires both buttons to onClick. onClick reports to an optional
 * OnPosNegClickListener and then dismisses in both cases. The Context must be an Activity, because
 * the width is read from its window manager.
 */
package com.calvevan.corecomponent.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovia.teach.R;

public class EditDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private View mView;

    private LinearLayout mBgLl;
    private TextView mTitleTv;
    private EditText mMsgEt;
    private Button mNegBtn;
    private Button mPosBtn;

    private OnPosNegClickListener onPosNegClickListener;

    public EditDialog(Context context){
        this(context,0,null);
    }

    /**
     * themeResId 0 selects MyDialogStyle. initView must run before initData and initListener,
     * because they use the fields it fills.
     */
    public EditDialog(Context context, int themeResId, View mView) {
        super(context, themeResId == 0 ? R.style.MyDialogStyle : themeResId);
        this.mView = mView;
        this.mContext = context;
        if(this.mView == null){
            this.mView = View.inflate(mContext, R.layout.core_edit_dialog,null);
        }
        init();
        initView();
        initData();
        initListener();
    }

    private void init(){
        setContentView(mView);
    }

    private void initView(){
        mBgLl = mView.findViewById(R.id.lLayout_bg);
        mTitleTv = mView.findViewById(R.id.txt_title);
        mMsgEt = mView.findViewById(R.id.et_msg);
        mNegBtn = mView.findViewById(R.id.btn_neg);
        mPosBtn = mView.findViewById(R.id.btn_pos);
    }

    private void initData(){
        // For a 1080-pixel-wide screen the panel is (int)(1080 * 0.85) = 918 pixels wide; its
        // height wraps the content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)(getMobileWidth(mContext) * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        mBgLl.setLayoutParams(params);
    }

    private void initListener(){
        mNegBtn.setOnClickListener(this);
        mPosBtn.setOnClickListener(this);
    }

    public void setTitle(String msg){
        mTitleTv.setText(msg);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_neg) {
            if (onPosNegClickListener!=null){
                onPosNegClickListener.negCliclListener();
            }
            dismiss();
        } else if (id == R.id.btn_pos) {
            if (onPosNegClickListener != null) {
                // The input is trimmed. Blank input such as "   " becomes an empty string, so
                // posClickListener is skipped but the dialog still closes.
                String msg = mMsgEt.getText().toString().trim();
                if(!msg.isEmpty()){
                    onPosNegClickListener.posClickListener(msg);
                }
            }
            dismiss();
        }
    }

    public void setOnPosNegClickListener(OnPosNegClickListener onPosNegClickListener) {
        this.onPosNegClickListener = onPosNegClickListener;
    }

    public interface OnPosNegClickListener{
        void posClickListener(String msg);
        void negCliclListener();
    }

    /**
     * Throws ClassCastException if the Context is not an Activity.
     */
    public static int getMobileWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
