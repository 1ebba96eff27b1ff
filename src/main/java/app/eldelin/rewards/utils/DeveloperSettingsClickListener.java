/*
 * Opens the system developer settings from a dialog button, then closes the app's task.
 */
package app.eldelin.rewards.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class DeveloperSettingsClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
        Activity activity = this.activity;
        activity.startActivity(intent);
        // The settings screen is started first, so the settings intent is already sent when the
        // activities finish.
        activity.finishAffinity();
    }

    public DeveloperSettingsClickListener(Activity activity) {
        this.activity = activity;
    }
}
