package app.eldelin.rewards.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.eldelin.rewards.AppHost;
import app.eldelin.rewards.AppTest;
import app.eldelin.rewards.R;
import app.eldelin.rewards.utils.SharePreference;

public class OfferListTest extends AppTest {

    /** The splash stores the home data, then the user (signed in when an email is given) opens the task tab. */
    static OfferList_Screen openOffers(String email) {
        Robolectric.buildActivity(frist_Screen.class).setup();
        AppHost.waitUntil(() -> !SharePreference.getInstance().getString("HomeData").isEmpty());
        if (email != null) AppHost.signIn(email);
        OfferList_Screen screen = Robolectric.buildActivity(OfferList_Screen.class).setup().get();
        AppHost.waitUntil(() -> screen.offerResponse != null);
        shadowOf(screen).clearNextStartedActivities();
        return screen;
    }

    @Test
    public void offersLoadPageByPageAndATapOpensTheDetails() {
        OfferList_Screen screen = openOffers("lena@example.com");
        assertEquals(10, screen.taskList.getAdapter().getItemCount());
        assertEquals("12", screen.allTasksCountText.getText().toString());
        assertEquals("5", screen.highestPayingCountText.getText().toString());
        assertEquals(2, screen.horizontalList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.sliderLayout.getVisibility());
        assertEquals(SharePreference.getInstance().getEarningPoints(), screen.pointsText.getText().toString());

        View content = screen.scrollView.getChildAt(0);
        screen.scrollView.scrollTo(0, content.getMeasuredHeight() - screen.scrollView.getMeasuredHeight());
        AppHost.waitUntil(() -> screen.offers.size() == 12);

        screen.taskList.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.layoutMain).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(OfferInformation_Screen.class.getName(), details.getComponent().getClassName());
        assertEquals("3", details.getStringExtra("taskId"));
        assertNotNull(details.getStringExtra("color"));
    }
}
