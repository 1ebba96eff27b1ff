/*
 * Launch screen. It counts opens per day and in total and records whether it was started from a
 * notification. On the first check it reads the install referrer, and it fetches the advertising
 * id and the FCM token into SharePreference. It then sends an encrypted home-data request and acts
 * on the reply. When onCreate runs with totalOpen equal to 1 and the referrer not yet checked, the
 * request is held until the referrer callback so ReferData can be saved first; when totalOpen is 1
 * and the referrer is already checked, it is sent from the else branch; otherwise it is sent at
 * the end of onCreate. On success the reply is stored under HomeData. The screen then stops on
 * enabled developer options, exits on a rooted device, or after five seconds runs DelayedRunnable
 * through a Handler that onBackPressed can cancel. A static download-complete receiver is
 * registered in onStart and removed on back or when finishing.
 */
package app.eldelin.rewards.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import app.eldelin.rewards.ApplicationManager;
import app.eldelin.rewards.R;
import app.eldelin.rewards.api.APIConnection;
import app.eldelin.rewards.api.ApiServiceInterface;
import app.eldelin.rewards.model.ApiResultModel;
import app.eldelin.rewards.model.MainResponseModel;
import app.eldelin.rewards.utils.AESCipher;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;
import app.eldelin.rewards.utils.SharePreference;

import com.alpha.common.utility.CommonRootChecker;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.valmenex.DelayedRunnable;
import com.valmenex.PreferenceHelper;
import com.valmenex.WindowInsetsListener;

import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class frist_Screen extends AppCompatActivity {

    /**
     * Static so that one registration is shared across instances; onStart registers only while
     * this is null, and both unregister paths reset it to null.
     */
    public static BroadcastReceiver receiver;
    public Handler handler;
    public InstallReferrerClient referrerClient;
    /**
     * Filled by the referrer callback; it is read only inside that callback.
     */
    public String referrer = "";

    @Override
    public void onBackPressed() {
        // Removing pending callbacks stops the delayed DelayedRunnable from firing after the user
        // has backed out.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onBackPressed();
        // Ends the whole process after the normal back handling, rather than just finishing this
        // activity.
        System.exit(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frist_screen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        GeneralUtilityFunctions.applyDayNightTheme(frist_Screen.this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new WindowInsetsListener(15));

        // The first launch of a new day (or with no stored date) resets todayOpen to 1 and adds
        // one to totalOpen; later launches that day only raise todayOpen. For example, a stored
        // date of the day before and totalOpen 4 give todayOpen 1 and totalOpen 5. So totalOpen
        // counts days with at least one launch, and it stays 1 for every launch on the first day.
        if (SharePreference.getInstance().getString("appOpenDate").length() == 0 ||
                !SharePreference.getInstance().getString("appOpenDate").equals(GeneralUtilityFunctions.getTodayDate())) {
            SharePreference.getInstance().putString("appOpenDate", GeneralUtilityFunctions.getTodayDate());
            SharePreference.getInstance().putInt(1, "todayOpen");
            int totaL = SharePreference.getInstance().getInt("totalOpen");
            SharePreference.getInstance().putInt(totaL + 1, "totalOpen");
        } else {
            int todayOpen = SharePreference.getInstance().getInt("todayOpen");
            SharePreference.getInstance().putInt(todayOpen + 1, "todayOpen");
        }

        try {
            Bundle extras = getIntent().getExtras();

            // A non-blank "bundle" extra marks the launch as coming from a notification and keeps
            // its text in notificationData; a missing or blank extra, or any exception while
            // reading it, sets the flag to false.
            if (extras != null && extras.containsKey("bundle") && extras.getString("bundle").trim().length() > 0) {
                SharePreference.getInstance().putBoolean("isFromNotification", true);
                SharePreference.getInstance().putString("notificationData", getIntent().getExtras().getString("bundle"));
            } else {
                SharePreference.getInstance().putBoolean("isFromNotification", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            SharePreference.getInstance().putBoolean("isFromNotification", false);
        }

        if (!PreferenceHelper.getBoolean("isReferralChecked")) {
            // The flag is set before connecting, so the referrer is asked for only once even when
            // the connection fails.
            SharePreference.getInstance().putBoolean("isReferralChecked", true);
            referrerClient = InstallReferrerClient.newBuilder(this).build();
            referrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    switch (responseCode) {
                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            ReferrerDetails response = null;
                            try {
                                response = referrerClient.getInstallReferrer();
                                if (response != null) {
                                    referrer = response.getInstallReferrer();
                                    if (referrer != null) {
                                        // Splits the referrer at "&" and each part at its first
                                        // "=". For example,
                                        // "utm_source=app_referral&utm_content=abc" gives
                                        // ReferData "abc", and a part "a=b=c" gives key "a" with
                                        // value "b=c". A repeated key keeps its last value.
                                        String[] refer = referrer.split("&");
                                        Map<String, String> params = new LinkedHashMap<>();
                                        for (String item : refer) {
                                            int ndx = item.indexOf("=");
                                            // A part without "=" carries no pair and is skipped.
                                            if (ndx < 0) continue;
                                            params.put(item.substring(0, ndx), item.substring(ndx + 1));
                                        }
                                        // A referrer with no utm_source makes this line throw; the
                                        // catch below logs it and control still reaches
                                        // endConnection and the home-data request.
                                        if (params.get("utm_source").equals("app_referral")) {
                                            SharePreference.getInstance().putString("ReferData", params.get("utm_content"));
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            referrerClient.endConnection();
                            // The home-data request is sent only after the referrer has been
                            // handled, so ReferData is already stored when the request goes out.
                            if (SharePreference.getInstance().getInt("totalOpen") == 1) {
                                new GetHomeDataAsync(frist_Screen.this);
                            }
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        // The connection failed in these too, so the first launch goes on without a
                        // referrer.
                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED:
                        case InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR:
                        case InstallReferrerClient.InstallReferrerResponse.PERMISSION_ERROR:
                            if (SharePreference.getInstance().getInt("totalOpen") == 1) {
                                new GetHomeDataAsync(frist_Screen.this);
                            }
                            break;
                        // Any other response code sends no request from this callback.
                        default:
                            break;
                    }
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                }
            });
        } else {
            if (SharePreference.getInstance().getInt("totalOpen") == 1) {
                new GetHomeDataAsync(frist_Screen.this);
            }
        }

        @SuppressLint("StaticFieldLeak")
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                AdvertisingIdClient.Info adInfo = null;
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
                } catch (IOException exception) {
                    // Unrecoverable error connecting to Google Play services
                    exception.printStackTrace();
                } catch (GooglePlayServicesNotAvailableException exception) {
                    exception.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                }

                String advertId = null;
                try {
                    // When every lookup above failed, adInfo is null, the NullPointerException is
                    // caught, and null is stored as AdID.
                    advertId = adInfo.getId();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                return advertId;
            }

            @Override
            protected void onPostExecute(String advertId) {
                SharePreference.getInstance().putString("AdID", advertId);
                Log.e("adid", "onPostExecute: " + advertId);
            }
        };
        task.execute();

        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {

                // A failed token request leaves the previously stored FCMregId unchanged.
                if (!task.isSuccessful()) {
                    return;
                }
                String token = task.getResult();
                SharePreference.getInstance().putString("FCMregId", token);
            }
        });

        // The home-data request is sent here when totalOpen is not 1; when it is 1, it is sent
        // from the referrer path instead.
        if (SharePreference.getInstance().getInt("totalOpen") != 1) {
            new GetHomeDataAsync(frist_Screen.this);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A missing download id extra gives the default -1.
                    long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    if (0 == downloadId) {
                        throw new NullPointerException();
                    }
                }
            };
            ContextCompat.registerReceiver(this, receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Unregisters only when the activity is finishing, so the receiver stays registered
            // across a plain stop and restart.
            if (isFinishing()) {
                if (receiver != null) {
                    unregisterReceiver(receiver);
                    receiver = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Building an instance sends the home-data request at once; there is no separate start call.
     */
    public class GetHomeDataAsync {
        public final Activity activity;
        /**
         * The same cipher instance encrypts the request and decrypts the reply.
         */
        public final AESCipher cipher;

        public GetHomeDataAsync(Activity activity) {
            this.activity = activity;
            this.cipher = new AESCipher();
            try {
                JSONObject object = new JSONObject();
                object.put("JHJ6DFT", GeneralUtilityFunctions.getGsfAndroidId(activity));
                object.put("CVG45YH", SharePreference.getInstance().getString("FCMregId"));
                object.put("PY7FGY676", SharePreference.getInstance().getString("AdID"));
                object.put("AWSE23R", Build.MODEL);
                object.put("YEH0AC", Build.VERSION.RELEASE);
                object.put("DF34HTGH", SharePreference.getInstance().getString("AppVersion"));
                // The open counters computed in onCreate are sent with the request.
                object.put("I8GFGT5F", SharePreference.getInstance().getInt("totalOpen"));
                object.put("DSF34TGTF", SharePreference.getInstance().getInt("todayOpen"));
                object.put("GO8PLO", GeneralUtilityFunctions.isInstalledFromPlayStore(activity));
                object.put("WAC2F9", GeneralUtilityFunctions.getGsfAndroidId(activity));

                // User id and stored token are added only for a logged-in user.
                if (SharePreference.getInstance().getBoolean("ISLOGIN")) {
                    object.put("SEWERR", SharePreference.getInstance().getString("userId"));
                    object.put("DF34TGFG", SharePreference.getInstance().getString("userToken"));
                }
                // The random number is sent both in plain form as the second call argument and
                // inside the encrypted JSON.
                int value = GeneralUtilityFunctions.randomNumber();
                object.put("RANDOM", value);
                Log.e("DATA ENCRYPTED", "===" + AESCipher.bytesToHex(cipher.encrypt(object.toString())));
                // The call takes the stored userToken, the random number as text and the
                // hex-encoded ciphertext of the JSON object.
                final Call<ApiResultModel> call = APIConnection.getRetrofit().create(ApiServiceInterface.class).getHomeData(
                        SharePreference.getInstance().getString("userToken"),
                        String.valueOf(value),
                        AESCipher.bytesToHex(cipher.encrypt(object.toString()))
                );
                call.enqueue(new Callback<ApiResultModel>() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        Log.e("splashhomefail", "onFailure: " + t.getMessage());
                        // A cancelled call fails silently; any other failure shows the connection
                        // alert.
                        if (!call.isCanceled()) {
                            GeneralUtilityFunctions.showAlertDialog(activity, getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", true);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        ApiResultModel apiResultModel = (ApiResultModel) response.body();
                        MainResponseModel model = null;
                        try {
                            // The body holds an encrypted string that is decrypted with this same
                            // cipher instance. A null body, a decrypt error or a parse error goes
                            // to the catch, which logs it and shows the failure alert.
                            model = new Gson().fromJson(new String(cipher.decrypt(apiResultModel.getEncrypt())), MainResponseModel.class);
                            Log.e("homedataapi", "onPostExecute: " + model.getDisplayPlaytimeSDK());
                            // A non-empty token in the reply replaces the stored userToken; an
                            // empty one keeps the old value.
                            if (!GeneralUtilityFunctions.isNullOrEmpty(model.getUserToken())) {
                                SharePreference.getInstance().putString("userToken", model.getUserToken());
                            }
                            // Status "5" clears the session and restarts, "1" stores the data and
                            // continues, and "0" shows the server's message. Any other status does
                            // nothing, and a null status throws into the catch below.
                            if (model.getStatus().equals("5")) {
                                GeneralUtilityFunctions.clearSessionAndRestart(activity);
                            } else if (model.getStatus().equals("1")) {
                                MainResponseModel finalModel = model;
                                Log.e("check", "onPostExecute: " + model.getDisplayPlaytimeSDK());
                                // Stored as JSON under HomeData, the key WithdrawList_Screen reads
                                // when it starts.
                                SharePreference.getInstance().putString("HomeData", new Gson().toJson(finalModel));
                                SharePreference.getInstance().putString("isShowWhatsAppAuth", finalModel.getIsShowWhatsAppAuth());
                                SharePreference.getInstance().putString("fakeEarnPoint", finalModel.getFakeEarningPoint());
                                if (!GeneralUtilityFunctions.isNullOrEmpty(finalModel.getEarningPoint()))
                                    SharePreference.getInstance().putString("EarningPoints", finalModel.getEarningPoint());
                                // matches("1") is true only when the whole string is exactly "1".
                                if (!GeneralUtilityFunctions.isNullOrEmpty(finalModel.getDisplayPlaytimeSDK()) && finalModel.getDisplayPlaytimeSDK().matches("1")) {
                                    ApplicationManager application = (ApplicationManager) activity.getApplication();
                                    application.initValmeNex();
                                }

                                if (!GeneralUtilityFunctions.isNullOrEmpty(finalModel.getDisplayPubScale()) && finalModel.getDisplayPubScale().matches("1")) {
                                    ApplicationManager application = (ApplicationManager) getApplication();
                                    application.initOfferWall();
                                }

                                // The system setting reads 1 when developer options are on. The
                                // dialog cannot be dismissed, and both of its buttons close every
                                // activity in the task, so launch does not continue from here.
                                if (Settings.Global.getInt(getContentResolver(), "development_settings_enabled", 0) == 1) {
                                    new AlertDialog.Builder(activity)
                                            .setTitle("Enable Developer Options")
                                            .setMessage("Please Disable Developer Option")
                                            .setCancelable(false)
                                            .setPositiveButton("Go to Settings", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int i) {
                                                    Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
                                                    activity.startActivity(settingsIntent);
                                                    activity.finishAffinity();
                                                }
                                            })
                                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    finishAffinity();
                                                }
                                            })
                                            .show();

                                } else if (CommonRootChecker.isDeviceRooted()) {
                                    System.exit(0);
                                } else {
                                    // The handler is kept in the field so onBackPressed can remove
                                    // the five-second delayed start.
                                    handler = new Handler();
                                    handler.postDelayed(new DelayedRunnable(frist_Screen.this, 6), 5000);
                                }
                            } else if (model.getStatus().equals("0")) {
                                GeneralUtilityFunctions.showAlertDialog(activity, getString(R.string.app_name), model.getMessage(), true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("homesplashcatch", "onPostExecute: " + e.getMessage());
                            GeneralUtilityFunctions.showAlertDialog(activity, getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", true);
                        }
                    }
                });
            } catch (Exception e) {
                // Errors while building or encrypting the request are only logged; no request is
                // sent and no alert is shown.
                e.printStackTrace();
            }
        }
    }
}
