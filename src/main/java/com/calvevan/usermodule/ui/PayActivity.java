/*
 * Checkout page for one goods item. enterActivity passes display texts, an image url and a
 * GoodsBean, and initView shows them with the wallet balance. initView then simulates a tap on the
 * wallet row so that way starts selected. Each payment row sets payWay and the three checkboxes;
 * the wallet row also switches the confirm button's label between confirm and top-up by comparing
 * the balance with the discount price. The confirm click reads that label: confirm starts
 * ThirdPayUtils.startPay, and the other label opens MoneryPkgActivity. Any pay result refreshes
 * the user, posts two RxBus events and finishes.
 */
package com.calvevan.usermodule.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralledor.baselibrary.utils.CustomToast;
import com.ralledor.baselibrary.widget.title.TemTitleListener;
import com.ralledor.baselibrary.widget.title.TempTitleView;
import com.easypay.PayWay;
import com.calvevan.corecomponent.base.baserx.RxBus;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.calvevan.corecomponent.widget.dialog.ComfirmDialog;
import com.calvevan.usermodule.util.ThirdPayUtils;
import com.calvevan.usermodule.widget.quotetextview.TextUtil;
import com.melnovia.teach.R;
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.model.GoodsBean;
import com.melnovia.teach.model.LoginBean;
import com.melnovia.teach.model.MeberGoodsParentBean;
import com.melnovia.teach.model.UserInfo;
import com.melnovia.teach.ui.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import com.calvevan.corecomponent.constants.EventConstant;

/**
 * 支付页
 */
public class PayActivity extends BaseActivity implements TemTitleListener, View.OnClickListener {
    LinearLayout ll_mmPay;//米米
    LinearLayout ll_wxPay;//微信
    LinearLayout ll_aliPay;//支付宝
    CheckBox cb_mmPay;//米米
    CheckBox cb_wxPay;//微信
    CheckBox cb_aliPay;//支付宝
    TextView tv_surePay;//确认支付

    TextView tv_course_title;//课程标题
    TextView tv_course_subTitle;//课程标题副
    TextView tv_course_monery;//课程金额
    TextView tv_course_time;//课程有效时间
    TextView tv_showYu_e;//余额

    /**
     * Money format text from resources, read in initView and filled with the price.
     */
    String monryStr;
    ImageView iv_header;

    String imgUrl;
    String title;
    String subTitle;
    String userLimitTimer;

    /**
     * The item being bought; its discount price drives both the shown price and the balance check.
     */
    GoodsBean goodsBean;

    /**
     * This default and the wallet row branch both use UPPay.
     */
    PayWay payWay = PayWay.UPPay;

    /**
     * Sent as the order type argument of every startPay call and never changed.
     */
    String orderType = "1";

    /**
     * 进入支付页
     */
    public static void enterActivity(Context context, String imgUrl, String title, String subTitle, String userLimitTimer, GoodsBean goodsBean) {
        // goodsBean is read back with getSerializableExtra and cast, so GoodsBean must stay
        // serializable.
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("title", title);
        intent.putExtra("subTitle", subTitle);
        intent.putExtra("userLimitTimer", userLimitTimer);
        intent.putExtra("goodsBean", goodsBean);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initView() {
        tv_surePay = findViewById(R.id.tv_surePay); //确认支付

        ll_mmPay = findViewById(R.id.ll_mmPay);  //米米
        ll_wxPay = findViewById(R.id.ll_wxPay);  //微信
        ll_aliPay = findViewById(R.id.ll_aliPay);  //支付宝

        cb_mmPay = findViewById(R.id.cb_mmPay); //米米
        cb_wxPay = findViewById(R.id.cb_wxPay); //微信
        cb_aliPay = findViewById(R.id.cb_aliPay);  //支付宝

        tv_course_title = findViewById(R.id.tv_course_title);  //课程标题
        tv_course_subTitle = findViewById(R.id.tv_course_subTitle);  //课程标题副
        tv_course_time = findViewById(R.id.tv_course_time); //课程有效时间
        tv_showYu_e = findViewById(R.id.tv_showYu_e); //余额

        TempTitleView tempTitleView = findViewById(R.id.img_back);
        tempTitleView.setOnTitleListener(this);

        ll_mmPay.setOnClickListener(this);
        ll_wxPay.setOnClickListener(this);
        ll_aliPay.setOnClickListener(this);

        tv_surePay.setOnClickListener(this);

        // Used below without a null check, so the launching intent must carry it.
        goodsBean = (GoodsBean) getIntent().getSerializableExtra("goodsBean");
        imgUrl = getIntent().getStringExtra("imgUrl");
        title = getIntent().getStringExtra("title");
        subTitle = getIntent().getStringExtra("subTitle");
        userLimitTimer = getIntent().getStringExtra("userLimitTimer");

        iv_header = findViewById(R.id.iv_header);
        ImageLoader.with(this, iv_header, imgUrl);

        tv_course_title.setText(title);
        tv_course_subTitle.setText(subTitle);

        monryStr = getResources().getString(R.string.monery_format1);
        tv_course_monery = findViewById(R.id.tv_course_monery); //课程金额
        // String.format fills the format text with the discount price object.
        tv_course_monery.setText(String.format(monryStr, goodsBean.getDiscountPrice()));//购买价格

        tv_course_time.setText(userLimitTimer);


        // With no logged-in account, initView stops here: the balance text, the confirm label and
        // the row selection all keep their layout state.
        LoginBean loginBean = AccountManager.INSTANCE.getSelf().getValue();
        if (loginBean == null) {
            return;
        }
        UserInfo userInfo = loginBean.getUserInfo();

        // Default balance shown when the user info or wallet is missing.
        tv_showYu_e.setText("余额：0.00");

        if (userInfo != null && userInfo.getMmUserWalletVO() != null) {
            tv_showYu_e.setText("余额：" + userInfo.getMmUserWalletVO().getBalance());
        }

        // Runs onClick for the wallet row, which checks its box and sets the confirm label from
        // the balance, so the page opens with that way selected.
        ll_mmPay.performClick();

    }


    @Override
    public void titleClickBack() {

        // The positive listener only closes the dialog and stays on the page; the negative one
        // closes it and finishes.
        mDialogFactory.showComfirmDialog("真的要放弃支付吗？", "不想买了", "继续支付", new ComfirmDialog.OnPosNegClickListener() {
            @Override
            public void posClickListener() {
                mDialogFactory.dismiss(ComfirmDialog.class.getSimpleName());
            }

            @Override
            public void negClickListener() {
                mDialogFactory.dismiss(ComfirmDialog.class.getSimpleName());
                finish();
            }
        });

    }

    @Override
    public void titleClickMore() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void onRestart() {
        // On return to this page, for example from the top-up screen, the balance and confirm
        // label are recomputed from the cached account value; no request is made.
        super.onRestart();

        LoginBean loginBean = AccountManager.INSTANCE.getSelf().getValue();
        if (loginBean == null) {
            return;
        }
        UserInfo userInfo = loginBean.getUserInfo();

        if (userInfo != null && userInfo.getMmUserWalletVO() != null) {
            tv_showYu_e.setText("余额：" + userInfo.getMmUserWalletVO().getBalance());

            // discountPrice is parsed from its text, and a text that is not a number makes
            // parseDouble throw; for example, a balance of 5.0 against "9.9" gives the top-up
            // label, and 10.0 gives the confirm label.
            if (userInfo.getMmUserWalletVO().getBalance() < Double.parseDouble(goodsBean.getDiscountPrice().toString())) {
                tv_surePay.setText("余额不足，去充值");
            } else {
                tv_surePay.setText("确认支付");
            }

        }

    }

    /**
     * 监听
     */
    @Override
    public void onClick(View v) {

        // Each branch sets payWay and checks exactly one of the three boxes.
        int id = v.getId();
        if (id == R.id.ll_mmPay) {// 米米
            payWay = PayWay.UPPay;

            cb_mmPay.setChecked(true);
            cb_aliPay.setChecked(false);
            cb_wxPay.setChecked(false);

            LoginBean loginBean = AccountManager.INSTANCE.getSelf().getValue();
            if (loginBean == null) {
                return;
            }

            UserInfo userInfo = loginBean.getUserInfo();
            // Without wallet info, the label keeps its previous text.
            if (userInfo != null && userInfo.getMmUserWalletVO() != null) {
                if (userInfo.getMmUserWalletVO().getBalance() < Double.parseDouble(goodsBean.getDiscountPrice().toString())) {
                    tv_surePay.setText("余额不足，去充值");
                } else {
                    tv_surePay.setText("确认支付");
                }
            }

        } else if (id == R.id.ll_wxPay) {//微信
            payWay = PayWay.WechatPay;

            cb_mmPay.setChecked(false);
            cb_aliPay.setChecked(false);
            cb_wxPay.setChecked(true);

            // The third-party ways skip the balance check, so their label is always the confirm
            // one.
            tv_surePay.setText("确认支付");
        } else if (id == R.id.ll_aliPay) {//支付宝
            payWay = PayWay.ALiPay;

            cb_mmPay.setChecked(false);
            cb_aliPay.setChecked(true);
            cb_wxPay.setChecked(false);

            tv_surePay.setText("确认支付");
        } else if (id == R.id.tv_surePay) {//确认支付
            // The label set by the row branches decides the action: any text that does not start
            // with the confirm label opens the top-up page.
            if (tv_surePay.getText().toString().startsWith("确认支付")) {

                // The price sent is the discount price text, or the original price when
                // TextUtil.isEmpty reports that text empty; the goods type is sent as a string.
                ThirdPayUtils.newInstance().startPay(payWay, PayActivity.this, goodsBean.getId(), goodsBean.getGoodsType() + "", orderType,
                        (TextUtil.isEmpty(goodsBean.getDiscountPrice().toString()) ? goodsBean.getOriginalPrice() : goodsBean.getDiscountPrice()).toString()
                        , new ThirdPayUtils.IPayResultInterface() {
                            @Override
                            public void onPayResult(String message, String str) {
                                // Runs for any pay result, whatever the message; str is shown as a
                                // toast after the refresh request starts.
                                requestMemberGoods();
                                CustomToast.showShortCenter(str);
                            }
                        });
            } else {
                //余額不足 去充值
                MoneryPkgActivity.enterActivity(PayActivity.this, "");
            }
        }
    }


    //  刷新数据 更新用户信息
    public void requestMemberGoods() {
        // The subscription is not stored as a disposable, and both outcomes end by finishing the
        // activity.
        ServerApi.INSTANCE.obtain().myMember()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MeberGoodsParentBean>() {
                    @Override
                    public void accept(MeberGoodsParentBean bean) throws Exception {
                        // The save is subscribed with no handlers, and the account is read again
                        // right after.
                        AccountManager.INSTANCE.saveUser(bean.getUserinfo()).subscribe();

                        LoginBean loginBean = AccountManager.INSTANCE.getSelf().getValue();
                        if (loginBean == null) {
                            return;
                        }
                        UserInfo userInfo = loginBean.getUserInfo();
                        tv_showYu_e.setText("余额：0.00");
                        if (userInfo != null && userInfo.getMmUserWalletVO() != null) {
                            tv_showYu_e.setText("余额：" + userInfo.getMmUserWalletVO().getBalance());
                        }

                        // Two events go out on RxBus before the page closes: first the user info
                        // update, then the pay success.
                        RxBus.getInstance().post(EventConstant.OB_upDateUserInfo);
                        RxBus.getInstance().post(EventConstant.OB_paySuccess);
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed refresh still closes the page, with no message.
                        finish();
                    }
                });
    }

}
