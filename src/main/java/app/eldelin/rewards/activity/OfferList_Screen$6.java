/*
 * Back-arrow handler that delegates to the activity's onBackPressed, so it acts like the system
 * back action.
 */
package app.eldelin.rewards.activity;

import android.view.View;

class OfferList_Screen$6 implements View.OnClickListener {
    public final OfferList_Screen screen;

        public OfferList_Screen$6(OfferList_Screen screen2) {
                screen = screen2;
            }

    @Override
    public final void onClick(View v){
        screen.onBackPressed();
    }
}
