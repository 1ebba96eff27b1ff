/*
 * Sends a claim for one day's daily bonus and hands the decrypted result to the daily bonus
 * screen. The constructor does all the work. It shows the loader and builds a JSON body from the
 * day's points and id, the common keys and a random number. It encrypts that body with AESCipher
 * and enqueues it through Retrofit as hex, with the stored token and the same random number. The
 * callback decrypts the reply into EverydayBonusDataModel, ends the session on status 5, and
 * otherwise stores any new token and passes the model to the screen.
 */
package app.eldelin.rewards.async;

import android.app.Activity;

import app.eldelin.rewards.R;
import app.eldelin.rewards.activity.DaliyBonus_Screen;
import app.eldelin.rewards.api.APIConnection;
import app.eldelin.rewards.api.ApiServiceInterface;
import app.eldelin.rewards.model.ApiResultModel;
import app.eldelin.rewards.model.EverydayBonusDataModel;
import app.eldelin.rewards.utils.AESCipher;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;
import app.eldelin.rewards.utils.SharePreference;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.gson.Gson;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaveEverydayCheckinAsync {
    /**
     * The one cipher both encrypts the request and later decrypts the response inside the
     * callback.
     */
    public final AESCipher cipher;
    public final Activity activity;

    /**
     * Creating an instance starts the request, and the result reaches the screen only through
     * applyDailyBonusStatus.
     */
    public SaveEverydayCheckinAsync(DaliyBonus_Screen mainActivity, String dayPoints, String dayId) {
        activity = mainActivity;
        cipher = new AESCipher();

        try {
            GeneralUtilityFunctions.showLoader(mainActivity);
            JSONObject requestObject = new JSONObject();
            requestObject.put("DBPT7NT4", dayPoints);
            requestObject.put("DBID3YY9", dayId);
            RequestKeys.putCommon(requestObject, mainActivity);
            // The same number goes inside the encrypted body and as a separate call argument, so
            // both copies match for this request.
            int random = GeneralUtilityFunctions.randomNumber();
            requestObject.put("RANDOM", random);

            byte[] encryptedData = cipher.encrypt(requestObject.toString());

            Call<ApiResultModel> request = APIConnection.getRetrofit().create(ApiServiceInterface.class).saveDailyBonus(
                    SharePreference.getInstance().getString("userToken"),
                    String.valueOf(random),
                    AESCipher.bytesToHex(encryptedData));
            request.enqueue(new Callback<ApiResultModel>() {
                @Override
                public void onResponse(Call<ApiResultModel> call,
                                       Response<ApiResultModel> response) {
                    // On an unsuccessful HTTP status body() is null. getEncrypt then throws inside
                    // the try after the loader is closed, and the exception is only printed, so
                    // the user sees nothing.
                    ApiResultModel tResponse = response.body();
                    try {
                        GeneralUtilityFunctions.dismissLoader();
                        EverydayBonusDataModel modelData = new Gson().fromJson(new String(cipher.decrypt(tResponse.getEncrypt())), EverydayBonusDataModel.class);

                        // Status 5 clears the session and restarts. The early return skips the
                        // token update, the screen update and the in-app event.
                        if (modelData.getStatus().equals("5")) {
                            GeneralUtilityFunctions.clearSessionAndRestart(activity);
                            return;
                        } else {
                            // The stored token is replaced only by a non-empty value, and later
                            // requests send it both through RequestKeys and as the token argument.
                            if (!GeneralUtilityFunctions.isNullOrEmpty(modelData.getUserToken())) {
                                SharePreference.getInstance().putString("userToken", modelData.getUserToken());
                            }
                            // The screen has no branch of its own for a refusal, so its message is
                            // shown here; the screen still takes every status to redraw the streak.
                            if (modelData.getStatus().equals("0")) {
                                GeneralUtilityFunctions.showAlertDialog(activity, activity.getString(R.string.app_name), modelData.getMessage(), false);
                            }
                            if (activity instanceof DaliyBonus_Screen) {
                                ((DaliyBonus_Screen) activity).applyDailyBonusStatus(modelData);
                            }
                        }
                        // For any status other than 5, a non-empty tigerInApp value is fired as a
                        // Firebase In-App Messaging event after the screen has been updated.
                        if (!GeneralUtilityFunctions.isNullOrEmpty(modelData.getTigerInApp())) {
                            FirebaseInAppMessaging.getInstance().triggerEvent(modelData.getTigerInApp());
                        }

                    } catch (Exception e) {
                        // Decryption, JSON parsing, a null status and errors from the screen all
                        // end here, with no message shown.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ApiResultModel> call, Throwable t) {
                    GeneralUtilityFunctions.dismissLoader();

                    // A cancelled call closes the loader silently. Any other failure, such as a
                    // timeout or no network, shows the alert.
                    if (!call.isCanceled()) {
                        GeneralUtilityFunctions.showAlertDialog(mainActivity, mainActivity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }
            });
        } catch (Exception e) {
            // A failure while building or encrypting the request lands here. The loader is closed,
            // nothing is enqueued and no message is shown.
            GeneralUtilityFunctions.dismissLoader();
            e.printStackTrace();
        }
    }
}
