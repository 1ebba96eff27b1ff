// Stand-in for net.youmi.overseas.android.YoumiOffersWallSdk (Youmi overseas offers wall SDK, not
// served): an ad service, so the wall shows nothing.
package net.youmi.overseas.android;

import android.app.Activity;
import android.app.Application;

public final class YoumiOffersWallSdk {
    private static final YoumiOffersWallSdk instance = new YoumiOffersWallSdk();

    public String appId;
    public String shownUserId;

    public static YoumiOffersWallSdk getInstance() {
        return instance;
    }

    public void init(Application application, String appId) {
        this.appId = appId;
    }

    public void startOffersWall(Activity activity, String userId) {
        shownUserId = userId;
    }
}
