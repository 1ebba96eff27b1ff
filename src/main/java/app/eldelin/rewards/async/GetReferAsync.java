/*
 * Loads the user's referral data and passes it to the invite screen. The constructor shows a
 * loader, builds a JSON body from stored session values and device details, enqueues a
 * getReferData call and returns. When the reply arrives, its encrypted field is decrypted with
 * this instance's cipher and parsed into a ReferResponseModel. It is then routed by status: "5"
 * resets the session, "1" and "2" both go to setData, and "0" shows the server message. The Log.e
 * calls trace each stage under the "invite" tag.
 */
package app.eldelin.rewards.async;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import app.eldelin.rewards.R;
import app.eldelin.rewards.activity.Invite_Screen;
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

public class GetReferAsync {
    /**
     * One cipher per instance, used only by onResponse to decrypt the reply.
     */
    public final AESCipher cipher;
    /**
     * Held so the callbacks can reach the invite screen and show dialogs after the constructor has
     * returned.
     */
    public final Activity activity;
    public GetReferAsync(final Activity activity) {
        this.activity = activity;
        cipher = new AESCipher();
        try {
            // Shown first, so each later exit path (the outer catch, onResponse and onFailure)
            // dismisses it.
            GeneralUtilityFunctions.showLoader(activity);

            JSONObject requestJson = new JSONObject();
            requestJson.put("LDF78HD6DF",SharePreference.getInstance().getString("userId"));//UserId
            requestJson.put("WEWERE",SharePreference.getInstance().getString("userToken"));//UserToken
            requestJson.put("NDTR5VD",SharePreference.getInstance().getString("AdID"));
            requestJson.put("DVY6BNFD",Build.MODEL);//device model
            requestJson.put("ASDADA",Build.VERSION.RELEASE);//device version
            requestJson.put("XXZYBD6",SharePreference.getInstance().getString("AppVersion"));//app version Code

            //Fetch count of open
            requestJson.put("KDFB6CFBH",SharePreference.getInstance().getInt("totalOpen"));
            requestJson.put("FGR5YYJH",SharePreference.getInstance().getInt("todayOpen"));//today open
            requestJson.put("FGBDF7JHF",GeneralUtilityFunctions.getGsfAndroidId(activity));
            // This one value feeds both RANDOM in the body and the call's second argument, so the
            // two always agree.
            int randomNumber = GeneralUtilityFunctions.randomNumber();

            requestJson.put("RANDOM", randomNumber);
            ApiServiceInterface apiService = APIConnection.getRetrofit().create(ApiServiceInterface.class);
            // The stored token goes both in the body and as the first argument of the call.
            final Call<ApiResultModel> callMethod = apiService.getReferData(SharePreference.getInstance().getString("userToken"),
                    String.valueOf(randomNumber), requestJson.toString());
            callMethod.enqueue(new Callback<ApiResultModel>() {
                @Override
                public void onResponse(Call<ApiResultModel> call, Response<ApiResultModel> response) {
                    // For non-success HTTP codes Retrofit returns a null body. The
                    // NullPointerException from the log line below then lands in the catch and
                    // shows the failure dialog.
                    ApiResultModel result = response.body();
                    try {
                        GeneralUtilityFunctions.dismissLoader();
                        // Logs the status of the outer wrapper before decryption. The next log
                        // shows the decrypted status, which is the one the branches test.
                        Log.e("invite", "onPostExecute: "+ result.getStatus());
                        String resultJson = new String(cipher.decrypt(result.getEncrypt()));
                        ReferResponseModel response_model = new Gson().fromJson(resultJson, ReferResponseModel.class);
                        Log.e("invite", "onPostExecute: "+ response_model.getStatus());
                        // Status "5" clears the session and restarts, and nothing is stored, bound
                        // or triggered for it.
                        if(response_model.getStatus().equals("5")) {
                            GeneralUtilityFunctions.clearSessionAndRestart(activity);
                        } else {
                            // Saved before setData, so any request the screen starts from there
                            // reads the new token. A null or empty token leaves the old one.
                            if(!GeneralUtilityFunctions.isNullOrEmpty(response_model.getUserToken())){
                                SharePreference.getInstance().putString("userToken",response_model.getUserToken());
                            }
                            if (response_model.getStatus().equals("1")) {
                                Log.e("invite", "onPostExecute: enter sucess");
                                if (activity instanceof Invite_Screen) {
                                    ((Invite_Screen) activity).setData(response_model);
                                    Log.e("invite", "onPostExecute: enter if2q2");
                                }
                            } else if (response_model.getStatus().equals("0")) {
                                GeneralUtilityFunctions.showAlertDialog(activity, activity.getString(R.string.app_name), response_model.getMessage(), false);
                            } else if (response_model.getStatus().equals("2")) {
                                // Unlike status "0", status "2" shows no alert here. It hands the
                                // model to setData just as status "1" does, so setData receives
                                // both statuses.
                                if (activity instanceof Invite_Screen) {
                                    ((Invite_Screen) activity).setData(response_model);
                                }
                            }
                            // Runs for every status except "5", including unknown ones that
                            // otherwise do nothing.
                            if(!GeneralUtilityFunctions.isNullOrEmpty(response_model.getTigerInApp())){
                                FirebaseInAppMessaging fiam = FirebaseInAppMessaging.getInstance();
                                fiam.triggerEvent(response_model.getTigerInApp());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Errors show the failure dialog; the loader has already been dismissed above.
                        Log.e("invite", "onPostExecute: "+ e.getMessage());
                        GeneralUtilityFunctions.showAlertDialog(activity, activity.getString(R.string.app_name),  "Oops! This service is taking too much time to respond. please check your internet connection & try again.",false);
                    }
                }

                @Override
                public void onFailure(Call<ApiResultModel> call, Throwable t) {
                    GeneralUtilityFunctions.dismissLoader();
                    // Cancelled calls only clear the loader, and other failures show the timeout
                    // dialog.
                    if (!call.isCanceled()) {
                        GeneralUtilityFunctions.showAlertDialog(activity, activity.getString(R.string.app_name),  "Oops! This service is taking too much time to respond. please check your internet connection & try again.",false);
                    }
                }
            });
        } catch (Exception e) {
            // A throw while building or enqueueing only clears the loader and logs, with no
            // dialog. If it happens before enqueue, nothing is sent.
            GeneralUtilityFunctions.dismissLoader();
            e.printStackTrace();
        }
    }
}
