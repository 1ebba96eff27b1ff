/*
 * Fetches the balance with only the shared keys and a random number, sent as a plain JSON body.
 * The reply is decrypted with this object's cipher into a MainResponseModel. Status "5" clears the
 * session and restarts, and any token in the reply replaces "userToken" first. Only status "1"
 * changes anything further: the stored balance is updated and, when the caller is Home_Screen, its
 * two balance views are refreshed. No status raises an alert here.
 */
package app.eldelin.rewards.async;

import android.app.Activity;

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

/**
 * Refreshes the stored balance and, on Home_Screen, the two balance views.
 */
public class GetWalletBalance_Async {
    public final AESCipher cipher;
    public final Activity activity;

    public GetWalletBalance_Async(final Activity activity) {
        this.activity = activity;
        cipher = new AESCipher();

        try {
            // The loader is shown before the request is built. The reply, a failure and a build
            // exception each dismiss it.
            GeneralUtilityFunctions.showLoader(activity);

            JSONObject requestJson = new JSONObject();
            // No balance-specific keys are added. The body is the shared keys plus RANDOM.
            RequestKeys.putCommon(requestJson, activity);
            // The same random number goes in the body and in the second call argument.
            int randomNumber = GeneralUtilityFunctions.randomNumber();
            requestJson.put("RANDOM", randomNumber);

            ApiServiceInterface apiService = APIConnection.getRetrofit().create(ApiServiceInterface.class);
            final Call<ApiResultModel> callMethod = apiService.getWalletBalance(SharePreference.getInstance().getString("userToken"),
                    String.valueOf(randomNumber), requestJson.toString());
            callMethod.enqueue(new Callback<ApiResultModel>() {
                @Override
                public void onResponse(Call<ApiResultModel> call, Response<ApiResultModel> response) {
                    // A null body makes result.getEncrypt() throw inside the try. The loader is
                    // already dismissed, and only a stack trace is printed.
                    ApiResultModel result = response.body();
                    try {
                        GeneralUtilityFunctions.dismissLoader();
                        String resultJson = new String(cipher.decrypt(result.getEncrypt()));
                        MainResponseModel response_model = new Gson().fromJson(resultJson, MainResponseModel.class);
                        if (response_model.getStatus().equals("5")) {
                            GeneralUtilityFunctions.clearSessionAndRestart(activity);
                        } else {
                            if (!GeneralUtilityFunctions.isNullOrEmpty(response_model.getUserToken())) {
                                SharePreference.getInstance().putString("userToken", response_model.getUserToken());
                            }
                            // Runs on every Home_Screen resume, signed in or not, so a "0" (a guest
                            // has no wallet) is not shown.
                            if (response_model.getStatus().equals("1")) {
                                // An empty earning point leaves the previously stored balance in
                                // place.
                                if (!GeneralUtilityFunctions.isNullOrEmpty(response_model.getEarningPoint())) {
                                    SharePreference.getInstance().putString("EarningPoints", response_model.getEarningPoint());
                                }
                                // Both views read the stored value, not the reply, so they show
                                // the same text. When the reply had no balance, they fall back to
                                // the old one.
                                if (activity instanceof Home_Screen) {
                                    ((Home_Screen) activity).pointsText.setText(SharePreference.getInstance().getEarningPoints());
                                    ((Home_Screen) activity).pointsText1.setText(SharePreference.getInstance().getEarningPoints());
                                }
                            }
                            // This check sits inside the else, so status "5" fires no in-app
                            // event.
                            if (!GeneralUtilityFunctions.isNullOrEmpty(response_model.getTigerInApp())) {
                                FirebaseInAppMessaging.getInstance().triggerEvent(response_model.getTigerInApp());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ApiResultModel> call, Throwable t) {
                    GeneralUtilityFunctions.dismissLoader();
                    // A failure other than a cancel still shows the timeout alert, unlike a "0"
                    // reply.
                    if (!call.isCanceled()) {
                        GeneralUtilityFunctions.showAlertDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }
            });
        } catch (Exception e) {
            // This runs when building the request throws. No call was enqueued, so the loader is
            // dismissed here.
            GeneralUtilityFunctions.dismissLoader();
            e.printStackTrace();
        }
    }
}
