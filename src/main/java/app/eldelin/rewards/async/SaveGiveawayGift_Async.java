/*
 * Submits a promo code, with stored session values, device details, open counters and the Play
 * Store install flag, to the savePromoCode endpoint and shows the outcome on PromoCode_Screen. The
 * constructor builds and encrypts the JSON body, enqueues the call and returns. The callback
 * decrypts the reply with the same cipher, refreshes the stored userToken and passes the model to
 * showCouponResult. Every status other than "5" goes to the screen, so the screen decides how
 * failures are displayed.
 */
package app.eldelin.rewards.async;

import android.app.Activity;
import android.os.Build;

import app.eldelin.rewards.R;
import app.eldelin.rewards.activity.PromoCode_Screen;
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

public class SaveGiveawayGift_Async {
    /**
     * Held so the callback decrypts the reply with the same instance that encrypted the request.
     */
    public final AESCipher cipher;
    public final Activity activity;

    /**
     * Because the parameter is typed to PromoCode_Screen, the instanceof check in the callback
     * holds for any non-null argument.
     */
    public SaveGiveawayGift_Async(PromoCode_Screen mainActivity, String promoCode) {
        activity = mainActivity;
        cipher = new AESCipher();

        try {
            GeneralUtilityFunctions.showLoader(mainActivity);
            JSONObject requestObject = new JSONObject();
            requestObject.put("SRF34T", promoCode);
            requestObject.put("ZF67G87J", SharePreference.getInstance().getString("userId"));
            requestObject.put("5FGDFDF", SharePreference.getInstance().getString("userToken"));
            requestObject.put("45645TR", SharePreference.getInstance().getString("AdID"));
            requestObject.put("ETER", Build.MODEL);
            requestObject.put("56RETGDF", Build.VERSION.RELEASE);
            requestObject.put("SDFSFSDF", SharePreference.getInstance().getString("AppVersion"));
            requestObject.put("67TFTGF", SharePreference.getInstance().getInt("totalOpen"));
            requestObject.put("DFG544", SharePreference.getInstance().getInt("todayOpen"));
            // The value returned by isInstalledFromPlayStore is stored in the JSON as it is.
            requestObject.put("FGHFGHT", GeneralUtilityFunctions.isInstalledFromPlayStore(mainActivity));
            requestObject.put("LFG8HD5", GeneralUtilityFunctions.getGsfAndroidId(mainActivity));
            // Sent twice: inside the encrypted JSON under RANDOM and as its decimal string in the
            // second call argument, e.g. 4821 and "4821".
            int random = GeneralUtilityFunctions.randomNumber();
            requestObject.put("RANDOM", random);

            // Encryption runs before the Retrofit call is created, so a failure here skips the
            // request entirely and goes to the outer catch.
            byte[] encryptedData = cipher.encrypt(requestObject.toString());

            Call<ApiResultModel> request = APIConnection.getRetrofit().create(ApiServiceInterface.class).savePromoCode(
                    SharePreference.getInstance().getString("userToken"),
                    String.valueOf(random),
                    AESCipher.bytesToHex(encryptedData));
            request.enqueue(new Callback<ApiResultModel>() {
                @Override
                public void onResponse(Call<ApiResultModel> call,
                                       Response<ApiResultModel> response) {
                    // A non-success HTTP status gives a null body; the getEncrypt call below then
                    // throws inside the try and the generic alert appears.
                    ApiResultModel tResponse = response.body();
                    try {
                        GeneralUtilityFunctions.dismissLoader();
                        PromoCode_Model modelData = new Gson().fromJson(new String(cipher.decrypt(tResponse.getEncrypt())), PromoCode_Model.class);
                        boolean redirectToSignInGate = modelData.getStatus().equals("5");

                        if (redirectToSignInGate) {
                            GeneralUtilityFunctions.clearSessionAndRestart(activity);
                            // Returning here skips the in-app event below, so a status "5" reply
                            // never triggers it.
                            return;
                        } else {
                            // The stored token is replaced only by a non-empty value from the
                            // reply.
                            if (!GeneralUtilityFunctions.isNullOrEmpty(modelData.getUserToken())) {
                                SharePreference.getInstance().putString("userToken", modelData.getUserToken());
                            }

                            // There is no status check, so status "1" and every other value except
                            // "5" reach showCouponResult.
                            if (activity instanceof PromoCode_Screen) {
                                ((PromoCode_Screen) activity).showCouponResult(modelData);
                            }
                        }
                        if (!GeneralUtilityFunctions.isNullOrEmpty(modelData.getTigerInApp())) {
                            FirebaseInAppMessaging.getInstance().triggerEvent(modelData.getTigerInApp());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any decryption, parsing or null-field error ends in this same
                        // connectivity message.
                        GeneralUtilityFunctions.showAlertDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }

                @Override
                public void onFailure(Call<ApiResultModel> call, Throwable t) {
                    GeneralUtilityFunctions.dismissLoader();

                    // A cancelled call closes the loader without showing a dialog.
                    if (!call.isCanceled()) {
                        GeneralUtilityFunctions.showAlertDialog(mainActivity, mainActivity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }
            });
        } catch (Exception e) {
            // Failures while building or encrypting the request land here before any call is
            // enqueued; the loader is closed and nothing is shown to the user.
            GeneralUtilityFunctions.dismissLoader();
            e.printStackTrace();
        }
    }
}
