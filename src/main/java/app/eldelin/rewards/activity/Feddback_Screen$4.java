package app.eldelin.rewards.activity;

import android.view.View;

class Feddback_Screen$4 implements View.OnClickListener {
    public final Feddback_Screen screen;

    public Feddback_Screen$4(Feddback_Screen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        // The back arrow defers to the activity's back handling.
        this.screen.onBackPressed();
    }
}
