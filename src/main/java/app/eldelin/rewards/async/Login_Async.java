/*
 * Sends a sign-in request built from the ApiRequestData and the referral code typed on
 * Singin_Screen. The request is encrypted with AESCipher and sent as a hex string. The reply is
 * decrypted with the same cipher into a UserProfileModel. On status "1" the session is written to
 * SharePreference and Home_Screen starts with the rest of the task closed. Status "0" or "2" shows
 * the server's message, and "5" clears the session and restarts. A token in the reply is stored
 * before the status is handled.
 */
package app.eldelin.rewards.async;

import android.content.Intent;

import app.eldelin.rewards.R;
import app.eldelin.rewards.activity.Home_Screen;
import app.eldelin.rewards.activity.Singin_Screen;
import app.eldelin.rewards.api.APIConnection;
import app.eldelin.rewards.api.ApiServiceInterface;
import app.eldelin.rewards.model.ApiRequestData;
import app.eldelin.rewards.model.ApiResultModel;
import app.eldelin.rewards.model.UserProfileModel;
import app.eldelin.rewards.utils.AESCipher;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;
import app.eldelin.rewards.utils.SharePreference;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.gson.Gson;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Signs the Google account in with the typed referral code, stores the session and opens
 * Home_Screen.
 */
public class Login_Async {
    public final AESCipher cipher;
    public final Singin_Screen activity;

    public Login_Async(Singin_Screen mainActivity, ApiRequestData apiRequestData) {
        activity = mainActivity;
        cipher = new AESCipher();

        try {
            // The loader is shown first. The reply, a failure and a build exception each dismiss
            // it.
            GeneralUtilityFunctions.showLoader(mainActivity);
            // The trimmed text of the referral field is set on apiRequestData before its getters
            // are read below. An empty field gives an empty code.
            apiRequestData.setReferralCode(mainActivity.referralCode.getText().toString().trim());

            JSONObject requestObject = new JSONObject();
            // A getter that returns null leaves its key out, because JSONObject.put removes a key
            // whose value is null.
            requestObject.put("LGE5ML8A", apiRequestData.getEmailId());
            requestObject.put("LGF3NM6B", apiRequestData.getFirstName());
            requestObject.put("LGL7NM2C", apiRequestData.getLastName());
            requestObject.put("LGP1IM9D", apiRequestData.getProfileImage());
            requestObject.put("LGR4CD5E", apiRequestData.getReferralCode());
            RequestKeys.putCommon(requestObject, mainActivity);
            // The random number is put in the body and also passed, as a string, as the second
            // call argument.
            int random = GeneralUtilityFunctions.randomNumber();
            requestObject.put("RANDOM", random);

            // The JSON is encrypted and sent as a hex string, not as plain JSON.
            byte[] encryptedData = cipher.encrypt(requestObject.toString());

            Call<ApiResultModel> request = APIConnection.getRetrofit().create(ApiServiceInterface.class).login(
                    SharePreference.getInstance().getString("userToken"),
                    String.valueOf(random),
                    AESCipher.bytesToHex(encryptedData));
            request.enqueue(new Callback<ApiResultModel>() {
                @Override
                public void onResponse(Call<ApiResultModel> call,
                                       Response<ApiResultModel> response) {
                    // A null body makes tResponse.getEncrypt() throw inside the try. The loader is
                    // already dismissed then, and only a stack trace is printed.
                    ApiResultModel tResponse = response.body();
                    try {
                        GeneralUtilityFunctions.dismissLoader();
                        UserProfileModel modelData = new Gson().fromJson(new String(cipher.decrypt(tResponse.getEncrypt())), UserProfileModel.class);

                        // Status "5" returns here, which also skips the in-app trigger below.
                        if (modelData.getStatus().equals("5")) {
                            GeneralUtilityFunctions.clearSessionAndRestart(activity);
                            return;
                        } else {
                            if (!GeneralUtilityFunctions.isNullOrEmpty(modelData.getUserToken())) {
                                SharePreference.getInstance().putString("userToken", modelData.getUserToken());
                            }

                            if (modelData.getStatus().equals("1")) {
                                // The login flag, userId and details are all written before
                                // Home_Screen is started, so they are in place when it opens.
                                SharePreference.getInstance().putBoolean("ISLOGIN", true);
                                SharePreference.getInstance().putString("userId", modelData.getUserId());
                                SharePreference.getInstance().putString("UserDetails", new Gson().toJson(modelData.getUserDetails()));
                                // When the reply's earning point is empty, the previously stored
                                // balance is kept.
                                if (!GeneralUtilityFunctions.isNullOrEmpty(modelData.getEarningPoint())) {
                                    SharePreference.getInstance().putString("EarningPoints", modelData.getEarningPoint());
                                }
                                // Home_Screen reloads the home data when it sees isFromLogin.
                                Intent intent = new Intent(activity, Home_Screen.class);
                                intent.putExtra("isFromLogin", true);
                                activity.startActivity(intent);
                                // finishAffinity() closes this screen and the ones below it in the
                                // task, so Back from Home_Screen does not return to sign-in.
                                activity.finishAffinity();
                            } else if (modelData.getStatus().equals("0") || modelData.getStatus().equals("2")) {
                                // The sign-in screen stays open behind the alert, so the user can
                                // try again.
                                GeneralUtilityFunctions.showAlertDialog(activity, activity.getString(R.string.app_name), modelData.getMessage(), false);
                            }
                        }
                        // This is reached for every status except "5", which returned above.
                        if (!GeneralUtilityFunctions.isNullOrEmpty(modelData.getTigerInApp())) {
                            FirebaseInAppMessaging.getInstance().triggerEvent(modelData.getTigerInApp());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ApiResultModel> call, Throwable t) {
                    GeneralUtilityFunctions.dismissLoader();

                    // A cancelled call ends silently. Other failures show the fixed timeout
                    // message.
                    if (!call.isCanceled()) {
                        GeneralUtilityFunctions.showAlertDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }
            });
        } catch (Exception e) {
            // This runs when building or encrypting the request throws. No call was enqueued, so
            // the loader is dismissed here.
            GeneralUtilityFunctions.dismissLoader();
            e.printStackTrace();
        }
    }
}
