/*
 * Loads the list of redeem options for the saved user when an instance is constructed. The
 * constructor shows a loader, builds a JSON body from stored session and device values, and
 * enqueues getReddemType. The callback routes the response to GetRedeemOptionsResult, which
 * dismisses the loader, decrypts and parses the payload, and then acts on the status. Only a
 * WithdrawList_Screen receives the options on success.
 */
package app.eldelin.rewards.async;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import app.eldelin.rewards.R;
import app.eldelin.rewards.activity.WithdrawList_Screen;
import app.eldelin.rewards.api.APIConnection;
import app.eldelin.rewards.api.ApiServiceInterface;
import app.eldelin.rewards.model.ApiResultModel;
import app.eldelin.rewards.model.RedeemOptionsResponseModel;
import app.eldelin.rewards.utils.AESCipher;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;
import app.eldelin.rewards.utils.SharePreference;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.gson.Gson;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetRedeemOptions_Async {

    public final Activity activity;
    /**
     * A fresh cipher belongs to each instance and is used only to decrypt this request's reply.
     */
    public final AESCipher cipher;

    /**
     * Constructing the object is the only trigger, so each instance sends exactly one request.
     */
    public GetRedeemOptions_Async(Activity activity) {
        this.activity = activity;
        this.cipher = new AESCipher();
        try {
            // The loader is dismissed on every exit: the failure callback, the catch below or the
            // result handler.
            GeneralUtilityFunctions.showLoader(activity);
            JSONObject obj = new JSONObject();

            // The body pairs fixed keys with stored user and session values, the device model and
            // the OS release.
            obj.put("HD6YHFFF", SharePreference.getInstance().getString("userId"));
            obj.put("CDSDGTT6Y", SharePreference.getInstance().getString("userToken"));
            obj.put("ZDFSRTTH", GeneralUtilityFunctions.getGsfAndroidId(activity));
            obj.put("VCBHTYHBN", SharePreference.getInstance().getString("AdID"));
            obj.put("KDTRT5TYG", Build.MODEL);
            obj.put("ZD5TYFG5", android.os.Build.VERSION.RELEASE);
            obj.put("LHTYU56G", SharePreference.getInstance().getString("AppVersion"));
            obj.put("NY9MMT3", SharePreference.getInstance().getString("FCMregId"));
            obj.put("BFG45GDR", SharePreference.getInstance().getInt("totalOpen"));
            obj.put("ZDF5GFRFG", SharePreference.getInstance().getInt("todayOpen"));
            obj.put("VFT45FGDS", GeneralUtilityFunctions.isInstalledFromPlayStore(activity));
            // getGsfAndroidId is sent under two keys, so both carry the same value.
            obj.put("F5T5YHFGF", GeneralUtilityFunctions.getGsfAndroidId(activity));

            // The same random number is put in the body and passed as the second call argument.
            int randNo = GeneralUtilityFunctions.randomNumber();

            obj.put("RANDOM", randNo);

            Log.e("reddemoptions", "GetRedeemOptions_Async");
            ApiServiceInterface postService = APIConnection.getRetrofit().create(ApiServiceInterface.class);

            // The userToken goes both as the first argument and inside the serialized body.
            postService.getReddemType(SharePreference.getInstance().getString("userToken"), String.valueOf(randNo), obj.toString())
                    .enqueue(new Callback<ApiResultModel>() {
                @Override
                public void onResponse(Call<ApiResultModel> call, Response<ApiResultModel> response) {
                    GetRedeemOptionsResult(response, activity);
                }

                @Override
                public void onFailure(Call<ApiResultModel> call, Throwable t) {
                    GeneralUtilityFunctions.dismissLoader();
                    // A cancelled call is silent apart from clearing the loader. Other failures
                    // show the timeout alert.
                    if (!call.isCanceled()) {
                        GeneralUtilityFunctions.showAlertDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }
            });
        } catch (Exception e) {
            // A failure while building or enqueuing the request means no callback will run, so the
            // loader has to be cleared here.
            e.printStackTrace();
            GeneralUtilityFunctions.dismissLoader();
        }
    }

    // handles the response of the redeem options request
    private void GetRedeemOptionsResult(Response<ApiResultModel> response, Activity activity) {
        // The body can be null for an unsuccessful HTTP response. The resulting exception is
        // thrown inside the try and only printed.
        ApiResultModel model = response.body();
        // The loader is dismissed before parsing, so a decrypt or parse failure still clears it.
        GeneralUtilityFunctions.dismissLoader();
        try {

            // The encrypted field is decrypted, turned into a string and mapped by Gson onto
            // RedeemOptionsResponseModel. A missing status makes the equals calls below throw into
            // the catch.
            RedeemOptionsResponseModel redeemOptionsResponseModel = new Gson().fromJson(new String(cipher.decrypt(model.getEncrypt())),
                    RedeemOptionsResponseModel.class);

            // Status "5" clears the session and restarts, and nothing else in this handler runs.
            if (redeemOptionsResponseModel.getStatus().equals("5")) {
                GeneralUtilityFunctions.clearSessionAndRestart(activity);
            } else {
                // A non-empty token in the reply replaces the stored one, so later requests send
                // the new token.
                if (!GeneralUtilityFunctions.isNullOrEmpty(redeemOptionsResponseModel.getUserToken())) {
                    SharePreference.getInstance().putString("userToken", redeemOptionsResponseModel.getUserToken());
                }

                // The options are shown only when the caller is a WithdrawList_Screen. Another
                // activity gets no visible result for status "1".
                if (redeemOptionsResponseModel.getStatus().equals("1")) {
                    if (activity instanceof WithdrawList_Screen) {
                        ((WithdrawList_Screen) activity).showRedeemOptions(redeemOptionsResponseModel);
                    }
                } else if (redeemOptionsResponseModel.getStatus().equals("0")) {
                    // Statuses "0" and "2" both show the server's message in a non-cancelable
                    // dialog.
                    GeneralUtilityFunctions.showAlertDialog(activity, activity.getString(R.string.app_name),
                            redeemOptionsResponseModel.getMessage(), false);
                } else if (redeemOptionsResponseModel.getStatus().equals("2")) {
                    GeneralUtilityFunctions.showAlertDialog(activity, activity.getString(R.string.app_name),
                            redeemOptionsResponseModel.getMessage(), false);
                }

                // This runs for every status except "5", including ones not matched above.
                if (!GeneralUtilityFunctions.isNullOrEmpty(redeemOptionsResponseModel.getTigerInApp())) {
                    FirebaseInAppMessaging.getInstance().triggerEvent(redeemOptionsResponseModel.getTigerInApp());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
