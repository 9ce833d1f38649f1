/*
 * Shows the details of one order. enterActivity packs an order id, a goods type and a second id
 * into the launching intent, and initView reads them back. initView then binds the views, wires up
 * the title back button and the call row, and ends by sending a single order-detail request. The
 * success callback writes cover, name, amount, goods type, order numbers, payment channel and
 * times into those views. The call row opens a confirm dialog that dials the number held in the
 * string resources.
 */
package com.calvevan.usermodule.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralledor.baselibrary.utils.TimeUtil;
import com.ralledor.baselibrary.widget.title.TemTitleListener;
import com.ralledor.baselibrary.widget.title.TempTitleView;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.calvevan.corecomponent.widget.dialog.ComfirmDialog;
import com.calvevan.usermodule.util.ThirdPayUtils;
import com.melnovia.teach.R;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.model.OrderDefaitBean;
import com.melnovia.teach.ui.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 订单详情
 */
public class OrderDefaitActivity extends BaseActivity implements TemTitleListener, View.OnClickListener {

    //        goodType 8=课程 10=会员 11=充值
    String goodType;
    /**
     * Order id read from the intent and sent as the first argument of myOrderDetail.
     */
    String orderId;
    /**
     * Second id read from the intent and sent as the middle argument of myOrderDetail; onClick
     * declares a local of the same name, so this field is hidden there.
     */
    String id;
    /**
     * Row that holds tv_buyType; it is shown only when goodType is one of the three known codes.
     */
    ViewGroup fl_butType;

    public TextView tv_buyType;
    public TextView tv_buyTime;
    public TextView tv_accountItem_titleName;//商品名称
    public TextView tv_accountItem_monery;  //商品金额
    public ImageView iv_mmPayTag; //米米币标识
    public ImageView iv_header; //封面

    TextView tv_accountNum;//订单编号
    TextView tv_liushuihaoNum;//第三方交易流水号
    TextView tv_createTime; //创建时间
    TextView tv_payType;    //支付方式
    TextView tv_finishTime;    //完成时间
    ViewGroup ll_call;


    /**
     * 进入详情
     */
    public static void enterActivity(Context context, String orderId, String goodType, String id) {
        // These extra keys must match the ones initView reads; goodType travels as a string, so
        // callers pass "8", "10" or "11" rather than a number.
        Intent intent = new Intent(context, OrderDefaitActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("goodType", goodType);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initView() {
        // A missing extra reads back as null and is passed to the request unchanged.
        orderId = getIntent().getStringExtra("orderId");
        goodType = getIntent().getStringExtra("goodType");
        id = getIntent().getStringExtra("id");

        fl_butType = findViewById(R.id.fl_butType);
        tv_buyType = findViewById(R.id.tv_buyType);
        tv_buyTime = findViewById(R.id.tv_buyTime);
        tv_accountItem_titleName = findViewById(R.id.tv_accountItem_titleName);
        tv_accountItem_monery = findViewById(R.id.tv_accountItem_monery);
        iv_mmPayTag = findViewById(R.id.iv_mmPayTag); //米米币标识

        tv_accountNum = findViewById(R.id.tv_accountNum);//订单编号
        tv_liushuihaoNum = findViewById(R.id.tv_liushuihaoNum);//交易流水号
        tv_payType = findViewById(R.id.tv_payType);    //支付方式
        tv_createTime = findViewById(R.id.tv_createTime); //创建时间
        tv_finishTime = findViewById(R.id.tv_finishTime); //完成时间
        ll_call = findViewById(R.id.ll_call);
        iv_header = findViewById(R.id.iv_header);


        // The title bar is looked up under the img_back id, and its back callback lands in
        // titleClickBack.
        TempTitleView tempTitleView = findViewById(R.id.img_back);
        tempTitleView.setOnTitleListener(this);


        ll_call.setOnClickListener(this);

        // Sent only after every view is bound, since the callbacks write to those fields.
        requestMemberGoods();

    }


    @Override
    public void titleClickBack() {
        // Back leaves at once, with no confirm dialog.
        finish();
    }

    @Override
    public void titleClickMore() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_detail;
    }

    /**
     * 监听
     */
    @Override
    public void onClick(View v) {
        // This local shadows the id field and holds the clicked view's id.
        int id = v.getId();
        if (id == R.id.ll_call) {
            String phoneNum = getResources().getString(R.string.phoneNum);
            // The dialog shows the phone number itself as its message; the positive button dials
            // and the negative button only closes.
            mDialogFactory.showComfirmDialog(phoneNum, "取消", "呼叫", new ComfirmDialog.OnPosNegClickListener() {
                @Override
                public void posClickListener() {
                    // Closes the dialog, looked up by its class's simple name, before handing the
                    // number to callPhone.
                    mDialogFactory.dismiss(ComfirmDialog.class.getSimpleName());
                    ThirdPayUtils.newInstance().callPhone(OrderDefaitActivity.this, phoneNum);
                }

                @Override
                public void negClickListener() {
                    mDialogFactory.dismiss(ComfirmDialog.class.getSimpleName());
                }
            });
        }
    }


    /**
     * The order response fills the views on the main thread. The error consumer shows a short
     * message; views not yet filled keep what the layout set.
     */
    public void requestMemberGoods() {
        // Arguments go in the order orderId, id, goodType; the request runs on the io scheduler
        // and its results arrive on the main thread.
        Disposable disposable = ServerApi.INSTANCE.obtain().myOrderDetail(orderId, id, goodType)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OrderDefaitBean>() {
                    @Override
                    public void accept(OrderDefaitBean orderDefaitBean) throws Exception {
                        // The cover is loaded before any other field is checked.
                        ImageLoader.with(OrderDefaitActivity.this, iv_header, orderDefaitBean.getRelationCover());  //设置封面

                        // A null name is shown as empty text.
                        if (orderDefaitBean.getRelationName() == null) {
                            tv_accountItem_titleName.setText(""); //商品名
                        }else {
                            tv_accountItem_titleName.setText(orderDefaitBean.getRelationName()); //商品名
                        }

                        // The timestamp is converted through its string form. A non-numeric value
                        // throws here, and RxJava passes that to the error consumer.
                        if (orderDefaitBean.getUpdateTime() != null) {
                            tv_finishTime.setText(TimeUtil.long2DataYmdHSM(Long.valueOf("" + orderDefaitBean.getUpdateTime())));
                        }

                        // Hidden first and shown only for channel 4, so the tag follows the
                        // current order.
                        iv_mmPayTag.setVisibility(View.GONE);//IV_米米币标识
                        if (orderDefaitBean.getChannel() == 4) {
                            iv_mmPayTag.setVisibility(View.VISIBLE);//IV_米米币标识
                            // For channel 4 the amount is divided by 100 with no float literal and
                            // shown bare, without the money format; for example, 1999 gives 19 if
                            // the amount is an integer type.
                            tv_accountItem_monery.setText("" + orderDefaitBean.getAmount() / 100);//价格
                        } else {
                            String monryStr = getResources().getString(R.string.monery_format1);
                            // Other channels divide by 100f and pass the text through the
                            // monery_format1 resource; for example, an amount of 1999 becomes
                            // "19.99" before formatting.
                            tv_accountItem_monery.setText(String.format(monryStr, orderDefaitBean.getAmount() / 100f + ""));//价格
                        }

                        // The payment time is always cleared, because nothing in the response is
                        // written here.
                        tv_buyTime.setText(""); //支付时间
                        // Hidden by default; only the goodType codes below show the row, so an
                        // unknown code leaves it hidden and tv_buyType untouched.
                        fl_butType.setVisibility(View.GONE); //fl_类型
//                        goodType 8=课程 10=会员 11=充值

                        if ("8".equals(goodType)) {
                            tv_buyType.setText("购买课程"); //fl_类型
                            fl_butType.setVisibility(View.VISIBLE); //fl_类型
                        } else if ("10".equals(goodType)) {
                            tv_buyType.setText("购买会员"); //fl_类型
                            fl_butType.setVisibility(View.VISIBLE); //fl_类型
                        } else if ("11".equals(goodType)) {
                            tv_buyType.setText("充值"); //fl_类型
                            fl_butType.setVisibility(View.VISIBLE); //fl_类型
                        }

                        // Written without a null check, unlike the flow number below.
                        tv_accountNum.setText(orderDefaitBean.getOrderNo());//订单编号
                        // The third-party flow number is written only when present; otherwise the
                        // view keeps its layout text.
                        if (orderDefaitBean.getOtherOrderNo() != null) {
                            tv_liushuihaoNum.setText(orderDefaitBean.getOtherOrderNo() + "");//交易流水号
                        }

                        // Channels 0 to 4 each map to a fixed label; any other value leaves the
                        // payment method text as the layout set it.
                        if (orderDefaitBean.getChannel() == 1) {
                            tv_payType.setText("微信支付");//支付方式
                        } else if (orderDefaitBean.getChannel() == 2) {
                            tv_payType.setText("支付宝支付");//支付方式
                        } else if (orderDefaitBean.getChannel() == 3) {
                            tv_payType.setText("银联支付");//支付方式
                        } else if (orderDefaitBean.getChannel() == 4) {
                            tv_payType.setText("苹果内购");//支付方式
                        } else if (orderDefaitBean.getChannel() == 0) {
                            tv_payType.setText("贝壳内购");//支付方式
                        }

                        // This uses the same string round trip as the finish time: createTime is
                        // turned into text, parsed as a long, then formatted by long2DataYmdHSM.
                        if (orderDefaitBean.getCreateTime() != null) {
                            tv_createTime.setText(TimeUtil.long2DataYmdHSM(Long.valueOf(orderDefaitBean.getCreateTime() + "")));
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The activity stays open after the toast.
                        Toast.makeText(OrderDefaitActivity.this, "订单详情加载失败", Toast.LENGTH_SHORT).show();
                    }
                });

        // Hands the subscription to addDisposable from BaseActivity rather than keeping it in a
        // field.
        addDisposable(disposable);
    }


}
