// Stand-in for com.google.firebase.inappmessaging.FirebaseInAppMessaging (firebase-inappmessaging, not
// served): an in-app campaign service, so it only keeps the events it is given.
package com.google.firebase.inappmessaging;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseInAppMessaging {
    private static FirebaseInAppMessaging instance;

    public final List<String> triggeredEvents = new ArrayList<>();

    public static synchronized FirebaseInAppMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseInAppMessaging();
        }
        return instance;
    }

    public void triggerEvent(String eventName) {
        triggeredEvents.add(eventName);
    }
}
