/*
 * Sends the daily login request for the current user and routes the decrypted reply to the screen,
 * to a dialog, or to a session reset. All work starts in the constructor. It shows the loader,
 * builds a JSON body from stored preferences and device data, encrypts and hex-encodes it with
 * AESCipher, and enqueues a Retrofit call. The callback dismisses the loader, decrypts the reply
 * into an EarningOptionsScreenModel and acts on its status code. The same cipher instance encrypts
 * the request and decrypts the reply.
 */
package app.eldelin.rewards.async;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import app.eldelin.rewards.R;
import app.eldelin.rewards.activity.DaliyBonus_Screen;
import app.eldelin.rewards.api.APIConnection;
import app.eldelin.rewards.api.ApiServiceInterface;
import app.eldelin.rewards.model.ApiResultModel;
import app.eldelin.rewards.model.EarningOptionsScreenModel;
import app.eldelin.rewards.utils.AESCipher;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;
import app.eldelin.rewards.utils.SharePreference;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.gson.Gson;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Constructing an instance fires the request; there is no other method to call, and the fields
 * only serve the callback.
 */
public class GetDailylogin_Async {
    public final Activity activity;
    public final AESCipher cipher;
    
    public GetDailylogin_Async(Activity activity) {
        this.activity = activity;
        this.cipher = new AESCipher();
        try {
            GeneralUtilityFunctions.showLoader(activity);
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("SWE4RFF", SharePreference.getInstance().getString("userId"));
            jsonObject.put("ASWQ23D", SharePreference.getInstance().getString("FCMregId"));
            jsonObject.put("W5XY9Q", SharePreference.getInstance().getString("userToken"));
            jsonObject.put("CVBNBVDZ", SharePreference.getInstance().getInt("totalOpen"));
            jsonObject.put("JUIKLO8J", SharePreference.getInstance().getInt("todayOpen"));
            jsonObject.put("NMBJH9YG", SharePreference.getInstance().getString("AdID"));
            jsonObject.put("XDVGFDC43", SharePreference.getInstance().getString("AppVersion"));
            jsonObject.put("VGF65GFC", Build.MODEL);
            jsonObject.put("BV87YHGV", GeneralUtilityFunctions.getGsfAndroidId(activity));

            // This encrypted form is only logged. It is built before OK2DIE2 is added, so it
            // differs from the body actually sent below.
            final String strEncrypted = AESCipher.bytesToHex(cipher.encrypt(jsonObject.toString()));
            Log.e("Get dailylogin ENCRYPTED ==>", strEncrypted);

            // The same random number goes into the body under OK2DIE2 and, as a string, into the
            // call's second argument.
            final int randomnum = GeneralUtilityFunctions.randomNumber();
            jsonObject.put("OK2DIE2", randomnum);


            final Retrofit retrofit = APIConnection.getRetrofit();
            final ApiServiceInterface apiService = retrofit.create(ApiServiceInterface.class);
            final Call<ApiResultModel> call = apiService.getDailylogin(SharePreference.getInstance().getString("userToken"),
                    String.valueOf(randomnum), AESCipher.bytesToHex(cipher.encrypt(jsonObject.toString())));
            call.enqueue(new Callback<ApiResultModel>() {
                @Override
                public void onResponse(Call<ApiResultModel> call, Response<ApiResultModel> response_encrypt) {
                    // body() is null for non-2xx responses. The decrypt line then throws into the
                    // catch, which shows the failure dialog.
                    final ApiResultModel response = response_encrypt.body();
                    try {
                        GeneralUtilityFunctions.dismissLoader();
                        final String strDecrypted = new String(cipher.decrypt(response.getEncrypt()));
                        final EarningOptionsScreenModel earningOptionsScreenModel = new Gson().fromJson(strDecrypted, EarningOptionsScreenModel.class);
                        // Status "5" clears the session and restarts without storing a token or
                        // triggering an in-app event. A null status throws into the catch and
                        // shows the failure dialog.
                        if (earningOptionsScreenModel.getStatus().equals("5")) {
                            GeneralUtilityFunctions.clearSessionAndRestart(activity);
                        } else {
                            // A non-empty token in the reply replaces the stored one before the
                            // status is handled, so later requests send the new token.
                            if (!GeneralUtilityFunctions.isNullOrEmpty(earningOptionsScreenModel.getUserToken())) {
                                SharePreference.getInstance().putString("userToken", earningOptionsScreenModel.getUserToken());
                            }
                            // Status "1" updates the screen only when the activity is a
                            // DaliyBonus_Screen. "0" and "2" show the server message, and any
                            // other status shows nothing.
                            if (earningOptionsScreenModel.getStatus().equals("1")) {
                                if (activity instanceof DaliyBonus_Screen) {
                                    ((DaliyBonus_Screen) activity).bindEarningOptions(earningOptionsScreenModel);
                                }
                            } else if (earningOptionsScreenModel.getStatus().equals("0")) {
                                GeneralUtilityFunctions.showAlertDialog(activity, activity.getString(R.string.app_name), earningOptionsScreenModel.getMessage(), false);
                            } else if (earningOptionsScreenModel.getStatus().equals("2")) {
                                GeneralUtilityFunctions.showAlertDialog(activity, activity.getString(R.string.app_name), earningOptionsScreenModel.getMessage(), false);
                            }

                            // Whenever the reply names an in-app event, it is triggered for every
                            // status except "5".
                            if (!GeneralUtilityFunctions.isNullOrEmpty(earningOptionsScreenModel.getTigerInApp())) {
                                FirebaseInAppMessaging.getInstance().triggerEvent(earningOptionsScreenModel.getTigerInApp());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        GeneralUtilityFunctions.showAlertDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }

                @Override
                public void onFailure(Call<ApiResultModel> call, Throwable t) {
                    GeneralUtilityFunctions.dismissLoader();
                    // A cancelled call only hides the loader; other failures show the same dialog
                    // as an unreadable reply.
                    if (!call.isCanceled()) {
                        GeneralUtilityFunctions.showAlertDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }
            });
        } catch (Exception e) {
            // An error while building the request hides the loader and shows no dialog.
            e.printStackTrace();
            GeneralUtilityFunctions.dismissLoader();
        }
    }
}
