/*
 * Checks the wallet screen as reached from Home: its balances, the pending task card and its
 * popup, and the buttons to the histories, to withdraw and back. openWallet() signs in and opens
 * Home through HomeTest, taps the points header and builds WalletDetails_Screen from the intent
 * that tap started. HomeTest.tap and HomeTest.screen turn each later tap into an intent and a
 * class name to compare.
 */
package app.eldelin.rewards.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.eldelin.rewards.AppTest;
import app.eldelin.rewards.R;

public class WalletDetailsTest extends AppTest {

    /** Signs in, opens Home and taps its points header, as a user does. */
    static WalletDetails_Screen openWallet(String email) {
        Home_Screen home = HomeTest.openHome(email).get();
        // HomeTest.tap returns the intent the tap started, which becomes the wallet's launch
        // intent.
        Intent wallet = HomeTest.tap(home.findViewById(R.id.layoutPoints));
        return Robolectric.buildActivity(WalletDetails_Screen.class, wallet).setup().get();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void walletShowsTheBalancesAndTheTaskBalance() {
        WalletDetails_Screen wallet = openWallet("dina@example.com");
        // A new account shows 25 points as 2.5 rupees and 150 task points as ₹ 15, ten points to
        // the rupee in both.
        assertEquals("25", wallet.walletPoints.getText().toString());
        assertEquals("2.5", wallet.walletRupee.getText().toString());
        assertEquals(View.VISIBLE, wallet.taskCardView.getVisibility());
        assertEquals(" + ₹ 15", wallet.taskBalance.getText().toString());
        assertEquals("150", wallet.points.getText().toString());
        assertEquals("Pending task rewards", wallet.taskTitle.getText().toString());

        // The task popup opens without a tap as the screen starts, and it shows the amount without
        // the leading plus.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("₹ 15", text(popup.getWindow().getDecorView(), R.id.tvpoint));
        popup.findViewById(R.id.btnCancel).performClick();
        assertFalse(popup.isShowing());
        // After cancel closes it, tapping the task layout opens the popup again.
        HomeTest.tap(wallet.taskLayout);
        Dialog again = ShadowDialog.getLatestDialog();
        // Claim opens the offer list and closes the popup.
        assertEquals(OfferList_Screen.class.getName(), HomeTest.screen(HomeTest.tap(again.findViewById(R.id.btnClaim))));
        assertFalse(again.isShowing());
        assertEquals(OfferList_Screen.class.getName(), HomeTest.screen(HomeTest.tap(wallet.taskCardView)));
    }

    @Test
    public void walletButtonsOpenTheHistoriesAndWithdraw() {
        WalletDetails_Screen wallet = openWallet("emil@example.com");
        Intent points = HomeTest.tap(wallet.findViewById(R.id.layoutPointHistory));
        assertEquals(EarningHistory_Screen.class.getName(), HomeTest.screen(points));
        // Both history buttons open the same EarningHistory_Screen, and only the type extra tells
        // them apart.
        assertEquals("0", points.getStringExtra("type"));
        Intent withdrawals = HomeTest.tap(wallet.findViewById(R.id.layoutWithdrawalHistory));
        assertEquals(EarningHistory_Screen.class.getName(), HomeTest.screen(withdrawals));
        assertEquals("17", withdrawals.getStringExtra("type"));
        assertEquals(WithdrawList_Screen.class.getName(), HomeTest.screen(HomeTest.tap(wallet.findViewById(R.id.btnWithdraw))));
        wallet.findViewById(R.id.ivBack).performClick();
        // The back icon's finish is only seen after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, wallet.isFinishing());
    }
}
