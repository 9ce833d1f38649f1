/*
 * Base RxJava observer that funnels results into two abstract callbacks: _onNext for data and
 * _onError for a code and message. onSubscribe cancels at once and reports ERROR_NO_NETWORK when
 * the device is offline. onError turns an ApiException carrying SUCCESS into an empty onNext, and
 * reads the server's own code and title from 400 and 401 error bodies. Any other failure is mapped
 * to a fallback code and message. dataSrcFlag lets callers mark whether the current data came from
 * cache.
 */
package com.calvevan.corecomponent.model.http;

import android.text.TextUtils;

import com.ralledor.baselibrary.utils.GsonUtil;
import com.ralledor.baselibrary.utils.LogUtil;
import com.ralledor.baselibrary.utils.NetworkUtil;
import com.ralledor.baselibrary.utils.ToastUtil;
import com.calvevan.corecomponent.model.entities.HttpResult;
import com.melnovia.teach.app.AppApplication;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

/**
 * RxObservable订阅者
 *
 * @param <T>
 */
public abstract class RxSubscriber<T> implements Observer<T> {

    /**
     * 0 means the data did not come from cache and 1 means it did; only flagCacheData sets 1 and
     * resetFlag restores 0.
     */
    private int dataSrcFlag=0;

    @Override
    public void onSubscribe(Disposable d) {
        LogUtil.log("RxSubscriber onSubscribe-----");
        if (!NetworkUtil.isConnected(AppApplication.sInstance)) {
            d.dispose();
            // The disposed subscription still reaches onError, so subclasses get -1001 through
            // _onError and a toast is shown.
            onError(new ApiException(ApiCode.ERROR_NO_NETWORK, ApiCode.getErrorMsg(ApiCode.ERROR_NO_NETWORK)));
        } else {
            // The _onSubscribe hook receives the Disposable only when HAS_BUG_MODE is set.
            if (LogUtil.HAS_BUG_MODE) {
                _onSubscribe(d);
            }
        }
    }

    public void _onSubscribe(Disposable d) {

    }

    @Override
    public void onComplete() {
        LogUtil.log("RxSubscriber onComplete-----");
    }

    @Override
    public void onNext(T responseResult) {
        try {
            _onNext(responseResult);
        } catch (NullPointerException e) {
            if (LogUtil.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    public abstract void _onNext(T t);

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException && ((ApiException) e).getErrorCode() == ApiCode.SUCCESS) {
            // A success code arriving as an exception is delivered as onNext(null), so _onNext
            // must accept null.
            onNext((T) null);
        } else {

            // -10000 is reported for every failure that is not an ApiException and not handled by
            // the 400/401 path.
            int code = -10000;
            String msg = "";
            if (e instanceof HttpException&&(((HttpException) e).code() == 400 || ((HttpException) e).code() == 401)) {
                ResponseBody errorBody = ((HttpException) e).response().errorBody();

                if (errorBody != null) {
                    String errorStr = null;
                    try {
                        // string() consumes the error body. If it is empty, fails to parse, or
                        // parses to null, handling falls through to the generic path below.
                        errorStr = errorBody.string();
                        if (!TextUtils.isEmpty(errorStr)) {
                            HttpResult result = GsonUtil.fromJson(errorStr, HttpResult.class);
                            LogUtil.log(errorStr);
                            if (result != null) {
                                msg = result.getTitle();
                                _onError(result.getIntCode(), msg);
                                return;
                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
            LogUtil.log("RxSubscriber onError-----");
            if (e instanceof SocketTimeoutException || e instanceof HttpException || e instanceof IOException || e instanceof ConnectException) {

                // Timeouts, connection, IO and HTTP failures all keep code -10000 with a timeout
                // message. Throwables of any other type keep an empty message.
                msg = "请求超时，请稍后再试";
            } else if (e instanceof ApiException) {

                code = ((ApiException) e).getErrorCode();
                msg = ((ApiException) e).getMessage();

                if (code == ApiCode.ERROR_NO_NETWORK) {
                    ToastUtil.showShort(msg);
                }
            }

            LogUtil.log("onError code = " + code + " msg = " + msg);

            if (LogUtil.DEBUG) {
                e.printStackTrace();
            }

            _onError(code, msg);
        }
    }

    public abstract void _onError(int intCode, String title);

    public boolean isCacheData() {
        return dataSrcFlag==1;
    }

    public void flagCacheData() {
        dataSrcFlag=1;
    }

    public void resetFlag() {
        dataSrcFlag=0;
    }
}
