/*
 * Closes the app's task from a dialog button.
 */
package app.eldelin.rewards.utils;

import android.app.Activity;
import android.content.DialogInterface;

class DeveloperOptionsCancelListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public DeveloperOptionsCancelListener(Activity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // finishAffinity finishes this activity and the activities below it in the task that share
        // its affinity.
        activity.finishAffinity();
    }
}
