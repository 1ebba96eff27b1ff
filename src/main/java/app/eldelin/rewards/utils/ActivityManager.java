/*
 * Lifecycle callbacks that run checks each time an activity other than frist_Screen starts. While
 * Android developer options are enabled, they show a dialog that cannot be dismissed. If
 * CommonRootChecker reports a rooted device, they end the process. Every other callback, and the
 * ON_START observer method, does nothing.
 */
package app.eldelin.rewards.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;
import android.provider.Settings;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.eldelin.rewards.activity.frist_Screen;

import com.alpha.common.utility.CommonRootChecker;

public class ActivityManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (!(activity instanceof frist_Screen)) {
            // Reads the global flag with a default of 0, so a device without the setting counts as
            // off.
            if (Settings.Global.getInt(activity.getContentResolver(),
                    Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1) {
                // Not cancelable, so the user must pick one of the two buttons, whose listeners
                // receive the activity. The dialog shows again on every start while the flag is 1.
                new AlertDialog.Builder(activity)
                        .setTitle("Enable Developer Options")
                        .setMessage("Please Disable Developer Option")
                        .setCancelable(false)
                        .setPositiveButton("Go to Settings", new DeveloperSettingsClickListener(activity))
                        .setNegativeButton("Cancel", new DeveloperOptionsCancelListener(activity))
                        .show();
            }

            if (CommonRootChecker.isDeviceRooted()){
                // Ends the whole process at once without finishing activities; it runs after the
                // dialog check, so a rooted device exits either way.
                System.exit(0);
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {

    }

    @Override
    public final void onActivityStopped(Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }
}
