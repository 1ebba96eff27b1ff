package app.eldelin.rewards.utils;

import android.app.Activity;
import android.content.DialogInterface;

class ActivityManager$1 implements DialogInterface.OnClickListener {
    public final Activity activity;

    public ActivityManager$1(Activity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        activity.finishAffinity();
    }
}
