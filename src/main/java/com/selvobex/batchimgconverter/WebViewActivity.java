/*
 * Shows a web page inside the app. It reads a "title" and a "url" extra from the starting intent,
 * puts the title on the title bar and loads the URL in a JavaScript-enabled WebView. A loading
 * dialog is shown before loading and hidden when a page finishes, and links tapped in the page
 * load in the same WebView.
 */
package com.selvobex.batchimgconverter;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class WebViewActivity extends AppCompatActivity {
    TitleBarView mIdTitleBar;
    private String mUrl;
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        String title = getIntent().getStringExtra("title");
        this.mUrl = getIntent().getStringExtra("url");
        // The views must be bound here, before the title bar and WebView are used below.
        initView();
        this.mIdTitleBar.setTitle(title);
        this.mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                WebViewActivity.this.finish();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onMenuClick(View v) {
            }
        });
        LoadingDialog.show(this, LoadingDialog.DialogType.CENTER, true, "加载中");
        this.mWebView.getSettings().setJavaScriptEnabled(true);
        this.mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in this view and returning true keeps navigation inside this
                // WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs for every finished page, including in-page navigations, so the dialog shown
                // once at start is hidden when the first page finishes.
                LoadingDialog.hidden();
            }
        });
        this.mWebView.loadUrl(this.mUrl);
    }

    private void initView() {
        this.mIdTitleBar = findViewById(R.id.id_title_bar);
        this.mWebView = findViewById(R.id.webView);
    }
}
