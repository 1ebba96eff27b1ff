/*
 * Asks the server to record that an offer is being shared and hands a successful reply to the
 * offer screen for sharing. The constructor shows the loader, puts the task id and share type with
 * the common keys and a random number into a JSON body, encrypts it with AESCipher and enqueues it
 * as hex along with the stored token. The callback decrypts the reply into ReferResponseModel.
 * Status 5 ends the session. Otherwise any non-empty token and earning points are stored, status 1
 * goes to shareReferOffer, and statuses 0 and 2 show the server message.
 */
package app.eldelin.rewards.async;

import android.app.Activity;

import app.eldelin.rewards.R;
import app.eldelin.rewards.activity.OfferInformation_Screen;
import app.eldelin.rewards.api.APIConnection;
import app.eldelin.rewards.api.ApiServiceInterface;
import app.eldelin.rewards.model.ApiResultModel;
import app.eldelin.rewards.model.ReferResponseModel;
import app.eldelin.rewards.utils.AESCipher;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;
import app.eldelin.rewards.utils.SharePreference;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.gson.Gson;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaveShareOffer_Async {
    /**
     * The same cipher encrypts the request and decrypts the reply in the callback.
     */
    public final AESCipher cipher;
    public final Activity activity;
    /**
     * Kept for the callback, which copies it onto the response model before the screen shares.
     */
    public final String type;

    /**
     * Creating an instance sends the request at once. The result reaches the screen only through
     * shareReferOffer or a dialog.
     */
    public SaveShareOffer_Async(OfferInformation_Screen mainActivity, String taskId, String type) {
        activity = mainActivity;
        this.type = type;
        cipher = new AESCipher();

        try {
            GeneralUtilityFunctions.showLoader(mainActivity);
            JSONObject requestObject = new JSONObject();
            requestObject.put("SOTK4ID8", taskId);
            requestObject.put("SOTY7PE2", type);
            RequestKeys.putCommon(requestObject, mainActivity);
            // The number is sent both inside the encrypted body and as its own argument, so the
            // two values agree.
            int random = GeneralUtilityFunctions.randomNumber();
            requestObject.put("RANDOM", random);

            byte[] encryptedData = cipher.encrypt(requestObject.toString());

            Call<ApiResultModel> request = APIConnection.getRetrofit().create(ApiServiceInterface.class).shareOffer(
                    SharePreference.getInstance().getString("userToken"),
                    String.valueOf(random),
                    AESCipher.bytesToHex(encryptedData));
            request.enqueue(new Callback<ApiResultModel>() {
                @Override
                public void onResponse(Call<ApiResultModel> call,
                                       Response<ApiResultModel> response) {
                    // A failed HTTP status gives a null body. The exception thrown next is caught
                    // below after the loader is closed, so no dialog appears.
                    ApiResultModel tResponse = response.body();
                    try {
                        GeneralUtilityFunctions.dismissLoader();
                        ReferResponseModel modelData = new Gson().fromJson(new String(cipher.decrypt(tResponse.getEncrypt())), ReferResponseModel.class);

                        // Status 5 restarts with a cleared session and returns before the token,
                        // the points or the in-app event are handled.
                        if (modelData.getStatus().equals("5")) {
                            GeneralUtilityFunctions.clearSessionAndRestart(activity);
                            return;
                        } else {
                            if (!GeneralUtilityFunctions.isNullOrEmpty(modelData.getUserToken())) {
                                SharePreference.getInstance().putString("userToken", modelData.getUserToken());
                            }
                            // Earning points are stored only when the reply carries a non-empty
                            // value, so an empty field keeps the previous balance in preferences.
                            if (!GeneralUtilityFunctions.isNullOrEmpty(modelData.getEarningPoint())) {
                                SharePreference.getInstance().putString("EarningPoints", modelData.getEarningPoint());
                            }

                            if (modelData.getStatus().equals("1")) {
                                // shareReferOffer branches on the type: "3" copies the link, "2"
                                // shares the image.
                                modelData.setType(type);
                                if (activity instanceof OfferInformation_Screen) {
                                    ((OfferInformation_Screen) activity).shareReferOffer(modelData);
                                }
                            } else if (modelData.getStatus().equals("0") || modelData.getStatus().equals("2")) {
                                GeneralUtilityFunctions.showAlertDialog(activity, activity.getString(R.string.app_name), modelData.getMessage(), false);
                            }
                        }
                        // Runs for every status except 5, after the sharing or the dialog.
                        if (!GeneralUtilityFunctions.isNullOrEmpty(modelData.getTigerInApp())) {
                            FirebaseInAppMessaging.getInstance().triggerEvent(modelData.getTigerInApp());
                        }

                    } catch (Exception e) {
                        // Decryption, parsing and screen errors all stop here and are only logged.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ApiResultModel> call, Throwable t) {
                    GeneralUtilityFunctions.dismissLoader();

                    // Cancellation closes the loader without an alert. Other failures show the
                    // network alert on mainActivity.
                    if (!call.isCanceled()) {
                        GeneralUtilityFunctions.showAlertDialog(mainActivity, mainActivity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }
            });
        } catch (Exception e) {
            // An error while building, encrypting or creating the call closes the loader, and no
            // request is sent.
            GeneralUtilityFunctions.dismissLoader();
            e.printStackTrace();
        }
    }
}
