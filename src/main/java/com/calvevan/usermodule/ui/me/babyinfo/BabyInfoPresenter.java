/*
 * Sends the edited baby info to the server via ServerApi on an IO thread and handles the reply on
 * the main thread. On success it stores the returned baby data in AccountManager and tells the
 * view; on failure it passes the error code to the view and shows a failure toast.
 */
package com.calvevan.usermodule.ui.me.babyinfo;

import com.ralledor.baselibrary.utils.ToastUtil;
import com.calvevan.corecomponent.base.presenter.RxPresenter;
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.data.net.TeachException;
import com.melnovia.teach.model.LoginBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class BabyInfoPresenter extends RxPresenter<BabyInfoContract.View>
        implements BabyInfoContract.Presenter {

    public BabyInfoPresenter(BabyInfoContract.View view) {
        attachView(view);
    }

    /**
     * Returns a new presenter on each call, already attached to the given view; no instance is
     * shared.
     */
    public static BabyInfoPresenter getInstance(BabyInfoContract.View view) {
        return new BabyInfoPresenter(view);
    }

    @Override
    public void putBabyData(String babyName, String gender, String birthday, String familyRelation
            , String imageUrl, String nickName, String city){
       // The server call takes the values in a different order than this method does (birthday
       // first, then gender, name, relation, image, nickname, city), plus an extra empty-string
       // argument.
       ServerApi.INSTANCE.obtain().putBabyInfo(birthday
                ,gender
                ,babyName
                ,familyRelation
                ,imageUrl
                ,nickName
                ,city
                ,"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginBean>(){
                    @Override
                    public void accept(LoginBean json) throws Exception{
                        // The baby part of the returned account data is saved before the view is
                        // told, so the stored values match the new input when the screen closes.
                        AccountManager.INSTANCE.saveBaby(json.getUserInfo().getAppBabyVO()).subscribe();
                        if(mView!=null){
                            mView.showResult("信息更改成功！");
                        }
                    }
                },new Consumer<Throwable>(){
                    @Override
                    public void accept(Throwable e) throws Exception{
                        // The error is cast to TeachException to read its code; the failure toast
                        // is shown whether or not a view is attached.
                        if(mView!=null) mView.showBabyInfoError(((TeachException)e).getCode());
                        ToastUtil.showShort("信息更改失败！");
                    }
                });

    }
}
