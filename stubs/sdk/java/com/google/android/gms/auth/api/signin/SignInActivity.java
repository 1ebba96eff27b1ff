// Stand-in for the account picker that play-services-auth's sign-in intent opens (Google sign-in is an
// outside service). The host names the account to pick: system property rewards.signin.account, else
// env REWARDS_SIGNIN_ACCOUNT, as "email|given name|family name|photo url"; with none set the picker is
// cancelled. GoogleSignInAccount is play-services-base's own class with no public constructor that
// takes an ID token, so this class, in its package, uses the package constructor.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

public class SignInActivity extends Activity {
    public static final String ACCOUNT_PROPERTY = "rewards.signin.account";
    public static final String ACCOUNT_ENV = "REWARDS_SIGNIN_ACCOUNT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String setting = System.getProperty(ACCOUNT_PROPERTY, System.getenv(ACCOUNT_ENV));
        if (setting == null || setting.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        String[] fields = Arrays.copyOf(setting.split("\\|", -1), 4);
        String email = fields[0];
        String displayName = ((fields[1] == null ? "" : fields[1]) + " " + (fields[2] == null ? "" : fields[2])).trim();
        String id = Integer.toHexString(email.hashCode());
        GoogleSignInAccount account = new GoogleSignInAccount(3, id, idToken(id, email, displayName, fields[3]), email, displayName,
                fields[3] == null ? null : Uri.parse(fields[3]), null, System.currentTimeMillis() / 1000 + 3600, null,
                new ArrayList<Scope>(), fields[1], fields[2]);
        Intent data = new Intent();
        data.putExtra("googleSignInAccount", account);
        data.putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        setResult(RESULT_OK, data);
        finish();
    }

    // An unsigned JWT carrying the profile claims a Google ID token carries, with the subject made
    // from the email.
    private static String idToken(String id, String email, String displayName, String photoUrl) {
        JSONObject claims = new JSONObject();
        try {
            claims.put("iss", "accounts.google.com")
                    .put("sub", id)
                    .put("email", email)
                    .put("name", displayName)
                    .put("picture", photoUrl);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return encode("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + encode(claims.toString()) + ".";
    }

    private static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
