/*
 * Checks scanned QR text with the server as soon as the object is built. The constructor shows a
 * loader, builds a JSON object from the text plus stored user and device values, encrypts and
 * hex-encodes it and enqueues the Retrofit validUpiId call. The reply is decrypted with the same
 * cipher and parsed into a PromoCode_Model. Status 5 clears the session and restarts; otherwise a
 * returned token is stored, the model goes to the screen's onPromoResponse and a Firebase In-App
 * Messaging event may be triggered. Every exit path calls dismissLoader.
 */
package app.eldelin.rewards.async;

import android.app.Activity;

import app.eldelin.rewards.R;
import app.eldelin.rewards.activity.QrScaneer_Screen;
import app.eldelin.rewards.api.APIConnection;
import app.eldelin.rewards.api.ApiServiceInterface;
import app.eldelin.rewards.model.ApiResultModel;
import app.eldelin.rewards.model.PromoCode_Model;
import app.eldelin.rewards.utils.AESCipher;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;
import app.eldelin.rewards.utils.SharePreference;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.gson.Gson;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ValidateUpi_Async
{

    public final Activity mActivity;
    /**
     * The same instance decrypts the reply that it encrypted the request for.
     */
    public final AESCipher cipher;

    //constructor of async task
    public ValidateUpi_Async(final Activity mActivity, String qrText)
    {
        this.mActivity = mActivity;
        cipher = new AESCipher();
        try
        {
            // Shown before any work so that each later exit, success, failure or exception, has a
            // loader to dismiss.
            GeneralUtilityFunctions.showLoader(mActivity);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("POLKJ89J", qrText);

            //user details
            jsonObject.put("ZA1DSGF", SharePreference.getInstance().getString("userId"));
            jsonObject.put("ASDASD", SharePreference.getInstance().getString("userToken"));
            jsonObject.put("ASDWE12S", SharePreference.getInstance().getString("AdID"));
            jsonObject.put("BNMBYHBT", android.os.Build.MODEL);

            jsonObject.put("WERET", android.os.Build.VERSION.RELEASE);
            jsonObject.put("FNCMYO", SharePreference.getInstance().getString("AppVersion"));
            jsonObject.put("ASAWADS", SharePreference.getInstance().getInt("totalOpen"));
            jsonObject.put("EDGDF", SharePreference.getInstance().getInt("todayOpen"));
            jsonObject.put("SXDCERGT", GeneralUtilityFunctions.getGsfAndroidId(mActivity));


            // get random number
            int rand_num = GeneralUtilityFunctions.randomNumber();
            jsonObject.put("RANDOM", rand_num);

            // The random number is sent both inside the encrypted body and as a plain argument
            // next to the stored token.
            APIConnection.getRetrofit().create(ApiServiceInterface.class)
                    .validUpiId(SharePreference.getInstance().getString("userToken"), String.valueOf(rand_num),AESCipher.bytesToHex(cipher.encrypt(jsonObject.toString())))

                    .enqueue(new Callback<ApiResultModel>() {
                        @Override
                        public void onResponse(Call call, Response response) {

                            ApiResultModel model2;
                            PromoCode_Model model ;
                            try {

                                // Dismissed first, before the body is read, so the loader closes
                                // even when decoding below throws.
                                GeneralUtilityFunctions.dismissLoader();
                                model2 = (ApiResultModel) response.body();
                                // A null body, a failed decrypt or a null status throws into the
                                // catch, which shows the failure dialog.
                                model = new Gson().fromJson(new String(cipher.decrypt(model2.getEncrypt())), PromoCode_Model.class);

                                if (model.getStatus().equals("5")) {
                                    GeneralUtilityFunctions.clearSessionAndRestart(mActivity);
                                } else {

                                    // The stored token is replaced only when isNullOrEmpty reports
                                    // false for the returned one.
                                    if (!GeneralUtilityFunctions.isNullOrEmpty(model.getUserToken())) {
                                        SharePreference.getInstance().putString("userToken", model.getUserToken());
                                    }

                                    ((QrScaneer_Screen)mActivity).onPromoResponse(model);

                                    // Runs only after onPromoResponse returns, and only when the
                                    // reply names an event to trigger.
                                    if (!GeneralUtilityFunctions.isNullOrEmpty(model.getTigerInApp())) {
                                        FirebaseInAppMessaging.getInstance().triggerEvent(model.getTigerInApp());
                                    }
                                }
                            } catch(Exception e){
                                e.printStackTrace();
                                GeneralUtilityFunctions.showAlertDialog(mActivity, mActivity.getString(R.string.app_name) , "Oops! This service is taking too much time to respond. please check your internet connection & try again.",false);
                            }

                        }

                        @Override
                        public void onFailure(Call call, Throwable t) {
                            GeneralUtilityFunctions.dismissLoader();
                            // A cancelled call closes the loader but shows no dialog.
                            if (!call.isCanceled()) {

                                GeneralUtilityFunctions.showAlertDialog(mActivity, mActivity.getString(R.string.app_name) , "Oops! This service is taking too much time to respond. please check your internet connection & try again.",false);
                            }
                        }
                    });
        }
        catch (Exception e) {
            e.printStackTrace();
            // Building or encrypting the payload failed, so no call was enqueued and the loader
            // shown above has to be closed here; no dialog is shown.
            GeneralUtilityFunctions.dismissLoader();

        }
    }


}
