/*
 * Shows a web page inside a WebView under a title bar with a progress bar, a back button and a
 * close button. Callers start it through enterActivity. initView reads the title and URL extras,
 * configures the WebView, stores a token cookie for the URL's host, loads the page and exposes a
 * JavaScript bridge named gsxq. The back key and the back button step through WebView history
 * before closing. The page can call savePersonStudyPlan through the bridge, which saves the plan
 * on the server and closes the screen on success. Audio focus is taken in onPause and given back
 * in onResume or onDestroy.
 */
package com.calvevan.usermodule.ui;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvevan.corecomponent.base.baserx.RxBus;
import com.melnovia.teach.R;
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.bus.Bus;
import com.melnovia.teach.bus.StudyPlanFirstChangedEvent;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.ui.BaseActivity;
import com.melnovia.teach.utils.JumpUtil;
import com.melnovia.teach.utils.stats.StatsHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import com.calvevan.corecomponent.constants.EventConstant;

public class WebActivity extends BaseActivity implements View.OnClickListener {

    String title = "";
    WebView webView;
    TextView tv_title_center;
    ImageButton ib_title_back;
    ImageButton ib_existWeb;

    private ProgressBar pg1;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener listener;

    /**
     * The extra keys "title" and "webUrl" must match the ones initView reads. No new-task flag is
     * added, so the context should be an Activity.
     */
    public static void enterActivity(Context context, String title, String webUrl) {

        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("webUrl", webUrl);
        context.startActivity(intent);
    }

    /**
     * Consumes the back key only when it steps back in history. With no history it finishes but
     * still returns false. Other keys also return false without reaching super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != webView && webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                finish();
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        // Releasing before super gives back the transient focus taken in the last onPause as soon
        // as the screen returns.
        releaseAudioFocus();
        super.onResume();
        if (webView != null)
            webView.onResume();
    }

    @Override
    protected void onPause() {
        // Requests transient focus with an empty listener, which tells other focus-aware players
        // that they have lost focus for now. The listener is kept in a field because
        // abandonAudioFocus needs the same instance.
        audioManager = ((AudioManager) getSystemService(Context.AUDIO_SERVICE));
        listener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
            }
        };
        audioManager.requestAudioFocus(listener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        // Reloads the page on every pause, so the user comes back to a freshly loaded page.
        webView.reload();
        super.onPause();
        if (webView != null)
            webView.onPause();
    }

    @Override
    protected void onDestroy() {
        releaseAudioFocus();
        super.onDestroy();
    }

    /** Gives back the transient audio focus that onPause took, if it still holds it. */
    private void releaseAudioFocus() {
        // Nulling audioManager marks that no focus is held, so onResume followed by onDestroy
        // abandons focus only once.
        if (null != audioManager) {
            audioManager.abandonAudioFocus(listener);
            audioManager = null;
        }
    }

    @Override
    public void onClick(View view) {
        // The back button mirrors the back key, while the close button finishes at once whatever
        // the history.
        if (view.getId() == R.id.ib_title_back) {
            if (webView != null) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else if (view.getId() == R.id.ib_existWeb) {
            finish();
        }

    }

    @Override
    public void initView() {
        title = getIntent().getStringExtra("title");
        String webUrl = getIntent().getStringExtra("webUrl");

        webView = findViewById(R.id.webView);
        tv_title_center = findViewById(R.id.tv_title_center);
        tv_title_center.setText(title);
        ib_existWeb = findViewById(R.id.ib_existWeb);
        ib_title_back = findViewById(R.id.ib_title_back);
        ib_existWeb.setOnClickListener(this);
        ib_title_back.setOnClickListener(this);

        pg1 = findViewById(R.id.progressBar1);

        // 设置webView属性
        webView.getSettings().setJavaScriptEnabled(true);
        // Lets page scripts use localStorage and sessionStorage.
        webView.getSettings().setDomStorageEnabled(true);
        //设置WEB支持较大尺寸并设置文件显示尺寸（小/中/大）
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Wide viewport together with overview mode zooms the page out so its content width fits
        // the screen.
        webView.getSettings().setLoadWithOverviewMode(true);

        //添加WebClient事件
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress 100 hides the bar, and any other value shows it at that value. The
                // close button is visible only while the WebView has history, and this is
                // rechecked on each progress callback.
                if (newProgress == 100) {
                    pg1.setVisibility(View.GONE);
                } else {
                    pg1.setVisibility(View.VISIBLE);
                    pg1.setProgress(newProgress);
                }
                if (view.canGoBack()) {
                    ib_existWeb.setVisibility(View.VISIBLE);
                } else {
                    ib_existWeb.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String titleString) {
                // Page titles replace the title passed in the intent, so the bar shows the current
                // page's title.
                super.onReceivedTitle(view, titleString);
                if (tv_title_center != null) {
                    tv_title_center.setText(titleString);
                    if (!view.canGoBack()) {
                        tv_title_center.setText(titleString);
                    }
                }
            }
        });

        //获取焦点
        webView.requestFocus();
        webView.requestFocusFromTouch();
        webView.setFocusable(true);//设置触摸屏获得焦点
        webView.setFocusableInTouchMode(true);//设置可触屏
        //设置滚动条显示样式
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        //禁用滚动条
        webView.setVerticalScrollBarEnabled(false);//纵向滚动条
        webView.setHorizontalScrollBarEnabled(false);//横向滚动条
        webView.setDrawingCacheEnabled(true);
        webView.setOnCreateContextMenuListener(null);

        webView.setWebViewClient(new WebViewClientImpl());

        // The cookie is stored before loadUrl so that the first request to the host already
        // carries the token.
        setCookie(webUrl);
        //获取网页调接口加载控制
        webView.loadUrl(webUrl);
        //JS交互
        webView.addJavascriptInterface(new AndroidtoJs(this), "gsxq");
    }

    /**
     * Clears session cookies, then stores one cookie for the URL. For a URL with host h and a
     * token t it builds "token=Bearer t;domain=h;path=/;", so every path on that host sends it.
     * sync pushes the cookie store to storage.
     */
    private void setCookie(String webUrl) {
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();

        String domain = Uri.parse(webUrl).getHost();
        StringBuilder sbCookie = new StringBuilder();
        sbCookie.append("token=").append("Bearer ").append(AccountManager.INSTANCE.getToken());
        sbCookie.append(";domain=").append(domain).append(";path=/;");

        cookieManager.setCookie(webUrl, sbCookie.toString());
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_web;
    }

    class AndroidtoJs implements Serializable {
        Context mContxt;

        public AndroidtoJs(Context mContxt) {
            this.mContxt = mContxt;
        }

        @JavascriptInterface
        public void savePersonStudyPlan(String itemCodes) {
            // WebView calls bridge methods on a background thread, so the request and the later
            // finish are scheduled onto the main thread.
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                // The save runs on an io thread and its result comes back on the main thread. On
                // success it logs the Plan-add click, posts 1 under TAG_JUMP_INDEX, posts
                // StudyPlanFirstChangedEvent and closes the screen. On error the empty handler
                // leaves the page open with no message.
                addDisposable(ServerApi.INSTANCE.obtain().savePersonStudyPlan(AccountManager.INSTANCE.getUid(), itemCodes)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> {
                            StatsHelper.INSTANCE.onClick("Plan-add");
                            RxBus.getInstance().post(EventConstant.TAG_JUMP_INDEX, 1);
                            Bus.INSTANCE.post(new StudyPlanFirstChangedEvent());
                            finish();
                        }, e -> {
                        }));
            });
        }
    }


    class WebViewClientImpl extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Links starting with babymonster are handed to JumpUtil.toCommonBrowser and this
            // screen closes. Returning true keeps the WebView from loading them. Other links load
            // in the WebView as usual.
            if (request.getUrl().toString().startsWith("babymonster")) {
                JumpUtil.toCommonBrowser(WebActivity.this, request.getUrl().toString());
                finish();
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, request);
            }

        }
    }

}
