/*
 * Sends a payment code, together with stored session values, device details and open counters, to
 * the paymentDetails endpoint and routes the reply back to the screen. The constructor does all
 * the work: it shows the loader, builds a JSON object, passes its text through the cipher and
 * enqueues the Retrofit call. The callback decrypts the reply with the same cipher instance and
 * refreshes the stored userToken. It then restarts the session, hands the model to
 * QrScannnerAndPayInfo_Screen, or shows the server message.
 */
package app.eldelin.rewards.async;

import android.app.Activity;
import android.os.Build;

import app.eldelin.rewards.R;
import app.eldelin.rewards.activity.QrScannnerAndPayInfo_Screen;
import app.eldelin.rewards.api.APIConnection;
import app.eldelin.rewards.api.ApiServiceInterface;
import app.eldelin.rewards.model.ApiResultModel;
import app.eldelin.rewards.model.EarnedHistoryModel;
import app.eldelin.rewards.utils.AESCipher;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;
import app.eldelin.rewards.utils.SharePreference;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.gson.Gson;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentDetails_Async {
    /**
     * Kept as a field so the asynchronous callback decrypts the reply with the same instance that
     * encrypted the request.
     */
    public final AESCipher cipher;
    public final Activity activity;

    public PaymentDetails_Async(Activity mainActivity, String paymentCode) {
        activity = mainActivity;
        cipher = new AESCipher();
        try {
            // Shown before any work; each exit path below, including the outer catch, calls
            // dismissLoader.
            GeneralUtilityFunctions.showLoader(mainActivity);
            JSONObject requestObject = new JSONObject();
            requestObject.put("BVBV435BG", paymentCode);
            requestObject.put("VBNBHHG6", SharePreference.getInstance().getString("userId"));
            requestObject.put("SDFSDF", SharePreference.getInstance().getString("userToken"));
            requestObject.put("T7HS87HSGA", SharePreference.getInstance().getString("AdID"));
            requestObject.put("LS8HS6GAAF", Build.MODEL);
            requestObject.put("LJKSDF", Build.VERSION.RELEASE);
            requestObject.put("SBVYSBTAA", SharePreference.getInstance().getString("AppVersion"));
            requestObject.put("K8JS6GSFVA", SharePreference.getInstance().getInt("totalOpen"));
            requestObject.put("J87JS8SG", SharePreference.getInstance().getInt("todayOpen"));
            requestObject.put("EDRFTG", GeneralUtilityFunctions.getGsfAndroidId(mainActivity));
            // The same number goes into the encrypted body under RANDOM and, as text, into the
            // second call argument; for example 4821 travels as the int 4821 inside the JSON and
            // as the string "4821" beside it.
            int random = GeneralUtilityFunctions.randomNumber();
            requestObject.put("RANDOM", random);

            // userToken is read from preferences again here, so the first argument carries the
            // same value that was placed inside the body.
            Call<ApiResultModel> request = APIConnection.getRetrofit().create(ApiServiceInterface.class).paymentDetails(
                    SharePreference.getInstance().getString("userToken"),
                    String.valueOf(random),
                    AESCipher.bytesToHex(cipher.encrypt(requestObject.toString())));
            // enqueue returns at once, so the constructor finishes before either callback runs and
            // callers get no result from the object itself.
            request.enqueue(new Callback<ApiResultModel>() {
                @Override
                public void onResponse(Call<ApiResultModel> call,
                                       Response<ApiResultModel> response) {
                    // Retrofit gives a null body for a non-success status, so getEncrypt then
                    // throws inside the try below and the generic alert is shown.
                    ApiResultModel tResponse = response.body();
                    try {
                        GeneralUtilityFunctions.dismissLoader();
                        EarnedHistoryModel modelData = new Gson().fromJson(new String(cipher.decrypt(tResponse.getEncrypt())), EarnedHistoryModel.class);
                        // Status "5" takes the restart branch, but there is no return here, so a
                        // non-empty getTigerInApp value still fires its event after
                        // clearSessionAndRestart.
                        boolean redirectToSignInGate = modelData.getStatus().equals("5");

                        if (redirectToSignInGate) {
                            GeneralUtilityFunctions.clearSessionAndRestart(activity);
                        } else {
                            // A new token is saved only when the reply carries a non-empty one;
                            // otherwise the current token stays.
                            if (!GeneralUtilityFunctions.isNullOrEmpty(modelData.getUserToken())) {
                                SharePreference.getInstance().putString("userToken", modelData.getUserToken());
                            }
                            if (modelData.getStatus().equals("1")) {
                                // The instanceof check lets the class run from any Activity; from
                                // another screen a status of "1" changes nothing visible.
                                if (activity instanceof QrScannnerAndPayInfo_Screen) {
                                    ((QrScannnerAndPayInfo_Screen) activity).setPaymentDetails(modelData);
                                }
                            } else {
                                // Any status other than "1" or "5" shows the server's message text
                                // in a dialog.
                                GeneralUtilityFunctions.showAlertDialog(activity, activity.getString(R.string.app_name), modelData.getMessage(), false);
                            }
                        }
                        if (!GeneralUtilityFunctions.isNullOrEmpty(modelData.getTigerInApp())) {
                            FirebaseInAppMessaging.getInstance().triggerEvent(modelData.getTigerInApp());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Decryption, parsing and null-field errors all end here with the same
                        // connectivity message, whatever the real cause.
                        GeneralUtilityFunctions.showAlertDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }

                @Override
                public void onFailure(Call<ApiResultModel> call, Throwable t) {
                    GeneralUtilityFunctions.dismissLoader();
                    // A cancelled call gets no dialog, but the loader has already been dismissed
                    // above.
                    if (!call.isCanceled()) {
                        GeneralUtilityFunctions.showAlertDialog(mainActivity, mainActivity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }
            });
        } catch (Exception e) {
            // Reached when building or encrypting the request fails before enqueue, so no callback
            // runs; the loader is dismissed and no dialog is shown.
            GeneralUtilityFunctions.dismissLoader();
            e.printStackTrace();
        }
    }
}
