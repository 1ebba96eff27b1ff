/*
 * Fetches the sub-options for one redeem option and hands them to the withdraw sub-list screen.
 * The constructor does all the work: it shows a loader, builds a JSON body from the option id,
 * stored session values and device details, enqueues a getReddemTypeList call, and returns before
 * any reply. The reply's encrypted field is decrypted with this instance's cipher and parsed with
 * Gson. Its status string then routes it to a session reset, to the screen's bindSubOptions, or to
 * an alert. The stored user token is read when the request is built and may be replaced from the
 * reply.
 */
package app.eldelin.rewards.async;

import android.app.Activity;
import android.os.Build;

import app.eldelin.rewards.R;
import app.eldelin.rewards.activity.WithdrawsubList_Screen;
import app.eldelin.rewards.api.APIConnection;
import app.eldelin.rewards.api.ApiServiceInterface;
import app.eldelin.rewards.model.ApiResultModel;
import app.eldelin.rewards.model.RedeemOptionsSubListResponseModel;
import app.eldelin.rewards.utils.AESCipher;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;
import app.eldelin.rewards.utils.SharePreference;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.gson.Gson;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetRedeemSubOptionsList_Async {
    /**
     * Created per request and used only in onResponse to decrypt the reply.
     */
    public final AESCipher cipher;
    /**
     * Kept so the callbacks can reach the calling screen and show dialogs on it after the
     * constructor has returned.
     */
    public final Activity activity;
    /**
     * Construction itself sends the request, so creating two instances sends two requests.
     * OptionId goes into the body unchanged.
     */
    public GetRedeemSubOptionsList_Async(Activity activity, String OptionId) {
        this.activity = activity;
        cipher = new AESCipher();
        try {

            // The loader is shown before anything can fail, which is why the outer catch and both
            // callbacks dismiss it.
            GeneralUtilityFunctions.showLoader(activity);

            JSONObject requestJson = new JSONObject();
            requestJson.put("SAEW34TDR",OptionId);
            requestJson.put("DSFR457YFY", SharePreference.getInstance().getString("userId"));

            requestJson.put("FGDFGFDS",SharePreference.getInstance().getString("userToken"));//UserToken

            requestJson.put("BD56GBD",GeneralUtilityFunctions.getGsfAndroidId(activity));//unique Id
            requestJson.put("GFJFGJ",SharePreference.getInstance().getString("AdID"));

            requestJson.put("VB5346", Build.MODEL);//device model
            requestJson.put("DFTWE4", Build.VERSION.RELEASE);//device version
            requestJson.put("G434T4",SharePreference.getInstance().getString("AppVersion"));//app version Code

            //Fetch count of open
            requestJson.put("GG657",SharePreference.getInstance().getInt("totalOpen"));
            requestJson.put("G53455Y",SharePreference.getInstance().getInt("todayOpen"));//today open
            requestJson.put("GH5475",GeneralUtilityFunctions.isInstalledFromPlayStore(activity));//install flag
            // The same value goes into the body as RANDOM and, as a string, into the call's second
            // argument. Both come from this one variable, so they always match.
            int randomNumber = GeneralUtilityFunctions.randomNumber();
            requestJson.put("RANDOM", randomNumber);
            ApiServiceInterface apiService = APIConnection.getRetrofit().create(ApiServiceInterface.class);
            // The stored token is passed both in the body and as the call's first argument.
            Call<ApiResultModel> callMethod = apiService.getReddemTypeList(SharePreference.getInstance().getString("userToken"),
                    String.valueOf(randomNumber), requestJson.toString());
            // enqueue returns at once, and the result arrives later in exactly one of onResponse
            // or onFailure.
            callMethod.enqueue(new Callback<ApiResultModel>() {

                @Override
                public void onResponse(Call<ApiResultModel> call, Response<ApiResultModel> response) {
                    // Retrofit gives a null body for non-success HTTP codes. The null only
                    // surfaces inside the try below, through result.getEncrypt().
                    ApiResultModel result = response.body();
                    try {
                        // Dismissed before decrypting so the loader clears even when the body is
                        // null or decryption or parsing throws; those errors show the failure dialog.
                        GeneralUtilityFunctions.dismissLoader();
                        String resultJson = new String(cipher.decrypt(result.getEncrypt()));
                        RedeemOptionsSubListResponseModel response_model = new Gson().fromJson(resultJson, RedeemOptionsSubListResponseModel.class);
                        // Status "5" clears the session and restarts, and skips token storage,
                        // binding and the in-app event.
                        if(response_model.getStatus().equals("5")) {
                            GeneralUtilityFunctions.clearSessionAndRestart(activity);
                        } else {
                            // The token is saved before any screen callback runs, so requests
                            // started from bindSubOptions read the new value. A null or empty
                            // token leaves the stored one as it is.
                            if (!GeneralUtilityFunctions.isNullOrEmpty(response_model.getUserToken())) {
                                SharePreference.getInstance().putString("userToken", response_model.getUserToken());
                            }
                            if (response_model.getStatus().equals("1")) {
                                // If the activity is any other screen, the sub-options are dropped
                                // silently, though alerts for other statuses still show on it.
                                if (activity instanceof WithdrawsubList_Screen) {
                                    ((WithdrawsubList_Screen) activity).bindSubOptions(response_model);
                                }
                            } else if (response_model.getStatus().equals("0")) {
                                GeneralUtilityFunctions.showAlertDialog(activity, activity.getString(R.string.app_name), response_model.getMessage(), false);
                            } else if (response_model.getStatus().equals("2")) {
                                GeneralUtilityFunctions.showAlertDialog(activity, activity.getString(R.string.app_name), response_model.getMessage(), false);
                            }
                            // Runs for any status but "5", including values other than 0, 1 and 2,
                            // which bind nothing and show no alert.
                            if(!GeneralUtilityFunctions.isNullOrEmpty(response_model.getTigerInApp())){
                                FirebaseInAppMessaging fiam = FirebaseInAppMessaging.getInstance();
                                fiam.triggerEvent(response_model.getTigerInApp());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Uses the same text as the network-failure dialog, so a bad body and a
                        // failed connection look alike to the user.
                        GeneralUtilityFunctions.showAlertDialog(activity, activity.getString(R.string.app_name),  "Oops! This service is taking too much time to respond. please check your internet connection & try again.",false);
                    }
                }

                @Override
                public void onFailure(Call<ApiResultModel> call, Throwable t) {
                    GeneralUtilityFunctions.dismissLoader();
                    // A cancelled call only clears the loader, and every other failure shows the
                    // dialog.
                    if (!call.isCanceled()) {
                        GeneralUtilityFunctions.showAlertDialog(activity, activity.getString(R.string.app_name),  "Oops! This service is taking too much time to respond. please check your internet connection & try again.",false);

                    }
                }
            });

        } catch (Exception e) {
            // Errors while building or enqueueing only log and clear the loader, with no dialog.
            // If the throw comes before enqueue, no request is sent.
            e.printStackTrace();
            GeneralUtilityFunctions.dismissLoader();

        }
    }
}
