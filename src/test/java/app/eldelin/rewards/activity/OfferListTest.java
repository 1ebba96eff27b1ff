/*
 * These Robolectric tests drive the offer list screen from the app's start: the splash runs until
 * the home data is stored, a user may sign in, and OfferList_Screen opens and waits for its first
 * reply before any assertion. openOffers, tap and row are shared. Taps start from an empty queue
 * of started activities, and rows are read from laid-out view holders. The assertions rely on the
 * catalogue the tests receive: ten offers on the first page, twelve in all, and five under the
 * highest-paying filter. Some tests pass replies straight to bindOffers to reach states that
 * catalogue never produces.
 */
package app.eldelin.rewards.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.eldelin.rewards.AppHost;
import app.eldelin.rewards.AppTest;
import app.eldelin.rewards.R;
import app.eldelin.rewards.model.OfferListDataItem;
import app.eldelin.rewards.model.OfferListResponseModel;
import app.eldelin.rewards.utils.SharePreference;

public class OfferListTest extends AppTest {

    /** The splash stores the home data, then the user (signed in when an email is given) opens the task tab. */
    static OfferList_Screen openOffers(String email) {
        Robolectric.buildActivity(frist_Screen.class).setup();
        // The splash stores the home data asynchronously, so this wait makes every test start from
        // a non-empty HomeData preference instead of racing the splash.
        AppHost.waitUntil(() -> !SharePreference.getInstance().getString("HomeData").isEmpty());
        // A null email keeps the user a guest, which the guest test relies on to get sign-in
        // prompts instead of screens.
        if (email != null) AppHost.signIn(email);
        OfferList_Screen screen = Robolectric.buildActivity(OfferList_Screen.class).setup().get();
        // offerResponse is set once the first page has been bound, so callers can assert on counts
        // and rows as soon as this returns.
        AppHost.waitUntil(() -> screen.offerResponse != null);
        return screen;
    }

    /** Taps a view a second after the last tap, as a user does, and returns the screen it starts. */
    static Intent tap(View view) {
        // Idling the main looper for one second moves the clock past the previous tap, so the
        // screen does not drop this one as a repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Clearing first means the result below reflects only this click: a screen it started, or
        // null when it started none, as the guest test expects.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        view.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static View row(OfferList_Screen screen, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // callers only pass rows on screen, here 0 to 3.
        return screen.taskList.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layoutMain);
    }

    @Test
    public void offersLoadPageByPageAndATapOpensTheDetails() {
        OfferList_Screen screen = openOffers("lena@example.com");
        // The first page holds ten offers while the all-tasks count shows twelve, which leaves two
        // for the next page.
        assertEquals(10, screen.taskList.getAdapter().getItemCount());
        assertEquals("40", ((TextView) row(screen, 1).findViewById(R.id.tvPoints)).getText().toString());
        assertEquals("12", screen.allTasksCountText.getText().toString());
        assertEquals("5", screen.highestPayingCountText.getText().toString());
        assertEquals(2, screen.horizontalList.getAdapter().getItemCount());
        assertEquals("Today's Stories", ((TextView) screen.findViewById(R.id.tvTodayStory)).getText().toString());
        assertEquals(1, screen.topSlider.getListSize());
        assertEquals(SharePreference.getInstance().getEarningPoints(), screen.pointsText.getText().toString());
        assertEquals(" + \u20b9 15", screen.taskBalanceText.getText().toString());

        View content = screen.scrollView.getChildAt(0);
        // The content height minus the viewport height is the largest scroll offset, so this
        // scrolls to the very end. That end is what asks for page two and takes the list from 10
        // to 12.
        screen.scrollView.scrollTo(0, content.getMeasuredHeight() - screen.scrollView.getMeasuredHeight());
        AppHost.waitUntil(() -> screen.offers.size() == 12);
        assertEquals("Try a photo editor", screen.offers.get(11).getTitle());

        // The third row carries taskId 3 and its colour, and both travel as extras to the details
        // screen.
        Intent details = tap(row(screen, 2));
        assertEquals(OfferInformation_Screen.class.getName(), details.getComponent().getClassName());
        assertEquals("3", details.getStringExtra("taskId"));
        assertEquals("#EFC530", details.getStringExtra("color"));

        assertEquals(WalletDetails_Screen.class.getName(), tap(screen.findViewById(R.id.layoutPoints)).getComponent().getClassName());
        Intent history = tap(screen.findViewById(R.id.ivHistory));
        assertEquals(EarningHistory_Screen.class.getName(), history.getComponent().getClassName());
        // The offer list opens the history with type 11. The pay form in ScanAndPayTest opens it
        // with 35.
        assertEquals("11", history.getStringExtra("type"));
    }

    @Test
    public void theSliderTimerEndsWithTheScreen() {
        Robolectric.buildActivity(frist_Screen.class).setup();
        AppHost.waitUntil(() -> !SharePreference.getInstance().getString("HomeData").isEmpty());
        ActivityController<OfferList_Screen> offers = Robolectric.buildActivity(OfferList_Screen.class).setup();
        AppHost.waitUntil(() -> offers.get().offerResponse != null);
        // The timer is captured while the screen is alive, because the check below runs after
        // destroy.
        Timer timer = offers.get().topSlider.autoScrollTimer;
        offers.pause().stop().destroy();
        // java.util.Timer.schedule throws IllegalStateException once the timer has been cancelled.
        // The assertion therefore passes only if destroying the screen cancelled the slider's
        // timer.
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 1000));
    }

    @Test
    public void theFiltersReloadFromPageOneAndTheLastPageAsksForNoMore() {
        OfferList_Screen screen = openOffers(null);
        // The highest-paying filter reloads from scratch: five offers, the first at 150 points.
        // Both filter counts stay as they were.
        screen.highestPayingLayout.performClick();
        AppHost.waitUntil(() -> screen.offers.size() == 5);
        assertEquals("150", screen.offers.get(0).getPoints());
        assertEquals("5", screen.highestPayingCountText.getText().toString());
        assertEquals("12", screen.allTasksCountText.getText().toString());

        View content = screen.scrollView.getChildAt(0);
        // With five offers, page one is also the last page. The scroll must move (getScrollY above
        // zero) and still open no loading dialog.
        screen.scrollView.scrollTo(0, content.getMeasuredHeight() - screen.scrollView.getMeasuredHeight());
        assertTrue(screen.scrollView.getScrollY() > 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Switching back to all tasks resets paging, so the list returns to the ten first-page
        // offers and currentPage is 1.
        screen.allTasksLayout.performClick();
        AppHost.waitUntil(() -> screen.offers.size() == 10);
        assertEquals("Install and open Demo App", screen.offers.get(0).getTitle());
        assertEquals(1, screen.currentPage);
    }

    @Test
    public void offersWithoutDetailsTheStripAndTheSliderRouteByScreenCode() {
        OfferList_Screen screen = openOffers(null);
        // Row 3 has no details of its own, so it routes to the web page screen with a URL ending
        // in /page/blog.
        Intent page = tap(row(screen, 3));
        assertEquals(Webshow_Screen.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("URL").endsWith("/page/blog"));

        // The story strip's second item opens the same task 3 as row 2 but passes no colour, so
        // the color extra is null.
        Intent story = tap(screen.horizontalList.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(OfferInformation_Screen.class.getName(), story.getComponent().getClassName());
        assertEquals("3", story.getStringExtra("taskId"));
        assertNull(story.getStringExtra("color"));

        // The first slider item routes back to another offer list by its screen code.
        Intent slide = tap(screen.topSlider.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(OfferList_Screen.class.getName(), slide.getComponent().getClassName());
    }

    @Test
    public void theSliderKeepsOpeningItsOwnItemsAfterALaterPageWithoutASlider() {
        OfferList_Screen screen = openOffers(null);
        // A later page without slider items, handed in as GetTasksList_Async hands it.
        screen.bindOffers(new Gson().fromJson("{\"status\":\"1\",\"currentPage\":\"2\",\"totalPage\":2,\"taskOffers\":[]}", OfferListResponseModel.class));
        // The later page brought no slider items, yet the slider still opens what it showed before
        // the bind.
        Intent slide = tap(screen.topSlider.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(OfferList_Screen.class.getName(), slide.getComponent().getClassName());
    }

    @Test
    public void aFilterTappedAgainBeforeItsOffersArriveListsOnlyTheLastTapsOffersOnce() {
        OfferList_Screen screen = openOffers(null);
        // Both taps are sent before any reply arrives. Appending both replies would give ten
        // offers, so five shows only one reply is listed.
        screen.highestPayingLayout.performClick();
        screen.highestPayingLayout.performClick();
        AppHost.settle();
        assertEquals(5, screen.offers.size());

        // The highest-paying reply is still pending when all tasks is tapped. Ten offers headed by
        // the all-tasks first title show the stale reply was not listed.
        screen.highestPayingLayout.performClick();
        screen.allTasksLayout.performClick();
        AppHost.settle();
        assertEquals(10, screen.offers.size());
        assertEquals("Install and open Demo App", screen.offers.get(0).getTitle());
    }

    @Test
    public void aGuestSeesNoTaskBalanceAndIsAskedToSignInForPointsAndHistory() {
        OfferList_Screen screen = openOffers(null);
        assertEquals(View.GONE, screen.taskBalanceLayout.getVisibility());
        // For a guest the points block starts no screen, so tap returns null and a dialog with a
        // login button shows instead.
        assertNull(tap(screen.findViewById(R.id.layoutPoints)));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnLogin));
        // Dismissing with Not now lets the next assertion see the prompt raised by the history
        // tap.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNotNow).performClick();
        assertNull(tap(screen.findViewById(R.id.ivHistory)));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnLogin));
    }

    /** The catalogue has offers under both filters, so a reply without any is handed in as GetTasksList_Async hands it. */
    @Test
    public void aFilterWithoutOffersShowsTheEmptyState() {
        OfferList_Screen screen = openOffers(null);
        screen.highestPayingLayout.performClick();
        // The empty reply is bound right after the tap, while the filter's real reply is still on
        // its way.
        screen.bindOffers(new Gson().fromJson("{\"status\":\"1\",\"taskOffers\":[]}", OfferListResponseModel.class));
        assertEquals(View.VISIBLE, screen.noDataAnimation.getVisibility());
        assertEquals(View.GONE, screen.taskList.getVisibility());
        assertEquals(View.GONE, screen.todayStoryLayout.getVisibility());
        assertEquals(View.VISIBLE, screen.sliderLayout.getVisibility());
        // The real reply arrives later and lists five offers, so the empty state does not stay
        // once offers come in.
        AppHost.waitUntil(() -> screen.offers.size() == 5);
    }

    /** The row reused for an offer the server sent without points shows that offer's referral state, not the last one's. */
    @Test
    public void aReusedRowShowsAnOfferWithoutPointsAsItIs() {
        OfferList_Screen screen = openOffers(null);
        RecyclerView.ViewHolder row = screen.taskList.findViewHolderForAdapterPosition(0);
        // Row 0 starts out showing the referral points block, so a holder that kept stale state
        // would still show it below.
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.layoutReferTaskPoints).getVisibility());
        // The appended offer has no points and isShareTask 0. Binding it into row 0's holder
        // copies how a recycled row is rebound.
        screen.offers.add(new Gson().fromJson("{\"id\":\"20\",\"title\":\"Read the blog\",\"isShareTask\":\"0\"}", OfferListDataItem.class));
        screen.taskList.getAdapter().onBindViewHolder(row, screen.offers.size() - 1);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.layoutPoints).getVisibility());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.layoutReferTaskPoints).getVisibility());
    }

    @Test
    public void anExpiredSessionIsClearedAndTheAppRestarts() {
        Robolectric.buildActivity(frist_Screen.class).setup();
        AppHost.waitUntil(() -> !SharePreference.getInstance().getString("HomeData").isEmpty());
        AppHost.signIn("omar@example.com");
        // The token is replaced after sign-in, so the screen's first request is refused as an
        // expired session.
        SharePreference.getInstance().putString("userToken", "expired-token");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        OfferList_Screen screen = Robolectric.buildActivity(OfferList_Screen.class).setup().get();
        // The screen finishes itself, clears ISLOGIN and starts the sign-in screen.
        // shadowOf(screen) reads that start from the screen's own queue.
        AppHost.waitUntil(screen::isFinishing);
        assertFalse(SharePreference.getInstance().getBoolean("ISLOGIN"));
        assertEquals(Singin_Screen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
