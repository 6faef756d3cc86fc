/*
 * Shows a web page in an X5WebView that is created in code and placed inside the bound container,
 * using the title and URL passed in the launching Intent. start puts the extras, initView reads
 * them, builds the web view and wires its progress bar, and initData then loads the URL, so
 * initView must run before initData. Back presses step back through the page history before
 * leaving the screen, and finishing can open the main screen when isGotoMain was set.
 */
package com.valtavik.notecalendar.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.valtavik.notecalendar.MainActivity;
import com.valtavik.notecalendar.R;
import com.valtavik.notecalendar.ui.base.MyBaseActivity;
import com.valtavik.notecalendar.util.X5WebView;

//展示Html5
public class WebViewX5Activity extends MyBaseActivity {
    TextView title_right;
    FrameLayout mViewParent;
    ProgressBar progressBar;

    private X5WebView mWebView;
    private String webUrl;
    private String title;
    private boolean isGotoMain;//是否进入主界面

    /**
     * Casts the context to Activity to start the screen, so callers must pass an Activity; without
     * the flag extra, isGotoMain defaults to false.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewX5Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("webUrl", url);
        ((Activity) context).startActivity(intent);
    }

    public static void start(Context context, String title, String url,boolean isGoto) {
        Intent intent = new Intent(context, WebViewX5Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("webUrl", url);
        intent.putExtra("isGotoMain",isGoto);
        ((Activity) context).startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_x5;
    }

    @Override
    protected void initView() {
        title = getIntent().getStringExtra("title");
        webUrl = getIntent().getStringExtra("webUrl");
        isGotoMain = getIntent().getBooleanExtra("isGotoMain",false);
        //修改状态栏
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        initBack();
        initTitle(title);
        // The web view is built here and added to fill mViewParent.
        mWebView = new X5WebView(this, null);
        mViewParent.addView(mWebView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        initProgressBar();
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Returning false lets the web view load the requested URL itself, so links open
                // inside this screen.
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is shown on each progress update and hidden and reset at 100; e.g. 40
                // shows it at 40 percent, then 100 hides it and sets it back to 0 for the next
                // load.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    progressBar.setProgress(0);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    protected void initData() {
        mWebView.loadUrl(webUrl);
    }

    private void initProgressBar() {
        progressBar.setMax(100);
        progressBar.setProgressDrawable(this.getResources().getDrawable(R.drawable.color_progressbar));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Back goes one page back in the web history while there is one; otherwise normal back
            // handling closes the activity.
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Because this runs inside finish, leaving the page by back or any other route opens the
        // main screen when the launcher asked for isGotoMain.
        if (isGotoMain){
            MainActivity.start(this);
        }
    }
}
