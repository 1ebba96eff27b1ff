package app.eldelin.rewards;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import app.eldelin.rewards.api.APIConnection;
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
}
