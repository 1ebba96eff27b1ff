/*
 * Checks that the sign-in screen's consent links open the web page screen, and that this screen
 * loads, refreshes and closes as expected. The splash runs first, and the test waits for the home
 * data to be stored. The sign-in screen's clickable spans are then tapped, and the intents they
 * start are compared with URLs built on the API's base URL. The terms intent then starts the web
 * page screen. Its WebView shadow records each loaded URL, and the page's load progress drives its
 * refresh spinner.
 */
package app.eldelin.rewards.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import app.eldelin.rewards.AppHost;
import app.eldelin.rewards.AppTest;
import app.eldelin.rewards.R;
import app.eldelin.rewards.api.APIConnection;
import app.eldelin.rewards.utils.SharePreference;

public class WebshowTest extends AppTest {
    /** Taps the consent text's link that starts with the given words. */
    private static Intent tapLink(Singin_Screen screen, String words) {
        Spanned text = (Spanned) screen.conditionText.getText();
        // The span is looked up at the first character of the first match, so the words must
        // appear in the text and be covered by a link span.
        int at = text.toString().indexOf(words);
        text.getSpans(at, at, ClickableSpan.class)[0].onClick(screen.conditionText);
        // Each call takes the oldest started intent not yet read, so successive taps are read back
        // in the order they were made.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** What the layout does when a pull ends: it calls its refresh listener (here, with no drawing, its spinner never ends). */
    private static void pullDown(SwipeRefreshLayout layout) {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
    }

    @Test
    public void theConsentLinksShowTheirPagesWithRefreshAndBack() {
        Robolectric.buildActivity(frist_Screen.class).setup();
        AppHost.waitUntil(() -> !SharePreference.getInstance().getString("HomeData").isEmpty());
        // Retrofit requires its base URL to end in a slash, so appending a path such as page/terms
        // gives a well-formed link.
        String base = APIConnection.getRetrofit().baseUrl().toString();
        Singin_Screen screen = Robolectric.buildActivity(Singin_Screen.class).setup().get();
        Intent privacy = tapLink(screen, "Privacy");
        assertEquals(base + "page/privacy", privacy.getStringExtra("URL"));
        assertEquals("Privacy Policy", privacy.getStringExtra("Title"));
        Intent terms = tapLink(screen, "Terms");
        assertEquals(Webshow_Screen.class.getName(), terms.getComponent().getClassName());

        // The intent that the tap started is reused, so the title and URL come from its extras.
        Webshow_Screen page = Robolectric.buildActivity(Webshow_Screen.class, terms).setup().get();
        ShadowWebView web = shadowOf(page.webView);
        assertEquals("Terms & Condition", page.titleView.getText().toString());
        assertEquals(base + "page/terms", web.getLastLoadedUrl());
        assertTrue(page.swipeRefreshLayout.isRefreshing());
        // A progress of 100 is what ends the spinner; nothing else completes the load here.
        web.getWebChromeClient().onProgressChanged(page.webView, 100);
        assertFalse(page.swipeRefreshLayout.isRefreshing());

        // A link in the page opens in place; pulling down reloads the page the screen was opened with.
        web.getWebViewClient().shouldOverrideUrlLoading(page.webView, base + "page/privacy");
        assertEquals(base + "page/privacy", web.getLastLoadedUrl());
        pullDown(page.swipeRefreshLayout);
        // The reload goes to the URL from the intent, not to the last URL the WebView loaded.
        assertEquals(base + "page/terms", web.getLastLoadedUrl());

        page.findViewById(R.id.ivBack).performClick();
        assertTrue(page.isFinishing());
    }
}
