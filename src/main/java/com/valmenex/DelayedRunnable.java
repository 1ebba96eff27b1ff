package com.valmenex;

import android.app.Activity;
import android.content.Intent;

import app.eldelin.rewards.activity.Home_Screen;
import app.eldelin.rewards.activity.Singin_Screen;

/**
 * Splash hand-off: a signed-in or skipped user goes to Home_Screen, anyone else to Singin_Screen.
 * The splash is finished either way.
 */
public final class DelayedRunnable implements Runnable {
    public final Activity activity;
    public final int kind;

    public DelayedRunnable(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (PreferenceHelper.getBoolean("ISLOGIN") || PreferenceHelper.getBoolean("isSkippedLogin")) {
            activity.startActivity(new Intent(activity, Home_Screen.class));
        } else {
            activity.startActivity(new Intent(activity, Singin_Screen.class));
        }
        activity.finish();
    }
}
