/*
 * Checks the server for a newer app version and tells the settings view. The current version name
 * is sent over the network on an io thread, and the reply is handled on the main thread. Depending
 * on the reply, either the view's update dialog opens or a toast says the app is already up to
 * date.
 */
package com.calvevan.usermodule.ui.me.setting;

import android.text.TextUtils;

import com.ralledor.baselibrary.utils.ToastUtil;
import com.calvevan.corecomponent.CoreHelper;
import com.calvevan.corecomponent.base.presenter.RxPresenter;
import com.calvevan.corecomponent.model.entities.VersionBean;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.data.net.TeachException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SetPresenter extends RxPresenter<SetContract.View> implements SetContract.Presenter {

    public SetPresenter(SetContract.View view) {
        attachView(view);
    }

    /**
     * Returns a new presenter on every call, each attached to the given view.
     */
    public static SetPresenter getInstance(SetContract.View view) {
        return new SetPresenter(view);
    }

    @Override
    public void requestIsNeedUpData() {
        ServerApi.INSTANCE.obtain().isVersion(CoreHelper.getVersionName()).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(new Consumer<VersionBean>() {
            @Override
            public void accept(VersionBean versionBean) throws Exception {
                // A null reply or an empty version string counts as already up to date.
                if (versionBean == null || TextUtils.isEmpty(versionBean.getVersion())) {
                    ToastUtil.showShort("当前已是最新版本");
                } else {
                    String old = CoreHelper.getVersionName();
                    String versionNew = versionBean.getVersion();
                    String[] oldName = old.split("\\.");
                    String[] newName = versionNew.split("\\.");
                    if (newName != null && newName.length != 0) {
                        boolean isNeedUpData = false;
                        // Any parse failure or too-short version keeps isNeedUpData false and
                        // falls through to the up-to-date toast; for example, new 1.2 against old
                        // 1.2.5 reaches newName[2], throws, and is caught.
                        try {
                            // Versions compare field by field as integers: old 1.2.3 against new
                            // 1.3.0 has equal majors and 3 > 2, so an update is offered.
                            if (Integer.parseInt(newName[0]) > Integer.parseInt(oldName[0])) {
                                isNeedUpData = true;
                            } else if (Integer.parseInt(newName[0]) == Integer.parseInt(oldName[0]) && Integer.parseInt(newName[1]) > Integer.parseInt(oldName[1])) {
                                isNeedUpData = true;
                            } else if (Integer.parseInt(newName[0]) == Integer.parseInt(oldName[0]) && Integer.parseInt(newName[1]) == Integer.parseInt(oldName[1]) && Integer.parseInt(newName[2]) > Integer.parseInt(oldName[2])) {
                                isNeedUpData = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (isNeedUpData) {
                            mView.showUpData(versionBean);
                        } else {
                            ToastUtil.showShort("当前已是最新版本");
                        }
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Only a TeachException with code "0" shows the up-to-date toast; any other error
                // shows nothing.
                if(throwable instanceof TeachException){
                    if(((TeachException) throwable).getCode().equals("0")){
                        ToastUtil.showShort("当前已是最新版本");
                    }
                }
            }
        });
    }
}
