package app.eldelin.rewards;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.SignInActivity;

import java.security.Permission;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import app.eldelin.rewards.activity.Singin_Screen;
import app.eldelin.rewards.api.APIConnection;
import app.eldelin.rewards.utils.SharePreference;
import backend.BackendServer;

/**
 * The host's side of a run under Robolectric: the stand-in backend on this machine, and Retrofit's callbacks
 * on the main thread as Android's Retrofit delivers them on a device (this JVM is not Dalvik).
 */
public final class AppHost {
    private AppHost() {
    }

    public static BackendServer startBackend() {
        return BackendServer.start();
    }

    public static void deliverCallbacksOnMainThread() {
        Handler main = new Handler(Looper.getMainLooper());
        APIConnection.retrofit = APIConnection.getRetrofit().newBuilder().callbackExecutor(main::post).build();
    }

    /** Lets every request in flight answer and its reply run on the main thread. */
    public static void settle() {
        waitUntil(() -> APIConnection.okHttpClient.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, letting network replies arrive, until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Hands a result the activity asked for back to it, running the started activity as the system would. */
    public static void returnResult(Activity activity) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Activity target = Robolectric.buildActivity(SignInActivity.class, started.intent).setup().get();
        shadowOf(activity).receiveResult(started.intent, shadowOf(target).getResultCode(), shadowOf(target).getResultIntent());
    }

    /**
     * Runs the action and returns the status it ends the process with (System.exit is refused, so the host
     * lives on), or -1 when it does not end it.
     */
    @SuppressWarnings("removal")
    public static int exitStatus(Runnable action) {
        class Exit extends SecurityException {
            final int status;

            Exit(int status) {
                this.status = status;
            }
        }
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exit(status);
            }
        });
        try {
            action.run();
            return -1;
        } catch (RuntimeException e) {
            for (Throwable t = e; t != null; t = t.getCause()) if (t instanceof Exit) return ((Exit) t).status;
            throw e;
        } finally {
            System.setSecurityManager(null);
        }
    }

    /** Signs in on Singin_Screen with the account the sign-in picker is set to, as a user does. */
    public static Singin_Screen signIn(String email) {
        System.setProperty("rewards.signin.account", email + "|Asha|Verma|https://example.invalid/photo96.png");
        Singin_Screen screen = Robolectric.buildActivity(Singin_Screen.class).setup().get();
        screen.agreeCheckBox.setChecked(true);
        screen.findViewById(R.id.layoutLogin).performClick();
        returnResult(screen);
        waitUntil(() -> SharePreference.getInstance().getBoolean("ISLOGIN"));
        return screen;
    }
}
