/*
 * Screen for topping up a coin balance. On init, and again after a verified purchase, it loads the
 * balance and then the wallet's goods list, shows the balance with two decimals and fills a
 * three-column grid. Confirm opens a pay-method dialog whose result picks WeChat ("2") or Alipay
 * ("3"). The app then creates a recharge order on the server for the selected package's price and
 * launches the payment SDK with the order's result string. After a success it polls the order
 * status a limited number of times. The phone-number row offers a confirm dialog that places a
 * call.
 */
package com.calvevan.usermodule.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralledor.baselibrary.utils.CustomToast;
import com.ralledor.baselibrary.utils.NetworkUtil;
import com.ralledor.baselibrary.utils.ToastUtil;
import com.ralledor.baselibrary.widget.title.TemTitleListener;
import com.ralledor.baselibrary.widget.title.TempTitleView;
import com.easypay.EasyPay;
import com.easypay.OnPayResultListener;
import com.easypay.PayParams;
import com.easypay.PayWay;
import com.calvevan.corecomponent.model.entities.WalletBean;
import com.calvevan.corecomponent.widget.dialog.ComfirmDialog;
import com.calvevan.corecomponent.widget.dialog.base.ResultCallBack;
import com.calvevan.usermodule.ui.adapter.MoneryPkgAdapter;
import com.calvevan.usermodule.util.ThirdPayUtils;
import com.calvevan.usermodule.widget.ShowPayDialog;
import com.calvevan.usermodule.widget.quotetextview.TextUtil;
import com.melnovia.teach.R;
import com.melnovia.teach.app.AppApplication;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.model.CheckPayBean;
import com.melnovia.teach.model.GoodsBean;
import com.melnovia.teach.model.OrderPayBean;
import com.melnovia.teach.ui.BaseActivity;
import com.melnovia.teach.utils.stats.StatsHelper;

import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import com.calvevan.corecomponent.constants.ThirdPlatformConstant;

public class MoneryPkgActivity extends BaseActivity implements   TemTitleListener,View.OnClickListener {


    RecyclerView rc_moneryPkg;
    TextView tv_monery, tv_surePay;



    MoneryPkgAdapter adapter;
    /**
     * Balance in yuan, the server value divided by 100 in requestMemberGoods; it is set before
     * deal_MyWallet reads it, because the wallet request only starts after the balance arrives.
     * Example: 1250 becomes 12.5 and is shown as "12.50".
     */
    private Double price;

    /**
     * sourceName travels in the intent and is reported as an exposure in onResume.
     */
    public static void enterActivity(Context context, String sourceName) {
        Intent intent = new Intent(context, MoneryPkgActivity.class);
        intent.putExtra("sourceName", sourceName);
        context.startActivity(intent);
    }



    /**
     * 初始化ui
     */
    @Override
    public void initView() {
        findViewById(R.id.ll_payTeach).setOnClickListener(this);
        TempTitleView titleView = findViewById(R.id.titleView);
        titleView.setOnTitleListener(this);
        findViewById(R.id.ll_phoneNum).setOnClickListener(this);
        tv_surePay = findViewById(R.id.tv_surePay);
        tv_surePay.setOnClickListener(this);
        tv_monery = findViewById(R.id.tv_monery);
        rc_moneryPkg = findViewById(R.id.rc_moneryPkg);
        GridLayoutManager layoutkManage = new GridLayoutManager(this, 3);
        rc_moneryPkg.setLayoutManager(layoutkManage);
        rc_moneryPkg.setHasFixedSize(true);
        rc_moneryPkg.setFocusableInTouchMode(false);
        rc_moneryPkg.requestFocus();
        // Data loads only when the network is connected; otherwise the grid stays empty and
        // adapter stays null, so confirm only shows a toast.
        initNetStateView();
    }

    public void deal_MyWallet(WalletBean walletBean) {
        if (walletBean!=null){
            tv_monery.setText(new DecimalFormat("#0.00").format(price));
            // The first response creates and attaches the adapter; later responses, such as the
            // reload after a purchase, replace its data through setData.
            if (adapter == null) {
                 adapter = new MoneryPkgAdapter(MoneryPkgActivity.this);
                adapter.addData(walletBean.getmCoinGoodsList());
                rc_moneryPkg.setAdapter(adapter);
            } else {
                adapter.setData(  walletBean.getmCoinGoodsList());
            }
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        String sourceName = getIntent().getStringExtra("sourceName");
        // The exposure is recorded on every resume, not only on first open.
        StatsHelper.INSTANCE.onExposure(sourceName);
    }

    @Override
    public void titleClickBack() {
        finish();
    }

    @Override
    public void titleClickMore() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_monerypkg;
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_payTeach) {
        } else if (i == R.id.tv_surePay) {

            if (adapter == null) {
                ToastUtil.showShort("请重新花去数据");
                return;
            }
            // The selected index is read once here and captured by the dialog callback.
            int selectPosition = adapter.getSelectPosition();


            ShowPayDialog showPayDialog = ShowPayDialog.getInstance(false, false, new ResultCallBack() {
                @Override
                public void result(Object data) {
                    // Null data means the dialog closed without a choice; the dialog is dismissed
                    // in either case below.
                    if (data!=null){
                        // Resets the poll counter so each purchase gets the full number of status
                        // checks.
                        checkCount = 1;
                        WalletBean.CoinGoodsList bean = adapter.getListData().get(selectPosition);
                        GoodsBean goods = bean.getGoods();
                        // The discount price is used unless its string form is empty, then the
                        // original price. The value is rounded to two decimals by formatting and
                        // parsing, and longValue sends its whole part. Example: 19.999 becomes
                        // "20.00", then 20.0, and 20 is sent.
                        Object price = TextUtils.isEmpty(goods.getDiscountPrice().toString()) ? goods.getOriginalPrice() : goods.getDiscountPrice();
                        Double payPrice = Double.valueOf(price.toString());
                        double parseDouble = Double.parseDouble(new DecimalFormat("#0.00").format(payPrice));
                        Double yuan_to_fen = parseDouble;
                        // Pay type 1 (WeChat) or 2 (Alipay) goes both to the order request and to
                        // checkPaySuccess, which picks the SDK channel from it.
                        if (data.equals("2")){   //微信
                            addDisposable(ServerApi.INSTANCE.obtain().putCoinRecharge(yuan_to_fen.longValue(),1,goods.getId())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<OrderPayBean>() {
                                        @Override
                                        public void accept(OrderPayBean orderPayBean) throws Exception {
                                            checkPaySuccess(orderPayBean ,1);

                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {


                                            // A failed order request only toasts the error
                                            // message; no payment is started.
                                            CustomToast.showShortCenter(throwable.getMessage());

                                        }
                                    }));
                        }else if (data.equals("3")){     //支付宝
                            addDisposable(ServerApi.INSTANCE.obtain().putCoinRecharge(yuan_to_fen.longValue(),2,goods.getId())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<OrderPayBean>() {
                                        @Override
                                        public void accept(OrderPayBean orderPayBean) throws Exception {
                                            checkPaySuccess(orderPayBean ,2);

                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            CustomToast.showShortCenter(throwable.getMessage());
                                        }
                                    }));
                        }
                    }
                    mDialogFactory.dismiss(ShowPayDialog.class.getSimpleName());
                }
            });
            mDialogFactory.showCourseListDialog(showPayDialog);

        } else if (i == R.id.ll_phoneNum) {
            String phoneNum = getResources().getString(R.string.phoneNum);
            mDialogFactory.showComfirmDialog(phoneNum, "取消", "呼叫", new ComfirmDialog.OnPosNegClickListener() {
                @Override
                public void posClickListener() {
                    mDialogFactory.dismiss(ComfirmDialog.class.getSimpleName());
                    ThirdPayUtils.newInstance().callPhone(MoneryPkgActivity.this, phoneNum);
                }

                @Override
                public void negClickListener() {
                    mDialogFactory.dismiss(ComfirmDialog.class.getSimpleName());
                }
            });
        }


    }




    /**
     * Payment starts only when the order has a non-empty order number; otherwise nothing is shown
     * to the user. WeChat also needs the app id, and s.getResult() is the payment string from the
     * server, handed to the SDK.
     */
    private void checkPaySuccess(OrderPayBean s ,int payType) {
        PayParams easyPayParams = new PayParams();
        if (TextUtil.isEmpty(s.getOrderSn())) {
            s.setOrderSn(null);
        } else {
            s.setOrderSn(s.getOrderSn());
            if (payType == 1) {
                easyPayParams.setActivity(MoneryPkgActivity.this);
                easyPayParams.setWechatAppID(ThirdPlatformConstant.WECHAT_APP_ID);
                easyPayParams.setPayWay(PayWay.WechatPay);
            } else if (payType == 2) {
                easyPayParams.setActivity(MoneryPkgActivity.this);
                easyPayParams.setPayWay(PayWay.ALiPay);
            }
            EasyPay.newInstance(easyPayParams).doPay(s.getResult(), new OnPayResultListener() {
                @Override
                public void onPaySuccess(PayWay payWay) {
                    // The loading view stays up while checkPay polls; checkPay hides it on success
                    // or when it gives up.
                    MoneryPkgActivity.this.showLoading("开始校验支付结果");
                    checkPay(s);
                }

                @Override
                public void onPayCancel(PayWay payWay) {
                    ToastUtil.showShort("支付取消");
                }

                @Override
                public void onPayFailure(PayWay payWay, int i) {
                    ToastUtil.showShort("支付失败");
                }
            });



        }
    }




    /**
     * Counts status checks for the current purchase, starting at 1. Each unpaid answer or error
     * adds one, and polling stops at 5, so at most four queries are made, back to back with no
     * delay.
     */
    int checkCount = 1;

    private void checkPay(OrderPayBean s) {
        addDisposable(ServerApi.INSTANCE.obtain().findTMmOrderMCoinByOrderNo(s.getOrderSn())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CheckPayBean>() {
                    @Override
                    public void accept(CheckPayBean bean) throws Exception {
                        // Status 1 marks the order as paid, and the balance and goods are
                        // reloaded.
                        if (bean.getStatus() == 1) {
                            initNetStateView();
                            hideLoading();
                            CustomToast.showShortCenter("校验成功\n您已完成购买");
                        } else {
                            checkCount++;
                            if (checkCount < 5) {

                                checkPay(s);
                            } else {
                                hideLoading();
                                CustomToast.showShortCenter("校验失败,请稍后查询");
                            }


                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        checkCount++;
                        if (checkCount < 5) {
                            checkPay(s);
                        } else {
                            hideLoading();
                            CustomToast.showShortCenter("校验失败,请稍后查询");
                        }
                    }
                }));
    }




    /**
     * Connectivity is checked against the application instance rather than this activity.
     */
    private void initNetStateView() {
        if (NetworkUtil.isConnected(AppApplication.sInstance)) {
            requestMemberGoods();
        }
    }

    public void requestMemberGoods() {
        // The wallet request is made inside flatMap, so it runs only after the balance arrives. A
        // failure in either request ends in the same toast, and the grid is then left unchanged.
        addDisposable(ServerApi.INSTANCE.obtain().queryPersonSurplusMMoin()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Double, SingleSource<WalletBean>>() {
                    @Override
                    public SingleSource<WalletBean> apply(Double aDouble) throws Exception {
                        price = aDouble / 100;
                        return ServerApi.INSTANCE.obtain().myWallet()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                })
                .subscribe(new Consumer<WalletBean>() {
                    @Override
                    public void accept(WalletBean walletBean) throws Exception {
                        deal_MyWallet(walletBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ToastUtil.showShort("请求失败");
                    }
                }));
    }



}
