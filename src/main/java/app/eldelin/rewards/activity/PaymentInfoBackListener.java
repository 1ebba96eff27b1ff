/*
 * Sends a tap on the back arrow to the activity's onBackPressed, which also calls finish, so the
 * arrow and the system back button close the screen in the same way.
 */
package app.eldelin.rewards.activity;

import android.view.View;

class PaymentInfoBackListener implements View.OnClickListener {
    public final QrScannnerAndPayInfo_Screen activity;

    public PaymentInfoBackListener(QrScannnerAndPayInfo_Screen screen) {
        this.activity = screen;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
