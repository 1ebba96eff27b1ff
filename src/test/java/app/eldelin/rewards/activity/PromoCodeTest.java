/*
 * These Robolectric tests cover the promo code screen for a signed-in user. openPromo runs the
 * splash, signs in and waits for the promo data. claim types a code, taps Claim and returns the
 * popup built from the reply. The tests check social links that open pages and may blink, cards
 * whose copy button fills the clipboard, and claims that are rewarded, already used, unknown or
 * blank. Two tests rebind reused view holders to other positions, so state left over from an
 * earlier item would show.
 */
package app.eldelin.rewards.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.eldelin.rewards.AppHost;
import app.eldelin.rewards.AppTest;
import app.eldelin.rewards.R;
import app.eldelin.rewards.adapter.PromoSocialMediaList_Adapter;
import app.eldelin.rewards.model.IconListItem;
import app.eldelin.rewards.model.PromoCode_Model;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;
import app.eldelin.rewards.utils.SharePreference;

public class PromoCodeTest extends AppTest {

    /** The splash stores the home data, the user signs in and opens the promo codes. */
    static PromoCode_Screen openPromo(String email) {
        GeneralUtilityFunctions.lastClickTime = 0; // a static of the app process, which the tests share
        Robolectric.buildActivity(frist_Screen.class).setup();
        AppHost.waitUntil(() -> !SharePreference.getInstance().getString("HomeData").isEmpty());
        AppHost.signIn(email);
        PromoCode_Screen screen = Robolectric.buildActivity(PromoCode_Screen.class).setup().get();
        // promoData is set once the list reply has been bound, so the cards and links exist when a
        // test starts.
        AppHost.waitUntil(() -> screen.promoData != null);
        // Starts left over from the splash and sign-in are cleared, so getNextStartedActivity
        // later returns only what a test's own tap opened.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return screen;
    }

    /** Types the code, taps Claim and returns the popup the reply opens. */
    static Dialog claim(PromoCode_Screen screen, String code) {
        // The popup shown before the tap is remembered, so the wait cannot be satisfied by an
        // older dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.couponInput.setText(code);
        screen.claimLayout.performClick();
        // Requiring btnOk skips any other dialog without that button that shows in the meantime,
        // so only the reply's popup is returned.
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnOk) != null);
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog dialog, int id) {
        // The cast assumes the id names a TextView. A missing view fails with a
        // NullPointerException.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void cardsAndLinksShowAndAValidCodeIsRewarded() {
        PromoCode_Screen screen = openPromo("ravi@example.com");
        assertEquals(2, screen.socialRecycler.getAdapter().getItemCount());
        // Telegram blinks, Instagram does not.
        assertNotNull(screen.socialRecycler.findViewHolderForAdapterPosition(0).itemView.getAnimation());
        assertNull(screen.socialRecycler.findViewHolderForAdapterPosition(1).itemView.getAnimation());
        screen.socialRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The link opens an activity whose data URI ends in /page/telegram.
        assertTrue(shadowOf(screen).getNextStartedActivity().getDataString().endsWith("/page/telegram"));

        androidx.recyclerview.widget.RecyclerView cards = screen.findViewById(R.id.rvGiveawayCodeList);
        View card = cards.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("WELCOME10", ((TextView) card.findViewById(R.id.tvCouponCode)).getText().toString());
        card.findViewById(R.id.btnCompleteTask).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The card's button copies the code exactly as shown, so the clipboard holds WELCOME10 and
        // a Copied! toast appears.
        assertEquals("WELCOME10", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied!", ShadowToast.getTextOfLatestToast());

        // The lowercase entry is still rewarded, and the stored balance becomes 35.
        Dialog win = claim(screen, "welcome10");
        assertEquals("Points", text(win, R.id.lblPoints));
        assertEquals("35", SharePreference.getInstance().getEarningPoints());
        win.findViewById(R.id.btnOk).performClick();
        // The points label is checked only after OK is tapped and the looper has run, so the
        // assertion covers the screen's own refresh.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("35", screen.pointsText.getText().toString());
    }

    @Test
    public void theCodesAreListedWhenTheReplyHasNoSocialLinks() {
        PromoCode_Screen screen = openPromo("lina@example.com");
        // A reply without social links, handed in as the promo list request hands it.
        screen.bindPromoData(new Gson().fromJson("{\"status\":\"1\",\"giveawayCodeList\":[{\"couponCode\":\"FRIDAY15\"}]}", PromoCode_Model.class));
        RecyclerView cards = screen.findViewById(R.id.rvGiveawayCodeList);
        // The single code still gets its card although the reply has no social link list.
        assertEquals(1, cards.getAdapter().getItemCount());
    }

    @Test
    public void aUsedOrUnknownCodeShowsTheServersMessageAndAnEmptyFieldIsNotSent() {
        PromoCode_Screen screen = openPromo("mina@example.com");
        // The first DAILY5 claim succeeds and is dismissed, so the next claim of the same code is
        // the repeat.
        claim(screen, "DAILY5").findViewById(R.id.btnOk).performClick();

        Dialog used = claim(screen, "DAILY5");
        assertEquals("You have already used this coupon code.", text(used, R.id.tvMessage));
        assertEquals("Earn More", text(used, R.id.btnOk));
        // The extra second keeps the Earn More tap from falling too close to the previous one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        used.findViewById(R.id.btnOk).performClick();
        assertEquals(OfferList_Screen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        Dialog unknown = claim(screen, "NOSUCHCODE");
        assertEquals("Invalid coupon code.", text(unknown, R.id.tvMessage));
        unknown.findViewById(R.id.btnOk).performClick();
        assertTrue(!unknown.isShowing());
        // The balance stays at 30 after the repeated and unknown codes, so neither of them added
        // points.
        assertEquals("30", SharePreference.getInstance().getEarningPoints());

        Dialog last = ShadowDialog.getLatestDialog();
        // A field of spaces counts as empty: a toast asks for a code, and no request or popup
        // follows.
        screen.couponInput.setText("   ");
        screen.claimLayout.performClick();
        assertEquals("Enter Coupon Code", ShadowToast.getTextOfLatestToast());
        // Comparing by identity shows that no new dialog replaced the last one.
        assertTrue(last == ShadowDialog.getLatestDialog());
    }

    /** Reused rows: a card with a button keeps its copy icon, a link without an icon shows none and does not blink. */
    @Test
    public void reusedRowsShowOnlyTheirOwnCopyIconIconAndBlink() {
        PromoCode_Screen screen = openPromo("tara@example.com");
        RecyclerView cards = screen.findViewById(R.id.rvGiveawayCodeList);
        RecyclerView.ViewHolder card = cards.findViewHolderForAdapterPosition(0);
        // Card 0 has no copy icon. Rebinding its holder to card 1 must show the icon, so
        // visibility is set on every bind.
        assertEquals(View.GONE, card.itemView.findViewById(R.id.copycode_img).getVisibility());
        cards.getAdapter().onBindViewHolder(card, 1);
        assertEquals(View.VISIBLE, card.itemView.findViewById(R.id.copycode_img).getVisibility());

        PromoSocialMediaList_Adapter social = (PromoSocialMediaList_Adapter) screen.socialRecycler.getAdapter();
        // The appended link has an empty icon and isBlink 0. It is bound into holder 0, which was
        // blinking, so the animation must be cleared along with both icon views.
        social.items.add(new Gson().fromJson("{\"title\":\"YouTube\",\"icon\":\"\",\"isBlink\":\"0\"}", IconListItem.class));
        PromoSocialMediaList_Adapter.ViewHolder link = (PromoSocialMediaList_Adapter.ViewHolder) screen.socialRecycler.findViewHolderForAdapterPosition(0);
        social.onBindViewHolder(link, 2);
        assertEquals(View.GONE, link.icon.getVisibility());
        assertEquals(View.GONE, link.lottieIcon.getVisibility());
        assertNull(link.itemView.getAnimation());
    }
}
