/*
 * Shows a titled web page whose URL and title come from the "URL" and "Title" intent extras.
 * onCreate binds the views and calls loadUrl, which installs the WebView clients, enables
 * JavaScript and loads the page only when a network is available; otherwise it shows a toast and
 * stops the refresh spinner. The chrome client keeps the spinner in step with page progress.
 * Pulling to refresh loads the intent's URL again, not the page currently shown, and links tapped
 * inside the page pass through MyBrowser's own network check.
 */
package app.eldelin.rewards.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.eldelin.rewards.R;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;

import com.valmenex.WindowInsetsListener;

public class Webshow_Screen extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    public String title = "", url;
    public TextView titleView;
    public WebView webView;
    public SwipeRefreshLayout swipeRefreshLayout;

    public class MyBrowser extends WebViewClient {

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView the app handled the link; loading it here keeps
            // navigation inside this view, and when offline the current page simply stays.
            if (GeneralUtilityFunctions.isNetworkAvailable(Webshow_Screen.this)) {
                view.loadUrl(url);
            } else {
                GeneralUtilityFunctions.showToast(Webshow_Screen.this,
                        "No internet connection");
                swipeRefreshLayout.setRefreshing(false);
            }
            return true;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void loadUrl(String urls) {
        // Each call installs the clients again, so every refresh sets them up once more before
        // loading.
        webView.setWebViewClient(new MyBrowser());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The spinner stays on for any progress below 100 and turns off only at 100.
                if (newProgress == 100) {
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    swipeRefreshLayout.setRefreshing(true);
                }
            }
        });
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        if (GeneralUtilityFunctions.isNetworkAvailable(Webshow_Screen.this)) {
            webView.loadUrl(urls);
        } else {
            GeneralUtilityFunctions.showToast(Webshow_Screen.this,
                    "No internet connection");
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_show_screen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        GeneralUtilityFunctions.applyDayNightTheme(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new WindowInsetsListener(12));
        url = getIntent().getStringExtra("URL");
        title = getIntent().getStringExtra("Title");
        titleView = findViewById(R.id.tvTitle);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        ((ImageView) findViewById(R.id.ivBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        webView = findViewById(R.id.webView);

        // The spinner starts before the first load so it shows before the first progress callback
        // arrives.
        swipeRefreshLayout.setRefreshing(true);
        loadUrl(url);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadUrl(url);
            }
        });
    }
}
