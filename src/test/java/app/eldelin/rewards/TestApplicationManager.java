package app.eldelin.rewards;

import com.google.firebase.FirebaseApp;

/**
 * Robolectric starts no content providers before Application.onCreate, so Firebase's init provider never
 * runs here; this does that host's part.
 */
public class TestApplicationManager extends ApplicationManager {
    @Override
    public void onCreate() {
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }
}
