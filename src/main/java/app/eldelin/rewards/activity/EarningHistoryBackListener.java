/*
 * Click handler for the earning history back button; a tap runs the screen's normal back
 * navigation through onBackPressed.
 */
package app.eldelin.rewards.activity;

import android.view.View;

class EarningHistoryBackListener implements View.OnClickListener {
    public final EarningHistory_Screen screen;

    public EarningHistoryBackListener(EarningHistory_Screen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        screen.onBackPressed();
    }
}
