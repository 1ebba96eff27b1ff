/*
 * Credits a quick task by sending the points value and task id to saveQuickTask, along with stored
 * session values, the FCM registration id, device details and open counters. It then updates local
 * state from the reply. The constructor builds and encrypts the JSON body and enqueues the call.
 * The callback decrypts with the same cipher and stores any new userToken and EarningPoints. On
 * status "1" it shows a toast and asks Home_Screen to drop the task by the id kept in the taskId
 * field; status "5" restarts the session, and other statuses show the server message.
 */
package app.eldelin.rewards.async;

import android.app.Activity;
import android.os.Build;

import app.eldelin.rewards.R;
import app.eldelin.rewards.activity.Home_Screen;
import app.eldelin.rewards.api.APIConnection;
import app.eldelin.rewards.api.ApiServiceInterface;
import app.eldelin.rewards.model.ApiResultModel;
import app.eldelin.rewards.model.MainResponseModel;
import app.eldelin.rewards.utils.AESCipher;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;
import app.eldelin.rewards.utils.SharePreference;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.gson.Gson;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaveQuickTask_Async {
    public final AESCipher cipher;
    public final Activity activity;
    /**
     * Stored so the callback, which runs after the constructor has returned, can tell Home_Screen
     * which item to remove.
     */
    public final String taskId;

    public SaveQuickTask_Async(Activity mainActivity, String points, String taskId) {
        activity = mainActivity;
        this.taskId = taskId;
        cipher = new AESCipher();

        try {
            GeneralUtilityFunctions.showLoader(mainActivity);
            JSONObject requestObject = new JSONObject();
            // points is forwarded as the caller's string, with no parsing or range check here.
            requestObject.put("ZSDEWE4T", points);
            requestObject.put("CFERGBH", taskId);
            requestObject.put("DSFCET54Y", SharePreference.getInstance().getString("userId"));
            requestObject.put("HBD67HD", SharePreference.getInstance().getString("userToken"));
            // The GSF id is read twice and sent under two keys, here and again below.
            requestObject.put("LD76HDD", GeneralUtilityFunctions.getGsfAndroidId(mainActivity));
            requestObject.put("YGB6DH5", SharePreference.getInstance().getString("FCMregId"));
            requestObject.put("O78HD6D", SharePreference.getInstance().getString("AdID"));
            requestObject.put("BYHDY7HD", Build.MODEL);
            requestObject.put("FDS5VFDY", Build.VERSION.RELEASE);
            requestObject.put("FS6HD7JD", SharePreference.getInstance().getString("AppVersion"));
            requestObject.put("ZS6GDT5G", SharePreference.getInstance().getInt("totalOpen"));
            requestObject.put("DDS5GD7", SharePreference.getInstance().getInt("todayOpen"));
            requestObject.put("GBVD6HD", GeneralUtilityFunctions.isInstalledFromPlayStore(mainActivity));
            requestObject.put("FS4GD7JHD", GeneralUtilityFunctions.getGsfAndroidId(mainActivity));
            // The same number goes into the JSON under RANDOM and, as a string, into the second
            // call argument; 4821 becomes "4821" there.
            int random = GeneralUtilityFunctions.randomNumber();
            requestObject.put("RANDOM", random);

            // If encryption or any put above throws, the request is never created and the outer
            // catch only closes the loader.
            byte[] encryptedData = cipher.encrypt(requestObject.toString());

            Call<ApiResultModel> request = APIConnection.getRetrofit().create(ApiServiceInterface.class).saveQuickTask(
                    SharePreference.getInstance().getString("userToken"),
                    String.valueOf(random),
                    AESCipher.bytesToHex(encryptedData));
            request.enqueue(new Callback<ApiResultModel>() {
                @Override
                public void onResponse(Call<ApiResultModel> call,
                                       Response<ApiResultModel> response) {
                    // A null body from a non-success status makes getEncrypt throw inside the try,
                    // which shows the generic alert.
                    ApiResultModel tResponse = response.body();
                    try {
                        GeneralUtilityFunctions.dismissLoader();
                        MainResponseModel modelData = new Gson().fromJson(new String(cipher.decrypt(tResponse.getEncrypt())), MainResponseModel.class);
                        boolean redirectToSignInGate = modelData.getStatus().equals("5");

                        if (redirectToSignInGate) {
                            GeneralUtilityFunctions.clearSessionAndRestart(activity);
                            // The early return skips both the local updates and the in-app event
                            // below, so a status "5" reply triggers none of them.
                            return;
                        } else {
                            if (!GeneralUtilityFunctions.isNullOrEmpty(modelData.getUserToken())) {
                                SharePreference.getInstance().putString("userToken", modelData.getUserToken());
                            }
                            // EarningPoints is overwritten whenever the reply has a non-empty
                            // value, even when the status is not "1".
                            if (!GeneralUtilityFunctions.isNullOrEmpty(modelData.getEarningPoint())) {
                                SharePreference.getInstance().putString("EarningPoints", modelData.getEarningPoint());
                            }

                            if (modelData.getStatus().equals("1")) {
                                // The toast is shown on status "1" whatever the screen; only a
                                // Home_Screen activity also gets the item removed.
                                GeneralUtilityFunctions.showToast(activity, "Congratulations! Your quick tasks points are credited in your wallet.");
                                if (activity instanceof Home_Screen) {
                                    ((Home_Screen) activity).removeItemById(taskId);
                                }
                            } else {
                                // Statuses other than "1" and "5" show the server's message, and
                                // the task item stays in the list.
                                GeneralUtilityFunctions.showAlertDialog(activity, activity.getString(R.string.app_name), modelData.getMessage(), false);
                            }
                        }
                        if (!GeneralUtilityFunctions.isNullOrEmpty(modelData.getTigerInApp())) {
                            FirebaseInAppMessaging.getInstance().triggerEvent(modelData.getTigerInApp());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Decryption, parsing and null-field errors all fall through to this one
                        // connectivity message.
                        GeneralUtilityFunctions.showAlertDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }

                @Override
                public void onFailure(Call<ApiResultModel> call, Throwable t) {
                    GeneralUtilityFunctions.dismissLoader();

                    // Cancelled calls only close the loader, with no dialog shown.
                    if (!call.isCanceled()) {
                        GeneralUtilityFunctions.showAlertDialog(mainActivity, mainActivity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }
            });
        } catch (Exception e) {
            // Reached only when the request could not be built or encrypted, so no callback will
            // follow; no dialog is shown.
            GeneralUtilityFunctions.dismissLoader();
            e.printStackTrace();
        }
    }
}
