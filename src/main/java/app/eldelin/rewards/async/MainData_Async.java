/*
 * Builds the home-data request from device values and stored counters, adding the userId and token
 * only when signed in. The request is encrypted with AESCipher and sent as hex. The reply is
 * decrypted with the same cipher into a MainResponseModel. On status "1" the model is cached and
 * several stored values are updated. Home_Screen then receives the model, and the offer walls are
 * initialised as the reply's flags say. Status "5" clears the session and restarts, "0" or "2"
 * show the server's message, and a returned token replaces "userToken" before any of this.
 */
package app.eldelin.rewards.async;

import android.app.Activity;
import android.os.Build;

import app.eldelin.rewards.ApplicationManager;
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
 * Requests the home data with the same body as frist_Screen.GetHomeDataAsync, caches it as
 * "HomeData", hands it to Home_Screen and initialises the offer walls under the current userId.
 */
public class MainData_Async {
    public final AESCipher cipher;
    public final Activity activity;

    public MainData_Async(final Activity activity) {
        this.activity = activity;
        cipher = new AESCipher();

        try {
            // The loader is shown first. The reply, a failure and a build exception each dismiss
            // it.
            GeneralUtilityFunctions.showLoader(activity);
            JSONObject requestObject = new JSONObject();
            // The GSF Android id is put here and read again under a second key below.
            requestObject.put("JHJ6DFT", GeneralUtilityFunctions.getGsfAndroidId(activity));
            // A stored string that is null leaves its key out, because JSONObject.put removes a
            // key whose value is null.
            requestObject.put("CVG45YH", SharePreference.getInstance().getString("FCMregId"));
            requestObject.put("PY7FGY676", SharePreference.getInstance().getString("AdID"));
            requestObject.put("AWSE23R", Build.MODEL);
            requestObject.put("YEH0AC", Build.VERSION.RELEASE);
            requestObject.put("DF34HTGH", SharePreference.getInstance().getString("AppVersion"));
            // The open counters are only read here. Nothing in this class increments or resets
            // them.
            requestObject.put("I8GFGT5F", SharePreference.getInstance().getInt("totalOpen"));
            requestObject.put("DSF34TGTF", SharePreference.getInstance().getInt("todayOpen"));
            requestObject.put("GO8PLO", GeneralUtilityFunctions.isInstalledFromPlayStore(activity));
            requestObject.put("WAC2F9", GeneralUtilityFunctions.getGsfAndroidId(activity));
            // A guest sends no userId or token in the body, yet the stored token is still passed
            // as the first call argument below.
            if (SharePreference.getInstance().getBoolean("ISLOGIN")) {
                requestObject.put("SEWERR", SharePreference.getInstance().getString("userId"));
                requestObject.put("DF34TGFG", SharePreference.getInstance().getString("userToken"));
            }
            // The same random number goes in the encrypted body and in the second call argument.
            int random = GeneralUtilityFunctions.randomNumber();
            requestObject.put("RANDOM", random);

            // The JSON is encrypted and sent as a hex string, not as plain JSON.
            byte[] encryptedData = cipher.encrypt(requestObject.toString());

            Call<ApiResultModel> request = APIConnection.getRetrofit().create(ApiServiceInterface.class).getHomeData(
                    SharePreference.getInstance().getString("userToken"),
                    String.valueOf(random),
                    AESCipher.bytesToHex(encryptedData));
            request.enqueue(new Callback<ApiResultModel>() {
                @Override
                public void onResponse(Call<ApiResultModel> call,
                                       Response<ApiResultModel> response) {
                    // A null body makes tResponse.getEncrypt() throw inside the try. The loader is
                    // already dismissed, and only a stack trace is printed.
                    ApiResultModel tResponse = response.body();
                    try {
                        GeneralUtilityFunctions.dismissLoader();
                        MainResponseModel modelData = new Gson().fromJson(new String(cipher.decrypt(tResponse.getEncrypt())), MainResponseModel.class);

                        // Status "5" returns here, which also skips the in-app trigger below.
                        if (modelData.getStatus().equals("5")) {
                            GeneralUtilityFunctions.clearSessionAndRestart(activity);
                            return;
                        } else {
                            if (!GeneralUtilityFunctions.isNullOrEmpty(modelData.getUserToken())) {
                                SharePreference.getInstance().putString("userToken", modelData.getUserToken());
                            }

                            if (modelData.getStatus().equals("1")) {
                                // The same values frist_Screen stores for a successful reply.
                                SharePreference.getInstance().putString("HomeData", new Gson().toJson(modelData));
                                // This value and fakeEarnPoint are stored as returned, with no
                                // empty check. EarningPoints, by contrast, is only written when
                                // the reply's value is non-empty.
                                SharePreference.getInstance().putString("isShowWhatsAppAuth", modelData.getIsShowWhatsAppAuth());
                                SharePreference.getInstance().putString("fakeEarnPoint", modelData.getFakeEarningPoint());
                                if (!GeneralUtilityFunctions.isNullOrEmpty(modelData.getEarningPoint())) {
                                    SharePreference.getInstance().putString("EarningPoints", modelData.getEarningPoint());
                                }
                                // mainResponse is set before populateViews() so the views are
                                // drawn from the new reply.
                                if (activity instanceof Home_Screen) {
                                    ((Home_Screen) activity).mainResponse = modelData;
                                    ((Home_Screen) activity).populateViews();
                                }
                                // The offer walls are initialised again as frist_Screen does, so a
                                // user who has just signed in gets them under the new userId.
                                ApplicationManager application = (ApplicationManager) activity.getApplication();
                                // A wall is initialised only when its flag is exactly "1".
                                // matches() needs the whole string to fit the pattern, so "1"
                                // passes while "01" or "1 " do not.
                                if (!GeneralUtilityFunctions.isNullOrEmpty(modelData.getDisplayPlaytimeSDK()) && modelData.getDisplayPlaytimeSDK().matches("1")) {
                                    application.initValmeNex();
                                }
                                if (!GeneralUtilityFunctions.isNullOrEmpty(modelData.getDisplayPubScale()) && modelData.getDisplayPubScale().matches("1")) {
                                    application.initOfferWall();
                                }
                            } else if (modelData.getStatus().equals("0") || modelData.getStatus().equals("2")) {
                                // Status "0" or "2" leaves the cached data and the offer walls as
                                // they were.
                                GeneralUtilityFunctions.showAlertDialog(activity, activity.getString(R.string.app_name), modelData.getMessage(), false);
                            }
                        }
                        // This fires a Firebase In-App Messaging event for every status except
                        // "5", which returned above.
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
