/*
 * Starts a paid order for a goods item through one of three payment routes and reports the outcome
 * to an IPayResultInterface callback, alongside a purchase-access check and a dialer helper. Each
 * route first asks ServerApi for an order on an io thread and handles the reply on the main
 * thread. The WeChat and Alipay routes hand the returned order string to EasyPay, while the mm
 * route sends the order parameter back to the server for confirmation. On success every route
 * posts OB_paySuccess and OB_upDateUserInfo on RxBus before calling back with "0".
 */
package com.calvevan.usermodule.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralledor.baselibrary.utils.ToastUtil;
import com.easypay.EasyPay;
import com.easypay.OnPayResultListener;
import com.easypay.PayParams;
import com.easypay.PayWay;
import com.calvevan.corecomponent.base.baserx.RxBus;
import com.calvevan.corecomponent.model.entities.MMPayResult;
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.model.GoodsBean;
import com.melnovia.teach.model.UserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import com.calvevan.corecomponent.constants.EventConstant;
import com.calvevan.corecomponent.constants.ThirdPlatformConstant;

public final class ThirdPayUtils {

    /**
     * Lazily created by the synchronized newInstance, so concurrent first calls share one object;
     * the class keeps no other state.
     */
    private static ThirdPayUtils sInstance;

    private ThirdPayUtils() {
    }

    public synchronized static ThirdPayUtils newInstance() {
        if (sInstance == null) {
            sInstance = new ThirdPayUtils();
            return sInstance;
        }
        return sInstance;
    }

    /**
     * Delegates to isCanPlay, so any playable bean counts as bought, free items included.
     */
    public static boolean isBuyCourse(GoodsBean bean) {
        return isCanPlay(bean);
    }

    /**
     * True when any check passes: a null bean, purchased == 1, feeSign == 0 or promotionType == 2.
     * For example, purchased 0, feeSign 1 and promotionType 2 gives true, but promotionType 0
     * gives false.
     */
    public static boolean isCanPlay(GoodsBean bean) {
        if (bean == null) return true;
        if (bean.getPurchased() == 1) {
            return true;
        } else if (bean.getFeeSign() == 0) {
            return true;
        } else return bean.getPromotionType() == 2;
    }

    /**
     * Every way other than WechatPay and ALiPay, null included, falls through to the mm route.
     * ipri is called later on the main thread, after this method has returned.
     */
    public void startPay(PayWay way, Activity activity, String couponId, String goodsId, String userId, String couponPrice, IPayResultInterface ipri) {
        if (way == PayWay.WechatPay) {
            request_wxpay(activity, couponId, goodsId, userId, couponPrice, ipri);
        } else if (way == PayWay.ALiPay) {
            rq_alipay(activity, couponId, goodsId, userId, couponPrice, ipri);
        } else {
            rq_mmPay(activity, couponId, goodsId, userId, couponPrice, ipri);
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
     */
    public void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        context.startActivity(intent);
    }

    /**
     * Pay type "1" is sent to the server, and the reply string goes unchanged to EasyPay as the
     * order info. If the request itself fails, EasyPay is never started.
     */
    private void request_wxpay(final Activity mActivity, String couponId, String goodsId, String userId, String couponPrice, final IPayResultInterface mIPayResultInterface) {
        ServerApi.INSTANCE.obtain()
                .wxPay(couponId, goodsId, userId, "1", couponPrice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String orderInfo) throws Exception {
                        PayParams payParams = new PayParams();
                        payParams.setActivity(mActivity);
                        payParams.setWechatAppID(ThirdPlatformConstant.WECHAT_APP_ID);
                        payParams.setPayWay(PayWay.WechatPay);
                        EasyPay.newInstance(payParams).doPay(orderInfo, new OnPayResultListener() {
                            @Override
                            public void onPaySuccess(PayWay way) {
                                // This route posts OB_upDateUserInfo first; the Alipay route posts
                                // OB_paySuccess first.
                                RxBus.getInstance().post(EventConstant.OB_upDateUserInfo);
                                RxBus.getInstance().post(EventConstant.OB_paySuccess);
                                mIPayResultInterface.onPayResult("0", "支付成功\n您已完成购买");
                            }

                            @Override
                            public void onPayCancel(PayWay way) {
                                // Cancel posts no RxBus events, so listeners hear only about
                                // successful payments.
                                mIPayResultInterface.onPayResult("1", "取消支付");
                            }

                            @Override
                            public void onPayFailure(PayWay way, int code) {
                                // The SDK's failure code is dropped, so callers see only "-1".
                                mIPayResultInterface.onPayResult("-1", "支付失败");
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Both the toast and the callback fire, so the user sees this message even
                        // when the caller shows nothing.
                        ToastUtil.showShort("请求支付失败");
                        mIPayResultInterface.onPayResult("-1", "请求支付失败");
                    }
                });
    }

    /**
     * Same flow as the WeChat route with pay type "2". No app ID is set, and a failed request is
     * reported as "支付失败" rather than "请求支付失败".
     */
    private void rq_alipay(final Activity mActivity, String couponId, String goodsId, String userId, String couponPrice, final IPayResultInterface mIPayResultInterface) {
        ServerApi.INSTANCE.obtain()
                .aliPay(couponId, goodsId, userId, "2", couponPrice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String orderInfo) throws Exception {
                        PayParams payParams = new PayParams();
                        payParams.setActivity(mActivity);
                        payParams.setPayWay(PayWay.ALiPay);
                        EasyPay.newInstance(payParams).doPay(orderInfo, new OnPayResultListener() {
                            @Override
                            public void onPaySuccess(PayWay way) {
                                RxBus.getInstance().post(EventConstant.OB_paySuccess);
                                RxBus.getInstance().post(EventConstant.OB_upDateUserInfo);
                                mIPayResultInterface.onPayResult("0", "支付成功\n您已完成购买");
                            }

                            @Override
                            public void onPayCancel(PayWay way) {
                                mIPayResultInterface.onPayResult("1", "取消支付");
                            }

                            @Override
                            public void onPayFailure(PayWay way, int code) {
                                mIPayResultInterface.onPayResult("-1", "支付失败");
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.showShort("请求支付失败");
                        mIPayResultInterface.onPayResult("-1", "支付失败");
                    }
                });
    }

    /**
     * Pay type "4"; no payment SDK is opened here, and the orderParam from the MMPayResult goes
     * straight to toMmResultToService.
     */
    private void rq_mmPay(final Activity activity, String couponId, String goodsId, String userId, String couponPrice, final IPayResultInterface mIPayResultInterface) {
        ServerApi.INSTANCE.obtain()
                .mmPayCreate(couponId, goodsId, userId, "4", couponPrice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MMPayResult>() {
                    @Override
                    public void accept(MMPayResult mmPayResult) throws Exception {
                        String orderParam = mmPayResult.getOrderParam();
                        toMmResultToService(orderParam, mIPayResultInterface);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.showShort("请求支付失败");
                        mIPayResultInterface.onPayResult("-1", "支付失败");
                    }
                });
    }

    /**
     * In the second step of the mm route, the server confirms the order and returns the updated
     * UserInfo. This is the only route that stores user data on the client.
     */
    private void toMmResultToService(String orderParam, final IPayResultInterface mIPayResultInterface) {
        ServerApi.INSTANCE.obtain().mmPayNotify(orderParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo userInfo) throws Exception {
                        // subscribe() with no arguments starts the save and discards whatever it
                        // emits.
                        AccountManager.INSTANCE.saveUser(userInfo).subscribe();
                        RxBus.getInstance().post(EventConstant.OB_paySuccess);
                        RxBus.getInstance().post(EventConstant.OB_upDateUserInfo);
                        mIPayResultInterface.onPayResult("0", "支付成功\n您已完成购买");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Reached when the confirmation request fails; the order created in
                        // rq_mmPay is left as it is, and the caller gets "-1".
                        ToastUtil.showShort("请求支付失败");
                        mIPayResultInterface.onPayResult("-1", "支付失败");
                    }
                });
    }

    /**
     * Shared by all three routes. code is "0" for success, "1" for a user cancel and "-1" for any
     * failure, and msg is Chinese text ready to show the user.
     */
    public interface IPayResultInterface {
        void onPayResult(String code, String msg);
    }
}
