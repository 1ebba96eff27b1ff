/*
 * Requests the details of one task and shows them on the offer information screen. The constructor
 * shows a loader, builds a JSON body holding the task id, stored session values and device
 * details, enqueues getOfferDetails, and returns before the reply. onResponse decrypts the reply's
 * encrypted field with this instance's cipher and parses an OfferInfoResponseModel. It then acts
 * on the status: "5" resets the session, "1" calls populateOfferDetails, and "0" and "2" show the
 * server message. A missing body, a decryption or parsing error, and a network failure all end in
 * the same timeout dialog.
 */
package app.eldelin.rewards.async;

import android.app.Activity;
import android.os.Build;

import app.eldelin.rewards.R;
import app.eldelin.rewards.activity.OfferInformation_Screen;
import app.eldelin.rewards.api.APIConnection;
import app.eldelin.rewards.api.ApiServiceInterface;
import app.eldelin.rewards.model.ApiResultModel;
import app.eldelin.rewards.model.OfferInfoResponseModel;
import app.eldelin.rewards.utils.AESCipher;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;
import app.eldelin.rewards.utils.SharePreference;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.gson.Gson;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetTaskInfo_Async {
    /**
     * Per-instance cipher, used only to decrypt the reply.
     */
    public final AESCipher cipher;
    /**
     * Kept for the callbacks, which run after the constructor has returned.
     */
    public final Activity activity;
    /**
     * Building the object sends the request, and TaskId goes into the body unchanged. A null
     * TaskId leaves its key out, since JSONObject.put with a null value removes the mapping.
     */
    public GetTaskInfo_Async(final Activity activity, String TaskId) {
        this.activity = activity;
        cipher = new AESCipher();
        try {
            // Shown before any step can throw, so each exit path below dismisses it.
            GeneralUtilityFunctions.showLoader(activity);

            JSONObject requestJson = new JSONObject();

            requestJson.put("DT6BHF8J",SharePreference.getInstance().getString("userId"));//userId
            requestJson.put("QWERFR",SharePreference.getInstance().getString("userToken"));//UserToken
            requestJson.put("SDRFEDYFGV",TaskId);
            requestJson.put("XZDFWERT",SharePreference.getInstance().getString("AdID"));//adid
            requestJson.put("DSFEYY",Build.MODEL);//device model
            requestJson.put("XBF7HW",Build.VERSION.RELEASE);//device version
            requestJson.put("ZXDWET",SharePreference.getInstance().getString("AppVersion"));//app version Code

            //Fetch count of open
            requestJson.put("DSFT45YUK",SharePreference.getInstance().getInt("totalOpen"));
            requestJson.put("KKE5YU",SharePreference.getInstance().getInt("todayOpen"));//today open
            requestJson.put("FDSERY6RT",  GeneralUtilityFunctions.getGsfAndroidId(activity));//androidid
            // Used twice: as RANDOM in the body and, as a string, as the call's second argument.
            int randomNumber = GeneralUtilityFunctions.randomNumber();

            requestJson.put("RANDOM", randomNumber);
            ApiServiceInterface apiService = APIConnection.getRetrofit().create(ApiServiceInterface.class);
            // The stored token travels in the body and as the call's first argument.
            final Call<ApiResultModel> callMethod = apiService.getOfferDetails(SharePreference.getInstance().getString("userToken"),
                    String.valueOf(randomNumber), requestJson.toString());
            callMethod.enqueue(new Callback<ApiResultModel>() {
                @Override
                public void onResponse(Call<ApiResultModel> call, Response<ApiResultModel> response) {
                    // Null for non-success HTTP codes. The null is only dereferenced inside the
                    // try, so it ends in the catch.
                    ApiResultModel result = response.body();
                    try {
                        // Dismissed before decryption so the loader clears even when the body is
                        // null or parsing throws; those errors show the failure dialog.
                        GeneralUtilityFunctions.dismissLoader();
                        String resultJson = new String(cipher.decrypt(result.getEncrypt()));
                        OfferInfoResponseModel response_model = new Gson().fromJson(resultJson, OfferInfoResponseModel.class);
                        // Status "5" skips token storage, population and the in-app event.
                        if(response_model.getStatus().equals("5")) {
                            GeneralUtilityFunctions.clearSessionAndRestart(activity);
                        } else{
                        // Stored before populateOfferDetails, so requests started from the screen
                        // use the new token. A null or empty token keeps the old one.
                        if(!GeneralUtilityFunctions.isNullOrEmpty(response_model.getUserToken())){
                            SharePreference.getInstance().putString("userToken",response_model.getUserToken());
                        }
                        if (response_model.getStatus().equals("1")) {
                            // On any other screen type the details are dropped, though alerts for
                            // other statuses still show.
                            if(activity instanceof OfferInformation_Screen){
                                ((OfferInformation_Screen)activity).populateOfferDetails(response_model);
                            }
                        } else if (response_model.getStatus().equals("0")) {
                            GeneralUtilityFunctions.showAlertDialog(activity, activity.getString(R.string.app_name), response_model.getMessage(), false);
                        } else if (response_model.getStatus().equals("2")) {
                            GeneralUtilityFunctions.showAlertDialog(activity, activity.getString(R.string.app_name), response_model.getMessage(), false);
                        }
                        // Reached for every status except "5", including unknown ones, which
                        // otherwise do nothing.
                        if(!GeneralUtilityFunctions.isNullOrEmpty(response_model.getTigerInApp())){
                            FirebaseInAppMessaging fiam = FirebaseInAppMessaging.getInstance();
                            fiam.triggerEvent(response_model.getTigerInApp());
                        }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        GeneralUtilityFunctions.showAlertDialog(activity, activity.getString(R.string.app_name),  "Oops! This service is taking too much time to respond. please check your internet connection & try again.",false);
                    }
                }

                @Override
                public void onFailure(Call<ApiResultModel> call, Throwable t) {
                    GeneralUtilityFunctions.dismissLoader();
                    // A cancelled call only clears the loader, and any other failure shows the
                    // dialog.
                    if (!call.isCanceled()) {
                        GeneralUtilityFunctions.showAlertDialog(activity, activity.getString(R.string.app_name),  "Oops! This service is taking too much time to respond. please check your internet connection & try again.",false);

                    }
                }
            });
        } catch (Exception e) {
            // Errors while building or enqueueing clear the loader and log without a dialog. If
            // the throw comes before enqueue, no request goes out.
            GeneralUtilityFunctions.dismissLoader();
            e.printStackTrace();
        }
    }
}
