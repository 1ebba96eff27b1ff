/*
 * Sends a withdrawal request for a chosen option and passes the decrypted reply to the withdraw
 * screen. The constructor shows the loader and puts the option id, its type, the user's input, the
 * common keys and a random number into a JSON body. It encrypts that body with AESCipher and
 * enqueues it as hex with the stored token. The callback decrypts the reply into
 * FinalWithdrawPointsResponseModel, ends the session on status 5, and otherwise stores any new
 * token and calls onWithdrawResponse.
 */
package app.eldelin.rewards.async;

import android.app.Activity;

import app.eldelin.rewards.R;
import app.eldelin.rewards.activity.WithdrawsubList_Screen;
import app.eldelin.rewards.api.APIConnection;
import app.eldelin.rewards.api.ApiServiceInterface;
import app.eldelin.rewards.model.ApiResultModel;
import app.eldelin.rewards.model.FinalWithdrawPointsResponseModel;
import app.eldelin.rewards.utils.AESCipher;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;
import app.eldelin.rewards.utils.SharePreference;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.gson.Gson;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawPoint_Async {
    /**
     * The same cipher serves the request and the reply.
     */
    public final AESCipher cipher;
    public final Activity activity;

    /**
     * id, type and input are put into the JSON as given, and creating the instance sends the
     * request.
     */
    public WithdrawPoint_Async(WithdrawsubList_Screen mainActivity, String id, String type, String input) {
        activity = mainActivity;
        cipher = new AESCipher();

        try {
            GeneralUtilityFunctions.showLoader(mainActivity);
            JSONObject requestObject = new JSONObject();
            requestObject.put("WDID8PT3", id);
            requestObject.put("WDTY2PE7", type);
            requestObject.put("WDIN5PT1", input);
            RequestKeys.putCommon(requestObject, mainActivity);
            int random = GeneralUtilityFunctions.randomNumber();
            // The number is both inside the encrypted body and passed as its own argument, so the
            // two match.
            requestObject.put("RANDOM", random);

            byte[] encryptedData = cipher.encrypt(requestObject.toString());

            Call<ApiResultModel> request = APIConnection.getRetrofit().create(ApiServiceInterface.class).WithdrawPoints(
                    SharePreference.getInstance().getString("userToken"),
                    String.valueOf(random),
                    AESCipher.bytesToHex(encryptedData));
            request.enqueue(new Callback<ApiResultModel>() {
                @Override
                public void onResponse(Call<ApiResultModel> call,
                                       Response<ApiResultModel> response) {
                    // On a failed HTTP status the body is null. The catch below then only logs the
                    // error, after the loader has been closed.
                    ApiResultModel tResponse = response.body();
                    try {
                        GeneralUtilityFunctions.dismissLoader();
                        FinalWithdrawPointsResponseModel modelData = new Gson().fromJson(new String(cipher.decrypt(tResponse.getEncrypt())), FinalWithdrawPointsResponseModel.class);

                        // Status 5 restarts with a cleared session. The return skips the token,
                        // the screen callback and the in-app event.
                        if (modelData.getStatus().equals("5")) {
                            GeneralUtilityFunctions.clearSessionAndRestart(activity);
                            return;
                        } else {
                            // Only a non-empty token replaces the stored one.
                            if (!GeneralUtilityFunctions.isNullOrEmpty(modelData.getUserToken())) {
                                SharePreference.getInstance().putString("userToken", modelData.getUserToken());
                            }

                            // The screen shows the result of every status, refusals included.
                            if (activity instanceof WithdrawsubList_Screen) {
                                ((WithdrawsubList_Screen) activity).onWithdrawResponse(modelData);
                            }
                        }
                        // Fires after the screen has handled the reply, for every status except 5.
                        if (!GeneralUtilityFunctions.isNullOrEmpty(modelData.getTigerInApp())) {
                            FirebaseInAppMessaging.getInstance().triggerEvent(modelData.getTigerInApp());
                        }

                    } catch (Exception e) {
                        // Decryption, parsing and screen errors are only printed, and the user
                        // sees no message.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ApiResultModel> call, Throwable t) {
                    GeneralUtilityFunctions.dismissLoader();

                    // A cancelled call shows nothing. Other failures show the network alert.
                    if (!call.isCanceled()) {
                        GeneralUtilityFunctions.showAlertDialog(mainActivity, mainActivity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }
            });
        } catch (Exception e) {
            // A failure before the call is enqueued closes the loader, and no withdrawal is sent.
            GeneralUtilityFunctions.dismissLoader();
            e.printStackTrace();
        }
    }
}
