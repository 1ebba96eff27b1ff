package app.eldelin.rewards;

import androidx.core.content.FileProvider;

import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import app.eldelin.rewards.utils.GeneralUtilityFunctions;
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

    /**
     * Each test is a new app process, with a new clock and data directory, but the JVM keeps statics: the time of
     * the last tap (navigateByScreenNo's double-tap guard), the shared loader and review popups, and the roots
     * FileProvider resolved first.
     */
    @Before
    public void host() {
        GeneralUtilityFunctions.lastClickTime = 0;
        GeneralUtilityFunctions.loaderDialog = GeneralUtilityFunctions.reviewDialog = null;
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        AppHost.deliverCallbacksOnMainThread();
    }
}
