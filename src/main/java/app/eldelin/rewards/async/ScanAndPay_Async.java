/*
 * Sends a scan-and-pay request as soon as the object is built, so no other method needs calling.
 * The constructor packs the payment fields and the stored user and device values into a JSON
 * object, encrypts it with an AESCipher, hex-encodes it and enqueues it through the Retrofit
 * scanAndPay call. The reply's encrypt field is decrypted with the same cipher instance and parsed
 * into a FinalWithdrawPointsResponseModel. Status 5 clears the session and restarts; any other
 * status stores a refreshed token and passes the model to the screen's onPaymentResponse. Network
 * failures and decode errors end in an alert dialog.
 */
package app.eldelin.rewards.async;

import android.app.Activity;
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

import com.google.gson.Gson;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScanAndPay_Async {

    public final Activity mActivity;
    /**
     * Kept in a field so the callback decrypts the reply with the same cipher instance that
     * encrypted the request.
     */
    public final AESCipher cipher;
    /**
     * All string arguments go into the payload as given, with no checks; the screen type matters
     * because both resetInputs and onPaymentResponse are reached by casting mActivity back to
     * QrScannerAndPay_Screen.
     */
    public ScanAndPay_Async(QrScannerAndPay_Screen mActivity, String upiId, String amount, String totalPoints, String name, String note, String charges) {
        this.mActivity = mActivity;
        cipher = new AESCipher();
        try
        {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("CVB56VBN",upiId);
            jsonObject.put("NHBGV54",amount);
            jsonObject.put("IUKJ5HB",totalPoints);
            jsonObject.put("IUYT67HB",name);
            jsonObject.put("CBV35NH",note);
            jsonObject.put("WSFD56H",charges);



            //user details
            jsonObject.put("YURFV6G",SharePreference.getInstance().getString("userId"));
            jsonObject.put("ZSFWD34",SharePreference.getInstance().getString("userToken"));
            jsonObject.put("CXZ12WE",SharePreference.getInstance().getString("AdID"));
            jsonObject.put("ERT9YTG", android.os.Build.MODEL);
            jsonObject.put("LKKMN9IJ", GeneralUtilityFunctions.getGsfAndroidId(mActivity));
            jsonObject.put("WERET", android.os.Build.VERSION.RELEASE);
            jsonObject.put("FNCMYO", SharePreference.getInstance().getString("AppVersion"));
            jsonObject.put("ASAWADS",SharePreference.getInstance().getInt("totalOpen"));
            jsonObject.put("EDGDF",SharePreference.getInstance().getInt("todayOpen"));

            // One random number goes both inside the encrypted body and as a separate plain
            // argument of the call, next to the stored token.
            int rand_num= GeneralUtilityFunctions.randomNumber();
            jsonObject.put("RANDOM",rand_num);
            // The JSON is encrypted here only for the log line; the call below encrypts the same
            // string again for the request body.
            Log.e("scanandpay", "RR_ScanAndPayAsync: "+AESCipher.bytesToHex(cipher.encrypt(jsonObject.toString())));

            APIConnection.getRetrofit().create(ApiServiceInterface.class)
                    .scanAndPay(SharePreference.getInstance().getString("userToken"), String.valueOf(rand_num), AESCipher.bytesToHex(cipher.encrypt(jsonObject.toString())))


                    .enqueue(new Callback<ApiResultModel>() {
                        @Override
                        public void onResponse(Call call, Response response) {
                            FinalWithdrawPointsResponseModel model;
                            ApiResultModel model2 = (ApiResultModel) response.body();

                            // A null body, a failed decrypt or a missing status throws here and
                            // lands in the catch below, which puts the form back and shows the
                            // failure dialog.
                            try {
                                model = new Gson().fromJson(new String(cipher.decrypt(model2.getEncrypt())), FinalWithdrawPointsResponseModel.class);
                                Log.e("scanandpaystatus", "onPostExecute: "+model.getStatus() );
                                Log.e("scanandpaymessage", "onPostExecute: "+model.getMessage() );

                                // Checked before anything else, so with status 5 the token is not
                                // stored and onPaymentResponse is not called.
                                if (model.getStatus().equals("5")) {

                                    GeneralUtilityFunctions.clearSessionAndRestart(mActivity);
                                } else {

                                    // The stored token is replaced only when isNullOrEmpty reports
                                    // false for the returned one; otherwise the old token stays
                                    // for the next request.
                                    if (!GeneralUtilityFunctions.isNullOrEmpty(model.getUserToken())) {
                                        SharePreference.getInstance().putString("userToken", model.getUserToken());
                                    }

                                    ((QrScannerAndPay_Screen)mActivity).onPaymentResponse(model);

                                }
                            } catch(Exception e){
                                e.printStackTrace();
                                ((QrScannerAndPay_Screen) mActivity).resetInputs();
                                GeneralUtilityFunctions.showAlertDialog(mActivity, mActivity.getString(R.string.app_name) , "Oops! This service is taking too much time to respond. please check your internet connection & try again.",false);
                            }

                        }

                        @Override
                        public void onFailure(Call call, Throwable t) {
                            Log.e("fail", "onFailure: "+t.getMessage() );
                            // A cancelled call ends silently, and unlike the decode-error path
                            // this one does not call resetInputs.
                            if (!call.isCanceled()) {



                                GeneralUtilityFunctions.showAlertDialog(mActivity, mActivity.getString(R.string.app_name) , "Oops! This service is taking too much time to respond. please check your internet connection & try again.",false);


                            }
                        }
                    });


        }catch (Exception e){
            // Reached when building or encrypting the payload throws, so no request is enqueued
            // and the user sees no dialog.
            e.printStackTrace();
        }


    }


}
