/*
 * Builds a feedback or ticket request from the constructor's arguments and posts it at once, so
 * creating the object is the whole call. The JSON body gets the caller's fields, the shared keys
 * from RequestKeys.putCommon and a random number. One AESCipher encrypts the body, which is sent
 * as hex text beside an image part. The same cipher decrypts the reply into a HelpQAModel, whose
 * status picks the outcome: "5" clears the session and restarts, "1" shows the message and closes
 * the screen, and "0" or "2" show an alert. Any token in the reply replaces the stored "userToken"
 * before that status is handled.
 */
package app.eldelin.rewards.async;

import android.app.Activity;
import android.content.Intent;

import app.eldelin.rewards.R;
import app.eldelin.rewards.activity.Feddback_Screen;
import app.eldelin.rewards.api.APIConnection;
import app.eldelin.rewards.api.ApiServiceInterface;
import app.eldelin.rewards.model.ApiResultModel;
import app.eldelin.rewards.model.HelpQAModel;
import app.eldelin.rewards.utils.AESCipher;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;
import app.eldelin.rewards.utils.SharePreference;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends feedback, or raises or closes a withdraw ticket, as a multipart request with an optional
 * image. In ticket mode the ticket id goes back to the caller as the activity result.
 */
public class FeedBack_Async {
    /**
     * The cipher is kept in a field because the callback decrypts the reply with the same instance
     * that encrypted the request.
     */
    public final AESCipher cipher;
    public final Activity activity;
    /**
     * This is true when either id is non-empty. For example, a withdrawId of "" with a ticketId of
     * "12" gives true, while both empty gives false.
     */
    public final boolean isTicket;

    public FeedBack_Async(Feddback_Screen mainActivity, String emailId, String text, String mobileNumber, String imagePath, String withdrawId, String transactionId, String ticketId, String closeFlag) {
        activity = mainActivity;
        isTicket = !GeneralUtilityFunctions.isNullOrEmpty(withdrawId) || !GeneralUtilityFunctions.isNullOrEmpty(ticketId);
        cipher = new AESCipher();

        try {
            // The loader is shown first. The reply, a failure and an exception while building the
            // request each dismiss it.
            GeneralUtilityFunctions.showLoader(mainActivity);
            JSONObject requestObject = new JSONObject();
            // A null argument leaves its key out, because JSONObject.put removes a key whose value
            // is null. An empty string is still sent.
            requestObject.put("FBEM2LL5", emailId);
            requestObject.put("FBTX8TT1", text);
            requestObject.put("FBMB5NO3", mobileNumber);
            requestObject.put("FBWD9ID6", withdrawId);
            requestObject.put("FBTN4XN2", transactionId);
            requestObject.put("FBTK6ET7", ticketId);
            requestObject.put("FBCL1SE8", closeFlag);
            RequestKeys.putCommon(requestObject, mainActivity);
            // This one random number goes into the encrypted body and, as a string, into the
            // second call argument, so both carry the same value.
            int random = GeneralUtilityFunctions.randomNumber();
            requestObject.put("RANDOM", random);

            // The whole JSON is encrypted and sent as a hex string in a text/plain part, not as
            // JSON.
            byte[] encryptedData = cipher.encrypt(requestObject.toString());
            RequestBody details = RequestBody.create(MediaType.parse("text/plain"), AESCipher.bytesToHex(encryptedData));
            // Without an image an empty "image" part with no file name is sent.
            MultipartBody.Part image;
            if (!GeneralUtilityFunctions.isNullOrEmpty(imagePath)) {
                File file = new File(imagePath);
                // The part wraps the File itself, so OkHttp reads the file's bytes when it writes
                // the request, not at this point.
                image = MultipartBody.Part.createFormData("image", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
            } else {
                image = MultipartBody.Part.createFormData("image", "", RequestBody.create(MediaType.parse("image/*"), ""));
            }

            // The token is read from SharePreference at this point, so a token saved by an earlier
            // reply is the one sent.
            Call<ApiResultModel> request = APIConnection.getRetrofit().create(ApiServiceInterface.class).submitFeddbackDetails(
                    SharePreference.getInstance().getString("userToken"),
                    String.valueOf(random),
                    details,
                    image);
            // enqueue returns at once and the constructor ends. The callbacks run later, on the
            // main thread on Android.
            request.enqueue(new Callback<ApiResultModel>() {
                @Override
                public void onResponse(Call<ApiResultModel> call,
                                       Response<ApiResultModel> response) {
                    // A null body, such as for a non-2xx response, makes getEncrypt() throw inside
                    // the try. By then the loader is already dismissed, so only a stack trace is
                    // printed.
                    ApiResultModel tResponse = response.body();
                    try {
                        GeneralUtilityFunctions.dismissLoader();
                        HelpQAModel modelData = new Gson().fromJson(new String(cipher.decrypt(tResponse.getEncrypt())), HelpQAModel.class);

                        // Status "5" returns here, which also skips the in-app trigger below.
                        if (modelData.getStatus().equals("5")) {
                            GeneralUtilityFunctions.clearSessionAndRestart(activity);
                            return;
                        } else {
                            if (!GeneralUtilityFunctions.isNullOrEmpty(modelData.getUserToken())) {
                                SharePreference.getInstance().putString("userToken", modelData.getUserToken());
                            }

                            if (modelData.getStatus().equals("1")) {
                                // EarningHistory_Screen stores the returned id on the history row.
                                if (isTicket) {
                                    // The result is set before finish(), because a result set
                                    // after the activity finishes does not reach the caller.
                                    activity.setResult(Activity.RESULT_OK, new Intent().putExtra("ticketId", modelData.getTicketId()));
                                }
                                GeneralUtilityFunctions.showToast(activity, modelData.getMessage());
                                // The screen closes only on "1". On "0" or "2" it stays open
                                // behind the alert, and any other status shows nothing.
                                activity.finish();
                            } else if (modelData.getStatus().equals("0") || modelData.getStatus().equals("2")) {
                                GeneralUtilityFunctions.showAlertDialog(activity, activity.getString(R.string.app_name), modelData.getMessage(), false);
                            }
                        }
                        // This fires a Firebase In-App Messaging event named by the reply, for
                        // every status except "5".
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

                    // A cancelled call ends silently. Any other failure shows the fixed timeout
                    // message.
                    if (!call.isCanceled()) {
                        GeneralUtilityFunctions.showAlertDialog(mainActivity, mainActivity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }
            });
        } catch (Exception e) {
            // This runs when building or encrypting the request throws. No call was enqueued, so
            // the loader has to be dismissed here.
            GeneralUtilityFunctions.dismissLoader();
            e.printStackTrace();
        }
    }
}
