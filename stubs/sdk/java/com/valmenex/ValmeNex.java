// Stand-in for com.valmenex.ValmeNex (the ValmeNex/Playtime offerwall SDK, not served): an ad service,
// so initialisation always succeeds and the wall shows nothing.
package com.valmenex;

import android.content.Context;

import com.valmenex.listeners.OfferWallInitListener;

public final class ValmeNex {
    private static final ValmeNex instance = new ValmeNex();

    public String appId;
    public String userId;
    public Context openedFrom;
    private boolean initialized;

    public static ValmeNex getInstance() {
        return instance;
    }

    public void init(Context context, String appId, String userId, OfferWallInitListener listener) {
        this.appId = appId;
        this.userId = userId;
        initialized = true;
        listener.onInitSuccess();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void open(Context context) {
        openedFrom = context;
    }

    public void destroy() {
        initialized = false;
    }
}
