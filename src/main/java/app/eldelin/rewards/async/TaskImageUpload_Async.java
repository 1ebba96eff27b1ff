/*
 * Uploads proof for a task and reports the server's answer as a toast or a dialog. The constructor
 * shows the loader and builds a JSON body with the task id, the task title, the common keys and a
 * random number. It encrypts that body into hex for the text part and wraps the file at imagePath
 * as the image part. It then enqueues both with the stored token and the random number. The
 * callback decrypts the reply into OfferInfoResponseModel, ends the session on status 5, and
 * otherwise stores any new token and shows the message.
 */
package app.eldelin.rewards.async;

import android.app.Activity;

import app.eldelin.rewards.R;
import app.eldelin.rewards.activity.OfferInformation_Screen;
import app.eldelin.rewards.api.APIConnection;
import app.eldelin.rewards.api.ApiServiceInterface;
import app.eldelin.rewards.model.ApiResultModel;
import app.eldelin.rewards.model.OfferInfoResponseModel;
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
 * Uploads the proof image of a task as a multipart request: the encrypted "details" part plus the
 * "image" part.
 */
public class TaskImageUpload_Async {
    /**
     * One cipher both encrypts the details and decrypts the reply.
     */
    public final AESCipher cipher;
    public final Activity activity;

    /**
     * A null imagePath makes new File throw here. The outer catch closes the loader, and nothing
     * is sent.
     */
    public TaskImageUpload_Async(OfferInformation_Screen mainActivity, String taskId, String taskTitle, String imagePath) {
        activity = mainActivity;
        cipher = new AESCipher();

        try {
            GeneralUtilityFunctions.showLoader(mainActivity);
            JSONObject requestObject = new JSONObject();
            requestObject.put("UPTK3ID6", taskId);
            requestObject.put("UPTT9LE4", taskTitle);
            RequestKeys.putCommon(requestObject, mainActivity);
            // The random number travels inside the encrypted details and as a separate argument,
            // with the same value in both.
            int random = GeneralUtilityFunctions.randomNumber();
            requestObject.put("RANDOM", random);

            byte[] encryptedData = cipher.encrypt(requestObject.toString());
            // The hex text is sent as a plain text part rather than a form field.
            RequestBody details = RequestBody.create(MediaType.parse("text/plain"), AESCipher.bytesToHex(encryptedData));
            // The screen sends only with a picked image, so the path is always set here.
            File file = new File(imagePath);
            // The file name becomes the part's filename. The file is read only when the enqueued
            // call writes the body, so a missing or unreadable file fails then and reaches
            // onFailure.
            MultipartBody.Part image = MultipartBody.Part.createFormData("image", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));

            Call<ApiResultModel> request = APIConnection.getRetrofit().create(ApiServiceInterface.class).OfferImageUpload(
                    SharePreference.getInstance().getString("userToken"),
                    String.valueOf(random),
                    details,
                    image);
            request.enqueue(new Callback<ApiResultModel>() {
                @Override
                public void onResponse(Call<ApiResultModel> call,
                                       Response<ApiResultModel> response) {
                    // A non-2xx response has a null body. The exception that follows is caught
                    // below after the loader is closed.
                    ApiResultModel tResponse = response.body();
                    try {
                        GeneralUtilityFunctions.dismissLoader();
                        OfferInfoResponseModel modelData = new Gson().fromJson(new String(cipher.decrypt(tResponse.getEncrypt())), OfferInfoResponseModel.class);

                        // Status 5 clears the session and returns before the token or the in-app
                        // event are handled.
                        if (modelData.getStatus().equals("5")) {
                            GeneralUtilityFunctions.clearSessionAndRestart(activity);
                            return;
                        } else {
                            if (!GeneralUtilityFunctions.isNullOrEmpty(modelData.getUserToken())) {
                                SharePreference.getInstance().putString("userToken", modelData.getUserToken());
                            }

                            // Success shows only a toast. Statuses 0 and 2 show the message in a
                            // dialog that needs dismissing, and any other status shows nothing.
                            if (modelData.getStatus().equals("1")) {
                                GeneralUtilityFunctions.showToast(activity, modelData.getMessage());
                            } else if (modelData.getStatus().equals("0") || modelData.getStatus().equals("2")) {
                                GeneralUtilityFunctions.showAlertDialog(activity, activity.getString(R.string.app_name), modelData.getMessage(), false);
                            }
                        }
                        // The in-app event fires for every status but 5 when the reply names one.
                        if (!GeneralUtilityFunctions.isNullOrEmpty(modelData.getTigerInApp())) {
                            FirebaseInAppMessaging.getInstance().triggerEvent(modelData.getTigerInApp());
                        }

                    } catch (Exception e) {
                        // Errors in decryption, parsing or showing the message are only printed.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ApiResultModel> call, Throwable t) {
                    GeneralUtilityFunctions.dismissLoader();

                    // A cancelled upload closes the loader silently. Any other failure, including
                    // an unreadable file, shows the network alert.
                    if (!call.isCanceled()) {
                        GeneralUtilityFunctions.showAlertDialog(mainActivity, mainActivity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }
            });
        } catch (Exception e) {
            // Errors while preparing the request or the parts close the loader, and the upload
            // never starts.
            GeneralUtilityFunctions.dismissLoader();
            e.printStackTrace();
        }
    }
}
