/*
 * Click handler for the feedback back button; a tap calls the screen's onBackPressed, which does
 * the default back handling.
 */
package app.eldelin.rewards.activity;

import android.view.View;

class FeedbackBackListener implements View.OnClickListener {
    public final Feddback_Screen screen;

    public FeedbackBackListener(Feddback_Screen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        this.screen.onBackPressed();
    }
}
