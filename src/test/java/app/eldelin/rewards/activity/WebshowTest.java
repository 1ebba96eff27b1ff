package app.eldelin.rewards.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import app.eldelin.rewards.AppHost;
import app.eldelin.rewards.AppTest;
import app.eldelin.rewards.R;
import app.eldelin.rewards.api.APIConnection;
import app.eldelin.rewards.utils.SharePreference;

public class WebshowTest extends AppTest {
    /** Taps the consent text's link that starts with the given words. */
    private static Intent tapLink(Singin_Screen screen, String words) {
        Spanned text = (Spanned) screen.conditionText.getText();
        int at = text.toString().indexOf(words);
        text.getSpans(at, at, ClickableSpan.class)[0].onClick(screen.conditionText);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** A finger pulling the view down from its top. */
    private static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 30; y <= 600; y += 30) view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 50, 600, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theConsentLinksShowTheirPagesWithRefreshAndBack() {
        Robolectric.buildActivity(frist_Screen.class).setup();
        AppHost.waitUntil(() -> !SharePreference.getInstance().getString("HomeData").isEmpty());
        String base = APIConnection.getRetrofit().baseUrl().toString();
        Singin_Screen screen = Robolectric.buildActivity(Singin_Screen.class).setup().get();
        Intent privacy = tapLink(screen, "Privacy");
        assertEquals(base + "page/privacy", privacy.getStringExtra("URL"));
        assertEquals("Privacy Policy", privacy.getStringExtra("Title"));
        Intent terms = tapLink(screen, "Terms");
        assertEquals(Webshow_Screen.class.getName(), terms.getComponent().getClassName());

        Webshow_Screen page = Robolectric.buildActivity(Webshow_Screen.class, terms).setup().get();
        ShadowWebView web = shadowOf(page.webView);
        assertEquals("Terms & Condition", page.titleView.getText().toString());
        assertEquals(base + "page/terms", web.getLastLoadedUrl());
        assertTrue(page.swipeRefreshLayout.isRefreshing());
        web.getWebChromeClient().onProgressChanged(page.webView, 100);
        assertFalse(page.swipeRefreshLayout.isRefreshing());

        // A link in the page opens in place; pulling down reloads the page the screen was opened with.
        web.getWebViewClient().shouldOverrideUrlLoading(page.webView, base + "page/privacy");
        assertEquals(base + "page/privacy", web.getLastLoadedUrl());
        System.out.println("DBG size " + page.swipeRefreshLayout.getWidth() + "x" + page.swipeRefreshLayout.getHeight() + " refreshing=" + page.swipeRefreshLayout.isRefreshing() + " canUp=" + page.webView.canScrollVertically(-1));
        pullDown(page.swipeRefreshLayout);
        System.out.println("DBG after refreshing=" + page.swipeRefreshLayout.isRefreshing());
        assertEquals(base + "page/terms", web.getLastLoadedUrl());

        page.findViewById(R.id.ivBack).performClick();
        assertTrue(page.isFinishing());
    }
}
