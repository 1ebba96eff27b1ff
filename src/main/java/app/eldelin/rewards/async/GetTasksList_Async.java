/*
 * Fetches one page of tasks for a category and binds it to the offer list screen. The constructor
 * marks itself as the screen's latestRequest, shows a loader, builds a JSON body from the page,
 * category, stored session values and device details, enqueues getOfferList and returns.
 * onResponse decrypts and parses an OfferListResponseModel, then saves the returned token and
 * earning points. It binds the offers only when this instance is still the screen's latestRequest,
 * so an older reply arriving late cannot overwrite newer results. Status "5" resets the session
 * and "0" shows the server message.
 */
package app.eldelin.rewards.async;

import android.app.Activity;
import android.os.Build;

import app.eldelin.rewards.R;
import app.eldelin.rewards.activity.OfferList_Screen;
import app.eldelin.rewards.api.APIConnection;
import app.eldelin.rewards.api.ApiServiceInterface;
import app.eldelin.rewards.model.ApiResultModel;
import app.eldelin.rewards.model.OfferListResponseModel;
import app.eldelin.rewards.utils.AESCipher;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;
import app.eldelin.rewards.utils.SharePreference;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.gson.Gson;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetTasksList_Async {
    /**
     * One cipher per instance, used only in onResponse.
     */
    public final AESCipher cipher;
    /**
     * Kept for the callbacks, which compare the screen's latestRequest with this instance to spot
     * stale replies.
     */
    public final Activity activity;

    /**
     * Each call to this constructor sends one request and replaces the screen's latestRequest.
     */
    public GetTasksList_Async(final Activity activity, String Category, String page) {
        this.activity = activity;
        cipher = new AESCipher();
        // The screen binds only the reply to the request it made last.
        if (activity instanceof OfferList_Screen) ((OfferList_Screen) activity).latestRequest = this;

        try {
            // Shown before anything can throw, so each exit path below dismisses it.
            GeneralUtilityFunctions.showLoader(activity);

            JSONObject requestJson = new JSONObject();
            requestJson.put("LDF6B6TF", SharePreference.getInstance().getString("userId"));//userId

            requestJson.put("ASDWER",SharePreference.getInstance().getString("userToken"));//UserToken

            // The page and Category are put exactly as passed in, with no checks here.
            requestJson.put("ND7DH56D",page);//page
            requestJson.put("DS6NBDU7",Category);//category

            requestJson.put("KDBD7HD", SharePreference.getInstance().getString("AdID"));//adid
            requestJson.put("UHD67HD5",Build.MODEL);//device model
            requestJson.put("VFBGNH",Build.VERSION.RELEASE);//device version
            requestJson.put("LDHD67D",SharePreference.getInstance().getString("AppVersion"));//app version Code

            //Fetch count of open
            requestJson.put("GB7HND7UD",SharePreference.getInstance().getInt("totalOpen"));
            requestJson.put("MDF6GD67B",SharePreference.getInstance().getInt("todayOpen"));//today open
            requestJson.put("ZC7IO9DK",GeneralUtilityFunctions.getGsfAndroidId(activity));//androidid
            // Feeds both RANDOM in the body and the call's second argument, so the two match.
            int randomNumber = GeneralUtilityFunctions.randomNumber();

            requestJson.put("RANDOM", randomNumber);
            ApiServiceInterface apiService = APIConnection.getRetrofit().create(ApiServiceInterface.class);
            // The stored token goes in the body and as the first argument of the call.
            final Call<ApiResultModel> callMethod = apiService.getOfferList(SharePreference.getInstance().getString("userToken"),String.valueOf(randomNumber), requestJson.toString());
            callMethod.enqueue(new Callback<ApiResultModel>() {
                @Override
                public void onResponse(Call<ApiResultModel> call, Response<ApiResultModel> response) {
                    // Null for non-success HTTP codes. It is dereferenced inside the try and ends
                    // in the catch.
                    ApiResultModel result = response.body();
                    try {
                        // Dismissed before decryption so the loader clears even when the body is
                        // null or parsing throws; those errors show the failure dialog.
                        GeneralUtilityFunctions.dismissLoader();
                        String resultJson = new String(cipher.decrypt(result.getEncrypt()));
                        OfferListResponseModel response_model = new Gson().fromJson(resultJson, OfferListResponseModel.class);
                        // Status "5" skips all storage, binding and the in-app event.
                        if(response_model.getStatus().equals("5")) {
                            GeneralUtilityFunctions.clearSessionAndRestart(activity);
                        } else{
                        // The token is stored even for stale replies, since this runs before the
                        // latestRequest check.
                        if(!GeneralUtilityFunctions.isNullOrEmpty(response_model.getUserToken())){
                            SharePreference.getInstance().putString("userToken",response_model.getUserToken());
                        }
                        // Stored for every status except "5" and for stale replies too, so the
                        // last reply to arrive sets EarningPoints, not the last request made.
                        SharePreference.getInstance().putString("EarningPoints", response_model.getEarningPoint());
                        if (response_model.getStatus().equals("1")) {
                            // Identity check against GetTasksList_Async.this. If page "1" is
                            // requested and then page "2", latestRequest is the page "2" instance,
                            // so a late page "1" reply skips bindOffers.
                            if (activity instanceof OfferList_Screen && ((OfferList_Screen) activity).latestRequest == GetTasksList_Async.this) {
                                ((OfferList_Screen) activity).bindOffers(response_model);
                            }
                        } else if (response_model.getStatus().equals("0")) {
                            // The alert is shown even when this reply is stale, since status "0"
                            // has no latestRequest check.
                            GeneralUtilityFunctions.showAlertDialog(activity, activity.getString(R.string.app_name), response_model.getMessage(), false);
                        } else if (response_model.getStatus().equals("2")) {
                            // Status "2" binds the same way as "1", with the same staleness check,
                            // so bindOffers receives both statuses.
                            if (activity instanceof OfferList_Screen && ((OfferList_Screen) activity).latestRequest == GetTasksList_Async.this) {
                                ((OfferList_Screen) activity).bindOffers(response_model);
                            }
                        }
                        // Runs for every status but "5", whether the reply is stale or not.
                        if(!GeneralUtilityFunctions.isNullOrEmpty(response_model.getTigerInApp())){
                            FirebaseInAppMessaging fiam = FirebaseInAppMessaging.getInstance();
                            fiam.triggerEvent(response_model.getTigerInApp());
                        }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        GeneralUtilityFunctions.showAlertDialog(activity, activity.getString(R.string.app_name),  "Oops! This service is taking too much time to respond. please check your internet connection & try again.",false);
                    }
                }

                @Override
                public void onFailure(Call<ApiResultModel> call, Throwable t) {
                    GeneralUtilityFunctions.dismissLoader();
                    // A cancelled call only clears the loader, and any other failure shows the
                    // dialog.
                    if (!call.isCanceled()) {
                        GeneralUtilityFunctions.showAlertDialog(activity, activity.getString(R.string.app_name),  "Oops! This service is taking too much time to respond. please check your internet connection & try again.",false);

                    }
                }
            });
        } catch (Exception e) {
            // Errors while building or enqueueing only log and clear the loader. latestRequest
            // stays set to this instance, so a reply to an earlier request that arrives later will
            // not bind.
            GeneralUtilityFunctions.dismissLoader();
            e.printStackTrace();
        }
    }
}
