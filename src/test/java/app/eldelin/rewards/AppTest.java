package app.eldelin.rewards;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** A job test: the app in its host with the stand-in backend, fresh for each test class. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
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
}
