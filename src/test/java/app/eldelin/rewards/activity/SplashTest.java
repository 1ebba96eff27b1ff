package app.eldelin.rewards.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import app.eldelin.rewards.AppHost;
import app.eldelin.rewards.utils.SharePreference;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = AppHost.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Before
    public void host() {
        AppHost.deliverCallbacksOnMainThread();
    }

    @Test
    public void newUserGoesFromTheSplashToSignIn() {
        Robolectric.buildActivity(frist_Screen.class).setup();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        AppHost.waitUntil(() -> !SharePreference.getInstance().getString("HomeData").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = app.getNextStartedActivity();
        assertEquals(Singin_Screen.class.getName(), next.getComponent().getClassName());
    }
}
