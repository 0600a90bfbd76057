/*
 * Shows a web page inside the app, with pull-to-refresh and a toolbar, and can hand the current
 * page to an outside app. onCreate sets up the toolbar, then the refresh layout, then the WebView,
 * and only then loads the URL from the "link" extra. The WebViewClient turns the refresh spinner
 * on when a page starts and off when it finishes. The refresh layout asks the WebView's scroll
 * offset before it allows a pull, and Back walks the WebView's history before it closes the
 * screen.
 */
package com.jaldevan.application.activity.external;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jaldevan.application.R;

import app.dialog2.ToastUtils;

import launcher.ActivityLauncher;

public class ExternalLinkActivity extends AppCompatActivity {

    private WebView webView;
    private ScrollableSwipeRefreshLayout refreshLayout;

    private void setupRefreshLayout() {
        refreshLayout = findViewById(R.id.external_link_refresh_layout);
        // The layout reads this callback as "child can scroll up", so a pull starts a refresh only
        // while the page sits at scroll offset 0; further down, the gesture scrolls the page
        // instead.
        refreshLayout.setCallback(this::isWebViewScrolled);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(this::reloadPage);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        // The lookup goes through refreshLayout, so setupRefreshLayout must run first, or this
        // call throws a NullPointerException on the null field.
        webView = refreshLayout.findViewById(R.id.external_link_web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                refreshLayout.setRefreshing(true);
            }

            // Each followed link loads in this same WebView, so it joins the history that
            // onBackPressed walks back through.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    private void reloadPage() {
        // The spinner is shown at once for a manual reload; onPageStarted sets it again and
        // onPageFinished clears it.
        refreshLayout.setRefreshing(true);
        webView.reload();
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.external_link_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getIntent().getStringExtra("title"));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Walks back through pages loaded in this WebView; the activity closes only when there is
        // no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.external_link_activity);
        setupToolbar();
        setupRefreshLayout();
        setupWebView();

        // The toolbar, refresh layout and client are all in place before this first load, so its
        // onPageStarted already has a layout to update.
        String url = getIntent().getStringExtra("link");
        webView.loadUrl(url);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.external_link_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        } else if(id == R.id.external_link_open_in_browser) {
            // finish() only schedules the activity's end, so webView.getUrl() below still returns
            // the page on screen. If no app can open it, the ActivityNotFoundException is caught
            // and a short toast is shown, and the screen still closes.
            finish();
            try {
                ActivityLauncher.openUrl(this, webView.getUrl());
            } catch (ActivityNotFoundException e) {
                ToastUtils.showShortToast("No activity found to open the link");
            }
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * True for any downward scroll, even 1 pixel, which blocks the pull-to-refresh gesture until
     * the page is back at the top.
     */
    private boolean isWebViewScrolled() {
        return webView.getScrollY() > 0;
    }
}
