/*
 * A base fragment that wraps each subclass layout inside a shared base layout and ties RxJava
 * subscriptions and the presenter to the view lifecycle. onCreateView builds the view, places the
 * layout from getLayoutId inside the layout_loading container, then runs the initBaseData and
 * initView hooks. Subscriptions collected through addDisposable are disposed in onDestroyView,
 * which also detaches the presenter. onResume and onPause report page start and end to analytics
 * under the subclass's simple name.
 */
package com.calvevan.corecomponent.base.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alivc.player.VcPlayerLog;
import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.widget.dialog.DialogFactory;
import com.umeng.analytics.MobclickAgent;
import com.melnovia.teach.R;
import com.melnovia.teach.ui.BaseActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseFragment<T extends BasePresenter> extends Fragment {

    protected View rootView;
    public T mPresenter;
    public DialogFactory mDialogFactory;
    public CompositeDisposable fragmentCompositeDisposable = null;
    public LinearLayout loadingView;
    /**
     * Returns null when the host is another activity type or the fragment is not attached, because
     * instanceof is false for null.
     */
    public BaseActivity getBaseActivity(){
        return this.getActivity() instanceof BaseActivity?(BaseActivity)this.getActivity():null;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across view recreation, so base_layout and the content layout are
        // inflated once per instance. The steps below still run on every call.
        if(rootView==null){
            rootView = inflater.inflate(com.melnovia.teach.R.layout.base_layout, container, false);
            // Needs rootView, so it must follow the inflation.
            initContentView();
        }
        // initView runs last, so subclasses see the content layout and the dialog factory.
        mDialogFactory =new DialogFactory(getChildFragmentManager());
        initBaseData();
        initView();
        return rootView;
    }
    public void finishActivity(){
        // The fragment must be attached here, since getActivity returns null otherwise.
        this.getActivity().finish();
    }

    /**
     * Adds nothing to outState and does not call super.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Null is ignored. A disposed CompositeDisposable disposes anything added to it at once, so a
     * fresh one is created first.
     */
    protected void addDisposable(Disposable disposable) {
        if (disposable != null) {
            if (null == this.fragmentCompositeDisposable || this.fragmentCompositeDisposable.isDisposed()) {
                this.fragmentCompositeDisposable = new CompositeDisposable();
            }
            this.fragmentCompositeDisposable.add(disposable);
        }
    }
    /**
     * Matches Build.DEVICE against a fixed list of codenames, and two of the entries also require
     * a matching Build.MANUFACTURER. The result is logged before it is returned.
     */
    protected boolean isStrangePhone() {
        boolean isStrange = false;
        if ("mx5".equalsIgnoreCase(Build.DEVICE)
                || "Redmi Note2".equalsIgnoreCase(Build.DEVICE)
                || "Z00A_1".equalsIgnoreCase(Build.DEVICE)
                || "hwH60-L02".equalsIgnoreCase(Build.DEVICE)
                || "hermes".equalsIgnoreCase(Build.DEVICE)
                || ("V4".equalsIgnoreCase(Build.DEVICE) && "Meitu".equalsIgnoreCase(Build.MANUFACTURER))
                ||("m1metal".equalsIgnoreCase(Build.DEVICE)&& "Meizu".equalsIgnoreCase(Build.MANUFACTURER )))
        {
            isStrange = true;
        }

        VcPlayerLog.e("lfj1115 ", " Build.Device = " + Build.DEVICE +  " , isStrange = " + isStrange);
        return isStrange;
    }

    protected void initContentView() {
        loadingView = rootView.findViewById(com.melnovia.teach.R.id.layout_loading);
        // Skips the subclass layout when getLayoutId is 0 or less, or when the base layout has no
        // layout_loading view.
        if (getLayoutId() > 0 && loadingView != null) {
            // Inflating with a null parent drops the root LayoutParams declared in the XML, so
            // addView applies the container's defaults.
            loadingView.addView(getLayoutInflater().inflate(getLayoutId(), null));
        }
    }
    protected abstract int getLayoutId();

    /**
     * A no-op hook that runs on every onCreateView, before initView.
     */
    public void initBaseData(){

    }

    @Override
    public void onResume() {
        super.onResume();
        // The simple class name is the page name, so each subclass is reported as its own page.
        MobclickAgent.onPageStart(getClass().getSimpleName());

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        if(fragmentCompositeDisposable!=null){
            fragmentCompositeDisposable.dispose();
            // Nulling the field lets addDisposable start a new composite if the view is created
            // again.
            fragmentCompositeDisposable =null;
        }
        super.onDestroyView();
        // Detaching stops the presenter's own subscriptions and clears its view reference.
        if(mPresenter!=null){
            mPresenter.detachView();
        }

    }
    protected abstract void initView();
}
