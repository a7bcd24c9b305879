package com.amdevelopers.adblockwebview.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the AdBlockWebView library, which no registry here serves: a WebView activity that
 * loads the url, shows the title in its bar in the given colours and refuses requests to the hosts
 * of a short ad-host list that init loads.
 */
public class AdBlocksWebViewActivity extends AppCompatActivity {

    static final Set<String> AD_HOSTS = new HashSet<>();

    public static void init(Context context) {
        AD_HOSTS.addAll(Arrays.asList("doubleclick.net", "googlesyndication.com", "googleadservices.com", "adservice.google.com"));
    }

    public static void startWebView(Activity activity, String url, int toolbarColor, String title, String hexColor) {
        activity.startActivity(new Intent(activity, AdBlocksWebViewActivity.class).putExtra("url", url)
                .putExtra("color", toolbarColor).putExtra("title", title).putExtra("hexColor", hexColor));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ActionBar bar = getSupportActionBar();
        bar.setBackgroundDrawable(new ColorDrawable(intent.getIntExtra("color", Color.BLACK)));
        SpannableString title = new SpannableString(intent.getStringExtra("title"));
        title.setSpan(new ForegroundColorSpan(Color.parseColor(intent.getStringExtra("hexColor"))), 0, title.length(), 0);
        bar.setTitle(title);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String host = request.getUrl().getHost();
                return host != null && AD_HOSTS.contains(host)
                        ? new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0])) : null;
            }
        });
        setContentView(webView);
        webView.loadUrl(intent.getStringExtra("url"));
    }
}
