/*
 * A base presenter that holds the attached view and a lazily created CompositeDisposable.
 * attachView also hands the presenter back to the view. detachView disposes every subscription
 * added so far and clears the view.
 */
package com.calvevan.corecomponent.base.presenter;

import com.calvevan.corecomponent.base.view.BaseView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RxPresenter<T extends BaseView> implements BasePresenter<T> {
    protected T mView;
    protected CompositeDisposable mCompositeDisposable;
    @Override
    public void attachView(T view) {
        mView=view;
        mView.setPresenter(this);
    }

    @Override
    public void detachView() {
        unSubscribe();
        mView=null;
    }
    protected void unSubscribe(){
        if(mCompositeDisposable!=null) mCompositeDisposable.dispose();
    }
    protected void addSubscription(Disposable disposable){
        // The composite is created on the first addSubscription call.
        if(mCompositeDisposable==null){
            mCompositeDisposable=new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }
}
