/*
 * Checks what the app sets up at start and how it blocks use. It verifies the stored app version
 * and the push app id, and the non-cancelable dialog shown when developer options are on, whose
 * positive button opens developer settings and finishes the screen. It checks the splash holds the
 * user the same way. Finally it checks that a test-keys build makes the sign-in screen end the
 * process with status 0.
 */
package app.eldelin.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

import com.onesignal.OneSignal;

import app.eldelin.rewards.activity.Singin_Screen;
import app.eldelin.rewards.activity.frist_Screen;
import app.eldelin.rewards.utils.SharePreference;

public class ApplicationManagerTest extends AppTest {
    @Test
    public void startStoresTheAppVersionAndStartsPush() {
        // Robolectric creates the Application before each test, so its start code has already
        // written this value.
        assertEquals("1.0", SharePreference.getInstance().getString("AppVersion"));
        assertEquals("YOUR_ONESIGNAL_APP_ID", OneSignal.appId);
    }

    @Test
    public void developerOptionsHoldEveryScreenAndARootedDeviceEndsTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        // A value of 1 turns developer options on in the shadowed global settings, which the
        // screens read when they are created.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        Singin_Screen screen = Robolectric.buildActivity(Singin_Screen.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please Disable Developer Option", shadowOf(dialog).getMessage());
        assertFalse(shadowOf(dialog).isCancelable());
        // The main looper is idled after the click so the click's startActivity and finish have
        // run before the assertions.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(screen.isFinishing());

        // The splash holds the user the same way after the home reply, and hands off to no screen.
        Robolectric.buildActivity(frist_Screen.class).setup();
        // The splash shows its dialog only after the home reply arrives, so the test waits until a
        // different dialog is the latest one.
        AppHost.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        // Five seconds of looper time covers the splash delay. No started activity afterwards
        // proves it handed off to nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(app).getNextStartedActivity());

        // Developer options are switched back off, so only the root check can act on the next
        // screen.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
        ShadowBuild.setTags("test-keys");
        // Only the test-keys build tag is set, which the root check treats as a rooted device.
        // exitStatus returns -1 if the screen had not ended the process.
        assertEquals(0, AppHost.exitStatus(() -> Robolectric.buildActivity(Singin_Screen.class).setup()));
    }
}
