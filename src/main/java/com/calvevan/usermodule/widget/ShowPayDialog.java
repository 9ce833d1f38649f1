/*
 * Shows a payment method picker as a full-screen dialog and reports the choice as a code string.
 * getInstance sets the callback and the two flags on the new instance; onCreateDialog inflates the
 * layout and calls initView, which wires the rows, shows the wallet balance of the logged-in
 * account and applies the flags. Any tap on a wired view dismisses the dialog, then onClick maps
 * the view to the code it gives the callback.
 */
package com.calvevan.usermodule.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.calvevan.corecomponent.widget.dialog.base.BaseDialogFragment;
import com.calvevan.corecomponent.widget.dialog.base.ResultCallBack;
import com.melnovia.teach.R;
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.model.LoginBean;
import com.melnovia.teach.model.UserInfo;

public class ShowPayDialog extends BaseDialogFragment implements View.OnClickListener {
    private ResultCallBack callBack;

    /**
     * All three values go into fields, not arguments, so a dialog the system recreates has both
     * flags back at true and no callback.
     */
    public static ShowPayDialog getInstance(boolean isShowMMPay,boolean isMMLarger, ResultCallBack callBack) {
        ShowPayDialog dialog = new ShowPayDialog();
        dialog.callBack = callBack;
        dialog.isMMLarger = isMMLarger;
        dialog.isShowMMPay = isShowMMPay;
        return dialog;
    }

    /**
     * Leaves isShowMMPay at its default true, so the ll_mmPay row is shown.
     */
    public static ShowPayDialog getInstance(boolean isMMLarger, ResultCallBack callBack) {
        ShowPayDialog dialog = new ShowPayDialog();
        dialog.callBack = callBack;
        dialog.isMMLarger = isMMLarger;
        return dialog;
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

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.basicLibDialogMask_fullScreen);
        View root = View.inflate(getContext(), R.layout.dialog_showpay, null);
        initView(root);
        dialog.setContentView(root);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.coreBottomDialogAnimation);//设置窗口弹出动画
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog02) {
            }
        });
        return dialog;
    }

    /**
     * Both default to true; getInstance overwrites them before onCreateDialog runs initView.
     */
    private boolean isMMLarger=true;
    private boolean isShowMMPay=true;
    private void initView(View root) {
        root.findViewById(R.id.view).setOnClickListener(this);
        root.findViewById(R.id.fl_cancelPay).setOnClickListener(this);
        root.findViewById(R.id.ll_aliPay).setOnClickListener(this);
        root.findViewById(R.id.ll_wxPay).setOnClickListener(this);
        // A hidden row takes no space, since GONE is used rather than INVISIBLE.
        root.findViewById(R.id.ll_mmPay).setVisibility(isShowMMPay?View.VISIBLE:View.GONE);
        TextView tv_showMoneryLetter=root.findViewById(R.id.tv_showMoneryLetter);
        View cb_mmPay=root.findViewById(R.id.cb_mmPay);
        TextView tv_yu_e=root.findViewById(R.id.tv_yu_e);
        tv_yu_e.setText("余额：0.00");//默认余额
        LoginBean userInfoBean = AccountManager.INSTANCE.getSelf().getValue();
        // With no logged-in account it returns here: the balance text stays 0.00, the two ll_mmPay
        // indicators keep their layout visibility and that row gets no click listener.
        if (userInfoBean == null) {
            return;
        }
        UserInfo userInfo = userInfoBean.getUserInfo();
        // A missing wallet or a negative balance keeps the 0.00 text.
        if (userInfo.getMmUserWalletVO()!=null&&userInfo.getMmUserWalletVO().getBalance()>=0){
            tv_yu_e.setText("余额："+ userInfo.getMmUserWalletVO().getBalance());//余额
        }
        // isMMLarger true shows cb_mmPay and hides tv_showMoneryLetter; false does the reverse.
        tv_showMoneryLetter.setVisibility(isMMLarger?View.GONE:View.VISIBLE);
        cb_mmPay.setVisibility(isMMLarger?View.VISIBLE:View.GONE);
        root.findViewById(R.id.ll_mmPay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes before the callback check, so every tap closes the dialog even with no
        // callback.
        dismiss();
        if (callBack == null) {
            return;
        }
        // The view and fl_cancelPay taps report null; ll_aliPay gives "3", ll_wxPay gives "2", and
        // ll_mmPay gives "1" or "4" by isMMLarger.
        if (v.getId() == R.id.view||R.id.fl_cancelPay==v.getId()) {
            callBack.result(null);
        }else if(v.getId() == R.id.ll_aliPay){
            callBack.result("3");
        }else if(v.getId() == R.id.ll_wxPay){
            callBack.result("2");
        }else if(v.getId() == R.id.ll_mmPay){
            callBack.result(isMMLarger?"1":"4");//1:混合支付的时候余额大余总金额 4:混合支付的时候余额小于总金额
        }
    }
}
