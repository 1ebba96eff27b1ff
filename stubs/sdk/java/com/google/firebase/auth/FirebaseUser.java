// Stand-in for com.google.firebase.auth.FirebaseUser (firebase-auth, not served).
package com.google.firebase.auth;

import android.net.Uri;

/**
 * Final value holder here; Firebase's own FirebaseUser is abstract.
 */
public final class FirebaseUser {
    private final String email;
    private final String displayName;
    private final Uri photoUrl;

    FirebaseUser(String email, String displayName, Uri photoUrl) {
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
