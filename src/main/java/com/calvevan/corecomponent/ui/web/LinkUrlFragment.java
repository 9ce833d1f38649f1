/*
 * Shows a web page in a WebView. initBaseData reads the URL and title from the hosting activity's
 * intent, and initView relies on them to load the page and set the header text. Load progress
 * drives a progress bar and the visibility of the close control. Link clicks load in the same
 * view. Back presses, from the title-bar control or forwarded by the activity, step back through
 * web history and finish the activity once none is left.
 */
package com.calvevan.corecomponent.ui.web;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralledor.baselibrary.utils.StringUtil;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.umeng.R;

/**
 * 链接页面
 */
public class LinkUrlFragment extends BaseFragment<LinkUrlContract.Presenter> implements LinkUrlContract.View {

    private WebView mWebView;
    private String mUrl;
    /**
     * llBack closes the activity outright, while llTitleBack steps back through web history first.
     */
    private LinearLayout llBack,llTitleBack;
    private ProgressBar pg1;
    private String title = "";
    private TextView tvTitleCenter;


    public static LinkUrlFragment newInstance() {
        return new LinkUrlFragment();
    }

    @Override
    public void setPresenter(LinkUrlContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDestroyView() {
        mWebView.destroy();
        super.onDestroyView();
    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        mUrl = getActivity().getIntent().getStringExtra("data");
        title = getActivity().getIntent().getStringExtra("title");
    }


    @Override
    protected void initView() {

        // The webView id comes from the imported R. The other ids come from com.melnovia.teach.R.
        mWebView = rootView.findViewById(R.id.webView);
        // Needed for page scripts, including calls into the "xd" interface added in
        // settingWebview.
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.getSettings().setDomStorageEnabled(true);
        llBack = rootView.findViewById(com.melnovia.teach.R.id.ll_back);
        llTitleBack = rootView.findViewById(com.melnovia.teach.R.id.ll_title_back);
        tvTitleCenter = rootView.findViewById(com.melnovia.teach.R.id.tv_title_center);
        pg1 = rootView.findViewById(com.melnovia.teach.R.id.progressBar1);

        settingWebview();
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        llTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    getActivity().finish();
                }
            }
        });

        // Wide-viewport scaling is applied only when StringUtil.isHttpUrl accepts the URL; for
        // other values the WebView keeps its default layout.
        if (StringUtil.isHttpUrl(mUrl)) {
            // 以下设置是为了让用户多页面的html页面能进行比例适配
            mWebView.getSettings().setUseWideViewPort(true);
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            mWebView.getSettings().setLoadWithOverviewMode(true);
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 and shows the value otherwise; a report of 40 shows the bar
                // at 40.
                if (newProgress == 100) {
                    pg1.setVisibility(View.GONE);
                } else {
                    pg1.setVisibility(View.VISIBLE);
                    pg1.setProgress(newProgress);
                }
                // The close control is visible only while the page has history to step back
                // through.
                if (view.canGoBack()) {
                    llBack.setVisibility(View.VISIBLE);
                } else {
                    llBack.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {    //Web页面的标题

                // The page's own title is not shown; the header keeps the title from the intent.
                super.onReceivedTitle(view, title);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads each navigated URL in this same view and returns true, so the navigation
                // stays inside this WebView.
                view.loadUrl(url);
                return true;
            }
        });

        mWebView.loadUrl(mUrl);
        tvTitleCenter.setText(title);
    }


    /**
     * 网页设置
     */
    private void settingWebview() {
        // Page scripts reach WebToAndroid under the name "xd", as in xd.jumpPage(n).
        mWebView.addJavascriptInterface(new WebToAndroid(), "xd");
    }

    class WebToAndroid {
        @JavascriptInterface
        public void jumpPage(int page) {

        }
    }

    /**
     * 为了方便  Activity 向 fragment 传递事件
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled. It returns true after stepping back; with no history it
        // finishes the activity but still returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                getActivity().finish();
            }
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return com.melnovia.teach.R.layout.core_fragment_link_url;
    }
}
