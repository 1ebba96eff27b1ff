// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn (play-services-auth): Google
// sign-in is an outside service, so its client here opens the stand-in picker SignInActivity.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;

public final class GoogleSignIn {
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }
}
