/*
 * Requests the payment status of one transaction and passes the decrypted reply to the
 * scan-and-pay screen. The constructor builds a JSON body from the transaction id, stored session
 * values, device details and a random number. It encrypts the body and enqueues the Retrofit call
 * at once, so the request starts as soon as the object exists. The reply is decrypted with the
 * same cipher in onPostExecute, which then either clears the session or saves a new token, updates
 * the screen and may trigger an in-app messaging event.
 */
package app.eldelin.rewards.async;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import app.eldelin.rewards.R;
import app.eldelin.rewards.activity.QrScannerAndPay_Screen;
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

public class CheckScanAndPayStatus_Async {
    public final Activity activity;
    /**
     * Kept as a field so that the constructor's encryption and onPostExecute's decryption use one
     * instance.
     */
    public final AESCipher cipher;

    public CheckScanAndPayStatus_Async(Activity activity,String transactionId) {
        this.activity = activity;
         cipher = new AESCipher();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("IKOLKJHNB",transactionId);
            jsonObject.put("FGVB44VFG",SharePreference.getInstance().getString("userId"));
            jsonObject.put("LKJTGYU",SharePreference.getInstance().getString("userToken"));
            jsonObject.put("ASDWE12S",SharePreference.getInstance().getString("AdID"));
            jsonObject.put("BNMBYHBT",Build.MODEL);
            jsonObject.put("WERET",Build.VERSION.RELEASE);
            jsonObject.put("FNCMYO",SharePreference.getInstance().getString("AppVersion"));
            jsonObject.put("ASAWADS",SharePreference.getInstance().getInt("totalOpen"));
            jsonObject.put("EDGDF",SharePreference.getInstance().getInt("todayOpen"));
            jsonObject.put("SXDCERGT",GeneralUtilityFunctions.getGsfAndroidId(activity));
            // The same random number goes inside the encrypted body and also as a separate plain
            // argument to PaymentStatus.
            int rNumber = GeneralUtilityFunctions.randomNumber();
            jsonObject.put("RANDOM",rNumber);
            Log.e("RR_CheckScanAndPayStatusAsync:","RR_CheckScanAndPayStatusAsync: "+AESCipher.bytesToHex(cipher.encrypt(jsonObject.toString())));

            ApiServiceInterface api = APIConnection.getRetrofit().create(ApiServiceInterface.class);
            Call<ApiResultModel> apiResultCall = api.PaymentStatus(SharePreference.getInstance().getString("userToken"),String.valueOf(rNumber),
                    AESCipher.bytesToHex(cipher.encrypt(jsonObject.toString())));


            apiResultCall.enqueue(new Callback<ApiResultModel>() {
                @Override
                public void onResponse(Call<ApiResultModel> call, Response<ApiResultModel> response) {

                    ApiResultModel apiResultModel = response.body();
                    onPostExecute(apiResultModel);

                }

                @Override
                public void onFailure(Call<ApiResultModel> call, Throwable t) {
                    // A cancelled call also reports through onFailure, but only other failures
                    // show the alert.
                    if (!call.isCanceled()) {

                        int app_name = R.string.app_name;
                        Activity context = activity;

                        String title = context.getString(app_name);

                        String message = "Oops! This service is taking too much time to respond. please check your internet connection & try again.";
                        GeneralUtilityFunctions.showAlertDialog(context, title, message, false);
                    }

                }
            });
        } catch (Exception e) {
            // Any exception while building or encrypting the body is only printed, no request is
            // sent and the screen gets no status update.
            e.printStackTrace();
        }

    }

    /**
     * Decrypts the reply's encrypt field, parses it with Gson and acts on the status. A null body,
     * a failed decrypt or a parse error all end in the catch below, so nothing on screen changes.
     */
    private void onPostExecute(ApiResultModel apiResultModel) {
        try {


        // The response payload is encrypted; decrypt it before parsing
        FinalWithdrawPointsResponseModel models = new Gson().fromJson(new String(cipher.decrypt(apiResultModel.getEncrypt())), FinalWithdrawPointsResponseModel.class);
        Log.e("RR_CheckScanAndPayStatusAsyncs", "onPostExecute: " + models.getStatus());
        Log.e("RR_CheckScanAndPayStatusAsyncm", "onPostExecute: " + models.getMessage());

            // Status "5" goes only to clearSessionAndRestart, and no token is saved; a null status
            // throws and is caught.
            if (models.getStatus().equals("5")) {

                GeneralUtilityFunctions.clearSessionAndRestart(activity);

            } else {

                // A missing or empty token in the reply keeps the stored one.
                if (!GeneralUtilityFunctions.isNullOrEmpty(models.getUserToken()))
                    SharePreference.getInstance().putString("userToken", models.getUserToken());

                // The activity must be a QrScannerAndPay_Screen; any other type makes this cast
                // throw, and the catch skips the update and the event.
                QrScannerAndPay_Screen qrScannerAndPay_screen = ((QrScannerAndPay_Screen) activity);
                qrScannerAndPay_screen.updatePaymentStatus(models);

                // The event name comes from the reply and is triggered only when non-empty.
                if (!GeneralUtilityFunctions.isNullOrEmpty(models.getTigerInApp())) {
                    FirebaseInAppMessaging.getInstance().triggerEvent(models.getTigerInApp());
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
