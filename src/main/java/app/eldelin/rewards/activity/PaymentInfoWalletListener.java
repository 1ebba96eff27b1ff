/*
 * Handles a tap on the points area. A user whose stored ISLOGIN flag is true is taken to
 * WalletDetails_Screen, and anyone else gets the login popup instead.
 */
package app.eldelin.rewards.activity;

import android.content.Intent;
import android.view.View;

import app.eldelin.rewards.utils.GeneralUtilityFunctions;

import com.valmenex.PreferenceHelper;

class PaymentInfoWalletListener implements View.OnClickListener {
    public final QrScannnerAndPayInfo_Screen activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The flag is read at tap time, so logging in while this screen is open takes effect on
        // the next tap.
        if (PreferenceHelper.getBoolean("ISLOGIN")) {
            this.activity.startActivity(new Intent(this.activity, WalletDetails_Screen.class));
        } else {
            GeneralUtilityFunctions.showLoginPopup(this.activity);
        }
    }

    public PaymentInfoWalletListener(QrScannnerAndPayInfo_Screen screen) {
        this.activity = screen;
    }
}
