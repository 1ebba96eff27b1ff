package app.eldelin.rewards.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

import app.eldelin.rewards.AppHost;
import app.eldelin.rewards.AppTest;
import app.eldelin.rewards.utils.SharePreference;

public class SignInTest extends AppTest {
    @Test
    public void signingInStoresTheSessionAndOpensHome() {
        Singin_Screen screen = AppHost.signIn("asha@example.com");
        SharePreference prefs = SharePreference.getInstance();
        assertFalse(prefs.getString("userId").isEmpty());
        assertFalse(prefs.getString("userToken").isEmpty());
        assertEquals(Home_Screen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
