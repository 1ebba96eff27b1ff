/*
 * Requests the promo code list for the saved user as soon as an instance is constructed. The
 * constructor shows a loader, builds a JSON body from stored session values and device details,
 * and enqueues the call. The Retrofit callback passes the response to GetGiveawayGiftListResult,
 * which dismisses the loader, decrypts the payload with the instance's AESCipher, parses it with
 * Gson and acts on its status string. The stored userToken is read for the request and is
 * overwritten by any non-empty token in the reply.
 */
package app.eldelin.rewards.async;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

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

public class GetGiveawayGiftList_Async {

    public final Activity activity;
    /**
     * A new cipher is created for each request and is used only to decrypt the reply.
     */
    public final AESCipher cipher;

    /**
     * No separate call starts the work, so creating the object sends the request.
     */
    public GetGiveawayGiftList_Async(Activity activity) {
        this.activity = activity;
        this.cipher = new AESCipher();
        try {
            // The loader stays visible until the failure callback, the catch below or the result
            // handler dismisses it.
            GeneralUtilityFunctions.showLoader(activity);
            JSONObject obj = new JSONObject();

            // Session values come from SharePreference, so a user with no stored entries sends
            // whatever defaults getString and getInt return.
            obj.put("GHDT6GBD", SharePreference.getInstance().getString("userId"));
            obj.put("SNHSDT6GD", SharePreference.getInstance().getString("userToken"));
            obj.put("ZSFDETRT", GeneralUtilityFunctions.getGsfAndroidId(activity));
            obj.put("TFG45FDH", SharePreference.getInstance().getString("AdID"));
            obj.put("SR3E46TRTYH", Build.MODEL);
            obj.put("DRF34T6DGH", android.os.Build.VERSION.RELEASE);
            obj.put("FETYYRTTG", SharePreference.getInstance().getString("AppVersion"));

            obj.put("SDFERTRY", SharePreference.getInstance().getInt("totalOpen"));
            obj.put("FTGY56FGT", SharePreference.getInstance().getInt("todayOpen"));
            obj.put("CDFRTYYTU", GeneralUtilityFunctions.isInstalledFromPlayStore(activity));
            obj.put("PWWGF4", SharePreference.getInstance().getString("FCMregId"));

            // This single value goes both into the body as RANDOM and as a separate call argument,
            // so both must come from this one call.
            int randNo = GeneralUtilityFunctions.randomNumber();

            obj.put("RANDOM", randNo);

            Log.e("giveaway", "RR_GetGiveawayGiftListAsync");
            ApiServiceInterface postService = APIConnection.getRetrofit().create(ApiServiceInterface.class);

            // The userToken is passed both as its own argument and inside the body string.
            postService.getPromoCodeList(SharePreference.getInstance().getString("userToken"), String.valueOf(randNo), obj.toString())
                    .enqueue(new Callback<ApiResultModel>() {
                        @Override
                        public void onResponse(Call<ApiResultModel> call, Response<ApiResultModel> response) {
                            GetGiveawayGiftListResult(response, activity);
                        }

                        @Override
                        public void onFailure(Call<ApiResultModel> call, Throwable t) {
                            GeneralUtilityFunctions.dismissLoader();
                            // A cancelled call only clears the loader; any other failure also
                            // shows the timeout dialog.
                            if (!call.isCanceled()) {
                                GeneralUtilityFunctions.showAlertDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                            }
                        }
                    });
        } catch (Exception e) {
            // If building the body or the call throws, the request is never sent, so the loader is
            // cleared here.
            GeneralUtilityFunctions.dismissLoader();
            e.printStackTrace();
        }
    }

    // handles the response of the promo code list request
    private void GetGiveawayGiftListResult(Response<ApiResultModel> response, Activity activity) {
        // A null body, as with an unsuccessful HTTP response, makes getEncrypt throw inside the
        // try, and the catch swallows it after the loader is gone.
        ApiResultModel model = response.body();
        GeneralUtilityFunctions.dismissLoader();
        try {
            // The decrypted bytes become a JSON string, which Gson maps onto PromoCode_Model.
            PromoCode_Model PromoCode_Model = new Gson().fromJson(new String(cipher.decrypt(model.getEncrypt())),
                    PromoCode_Model.class);

            // Status "5" ends the session, and the token refresh and in-app trigger below are
            // skipped.
            if (PromoCode_Model.getStatus().equals("5")) {
                GeneralUtilityFunctions.clearSessionAndRestart(activity);
            } else {
                if (!GeneralUtilityFunctions.isNullOrEmpty(PromoCode_Model.getUserToken())) {
                    SharePreference.getInstance().putString("userToken", PromoCode_Model.getUserToken());
                }

                // Statuses "1" and "2" both hand the model to the screen, but only when the
                // calling activity is a PromoCode_Screen. Any other status string changes nothing
                // here.
                if (PromoCode_Model.getStatus().equals("1")) {
                    if (activity instanceof PromoCode_Screen) {
                        ((PromoCode_Screen) activity).bindPromoData(PromoCode_Model);
                    }
                } else if (PromoCode_Model.getStatus().equals("0")) {
                    GeneralUtilityFunctions.showAlertDialog(activity, activity.getString(R.string.app_name), PromoCode_Model.getMessage(), false);
                } else if (PromoCode_Model.getStatus().equals("2")) {
                    if (activity instanceof PromoCode_Screen) {
                        ((PromoCode_Screen) activity).bindPromoData(PromoCode_Model);
                    }
                }

                // Any non-"5" status with a non-empty value fires this Firebase In-App Messaging
                // event, whichever branch ran above.
                if (!GeneralUtilityFunctions.isNullOrEmpty(PromoCode_Model.getTigerInApp())) {
                    FirebaseInAppMessaging.getInstance().triggerEvent(PromoCode_Model.getTigerInApp());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
