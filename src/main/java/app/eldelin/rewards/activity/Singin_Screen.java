/*
 * Sign-in screen that gates Google sign-in behind a consent checkbox and also offers a skip path.
 * Tapping the login row launches the Google picker through signInLauncher, whose callback swaps
 * the returned ID token for a Firebase credential; FirebaseSignInListener then handles the
 * Firebase outcome using the shared auth, googleSignInClient and apiRequestData fields. Consent,
 * referral prefill, cached home data and the login flags are kept in SharePreference, and the skip
 * button goes straight to Home_Screen. The consent sentence carries two clickable spans that open
 * the policy pages.
 */
package app.eldelin.rewards.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.eldelin.rewards.R;
import app.eldelin.rewards.model.ApiRequestData;
import app.eldelin.rewards.model.MainResponseModel;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;
import app.eldelin.rewards.utils.SharePreference;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.gson.Gson;
import com.valmenex.PreferenceHelper;

public class Singin_Screen extends AppCompatActivity {

    public static final int SIGN_IN_CODE = 0;
    /**
     * Read by ReferralCodeSpacing through the watcher to decide the field's letter spacing.
     */
    public EditText referralCode;
    /**
     * Signed out in onCreate and again before a launch whenever a user is present, so each login
     * attempt starts with no Firebase user.
     */
    public FirebaseAuth auth;
    public GoogleSignInClient googleSignInClient;
    /**
     * FirebaseSignInListener fills this from the Firebase user before handing it to Login_Async;
     * the skip button instead sets the skip user id and saves it as JSON.
     */
    public ApiRequestData apiRequestData;
    public TextView conditionText;
    public AppCompatCheckBox agreeCheckBox;
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity is started; the callback rebuilds a sign-in result from the returned intent and
     * turns it into a Firebase credential.
     */
    public final ActivityResultLauncher<Intent> signInLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Build the sign-in result from the returned intent extras
                Intent data = result.getData();
                GoogleSignInResult signInResult;
                // A null intent counts as an internal error, so the getResult call below throws
                // and the catch block cleans up.
                if (data == null) {
                    signInResult = new GoogleSignInResult(null, Status.RESULT_INTERNAL_ERROR);
                } else {
                    Status returnedStatus = data.getParcelableExtra("googleSignInStatus");
                    GoogleSignInAccount returnedAccount = data.getParcelableExtra("googleSignInAccount");
                    if (returnedAccount == null) {
                        // With no account, the returned status is kept when present; otherwise
                        // Status.RESULT_INTERNAL_ERROR is used.
                        signInResult = new GoogleSignInResult(null, returnedStatus != null ? returnedStatus : Status.RESULT_INTERNAL_ERROR);
                    } else {
                        // Any returned account is taken as success, whatever status came with it.
                        signInResult = new GoogleSignInResult(returnedAccount, Status.RESULT_SUCCESS);
                    }
                }
                Status signInStatus = signInResult.getStatus();
                GoogleSignInAccount signedInAccount;
                Task<GoogleSignInAccount> task;
                // Success needs both a successful status and a non-null account; otherwise the
                // task fails with an ApiException built from that status.
                if (signInStatus.isSuccess() && (signedInAccount = signInResult.getSignInAccount()) != null) {
                    task = Tasks.forResult(signedInAccount);
                } else {
                    task = Tasks.forException(ApiExceptionUtil.fromStatus(signInStatus));
                }
                try {
                    // getResult rethrows the stored ApiException, so every failed sign-in lands in
                    // the catch below.
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    // Only the ID token, requested in onCreate through requestIdToken, is passed;
                    // the access token argument is null.
                    AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
                    // Passing the activity ties the listener to this activity's lifecycle, so it
                    // is dropped if the activity stops before completion.
                    auth.signInWithCredential(credential).addOnCompleteListener(this, new FirebaseSignInListener(this));
                    // The loader stays up until FirebaseSignInListener handles completion.
                    GeneralUtilityFunctions.showLoader(this);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Undo the loader shown by the login click and sign out of both services so a
                    // retry starts signed out.
                    GeneralUtilityFunctions.dismissLoader();
                    FirebaseAuth.getInstance().signOut();
                    googleSignInClient.signOut();
                }
            }
    );

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // After the framework handles back, the process is ended unless PreferenceHelper reports
        // either ISLOGIN or isSkippedLogin as true.
        if (!(PreferenceHelper.getBoolean("ISLOGIN") || PreferenceHelper.getBoolean("isSkippedLogin")))
            System.exit(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singin_screen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        GeneralUtilityFunctions.applyDayNightTheme(Singin_Screen.this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Horizontal padding is a fixed 10 px, while top and bottom follow the system bars;
            // for example, a 24 px status bar gives 24 px of top padding.
            v.setPadding(10, systemBars.top, 10, systemBars.bottom);
            return insets;
        });

        agreeCheckBox = findViewById(R.id.cbAgree);
        // The saved consent is restored before the listener is attached, so restoring it does not
        // write the preference back.
        agreeCheckBox.setChecked(SharePreference.getInstance().getBoolean("isprivacyaccept"));
        agreeCheckBox.setOnCheckedChangeListener(new SignInConsentListener());
        conditionText = findViewById(R.id.txtCondition);
        referralCode = findViewById(R.id.etReferralCode);
        // The watcher is added before the referral prefill so that a restored code also gets its
        // letter spacing.
        referralCode.addTextChangedListener(new ReferralCodeWatcher(this));

        // The field is prefilled only when a non-empty referral code was saved.
        if (SharePreference.getInstance().getString("ReferData").length() > 0) {
            try {
                referralCode.setText(SharePreference.getInstance().getString("ReferData"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        auth = FirebaseAuth.getInstance();
        // Clears any Firebase session left from before, so the login path begins signed out.
        auth.signOut();
        apiRequestData = new ApiRequestData();
        // Request an ID token for the web client and the e-mail scope
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        // The web client id is the server client id the ID token is issued for, which
        // GoogleAuthProvider needs to build the credential.
        String serverClientId = getString(R.string.default_web_client_id);
        builder.requestIdToken(serverClientId);
        builder.requestEmail();
        GoogleSignInOptions gso = builder.build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);

        LinearLayout layoutLogin = findViewById(R.id.layoutLogin);
        layoutLogin.setOnClickListener(v -> {
            // Until the consent box is ticked, a tap only shows a toast.
            if (!agreeCheckBox.isChecked()) {
                GeneralUtilityFunctions.showToast(Singin_Screen.this, getString(R.string.please_accept));
                return;
            }
            // The loader stays up while the picker is open; the callback's catch block or
            // FirebaseSignInListener dismisses it.
            GeneralUtilityFunctions.showLoader(Singin_Screen.this);
            try {
                // A leftover Firebase user is signed out of both Firebase and the Google client
                // before the picker opens, so the new sign-in replaces it.
                if (auth.getCurrentUser() != null) {
                    auth.signOut();
                    googleSignInClient.signOut();
                    signInLauncher.launch(googleSignInClient.getSignInIntent());
                } else
                    signInLauncher.launch(googleSignInClient.getSignInIntent());
            } catch (Exception e) {
                e.printStackTrace();
                auth.signOut();
                googleSignInClient.signOut();
            }
        });

        AppCompatButton btnSkip = findViewById(R.id.btnSkip);
        btnSkip.setOnClickListener(v -> {
            try {
                // Skip does something only when ISLOGIN is false in SharePreference; otherwise the
                // click is ignored.
                if (!SharePreference.getInstance().getBoolean("ISLOGIN")) {
                    MainResponseModel homeModel = new Gson().fromJson(SharePreference.getInstance().getString("HomeData"), MainResponseModel.class);
                    apiRequestData.setSkipUserId(homeModel.getMobileSkipUserId());
                    // ISLOGIN is already known to be false here, so this in effect only checks
                    // that the user has not skipped before.
                    if (!(SharePreference.getInstance().getBoolean("ISLOGIN")) && !(SharePreference.getInstance().getBoolean("isSkippedLogin")))
                        apiRequestData.setIsLoginSkip(false);
                    // The request data is stored as JSON under AddMConstant.APIREQUESTDATA.
                    SharePreference.getInstance().putString(AddMConstant.APIREQUESTDATA, new Gson().toJson(apiRequestData));
                    Intent intent = new Intent(Singin_Screen.this, Home_Screen.class);
                    startActivity(intent);
                    // isSkippedLogin is set after Home_Screen starts, and finishAffinity then
                    // closes this screen and the ones below it in the task, so back from home does
                    // not return here.
                    SharePreference.getInstance().putBoolean("isSkippedLogin", true);
                    finishAffinity();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        SpannableString ss = new SpannableString("I Agree Privacy Policy and Terms & Condition");
        ClickableSpan clickableSpan2 = new TermsLinkSpan(this);
        // In the 44-character sentence, "Privacy Policy" runs from index 8 up to 22, and "Terms &
        // Condition" runs from 27 to the end at 44.
        ss.setSpan(new PrivacyLinkSpan(this), 8, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(clickableSpan2, 27, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        conditionText.setText(ss);
        // LinkMovementMethod is what routes taps on the spans to their onClick methods.
        conditionText.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
