/*
 * Declares the server calls, and Retrofit turns each method into a POST to its relative path,
 * resolved against the Retrofit base URL. Every call carries Token and Secret headers and a
 * payload named details. Most calls send details as one form field, while the two multipart calls
 * send it as a part beside a file part. Each returns a Call whose body the Gson converter reads
 * into ApiResultModel, and nothing is sent until that Call is executed or enqueued.
 */
package app.eldelin.rewards.api;

import app.eldelin.rewards.model.ApiResultModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiServiceInterface {

    /**
     * FormUrlEncoded sends details URL-encoded in the request body as details=..., and a null
     * value for it is left out of the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("JHDFJDFJHDFGH")
    Call<ApiResultModel> getProfileData(@Header("Token") String token,
                                        @Header("Secret") String secret,
                                        @Field("details") String data);

    /**
     * A null token or secret drops that header from the request instead of sending an empty one.
     */
    @FormUrlEncoded
    @POST("HJSDDHDFGSDGS")
    Call<ApiResultModel> getPromoCodeList(@Header("Token") String token,
                                          @Header("Secret") String secret,
                                          @Field("details") String data);

    @FormUrlEncoded
    @POST("EWDXFCXC")
    Call<ApiResultModel> getRaiseTicketDetails(@Header("Token") String token,
                                               @Header("Secret") String secret,
                                               @Field("details") String data);
    @FormUrlEncoded
    @POST("QOEIFDHFBDFFJ")
    Call<ApiResultModel> getReddemType(@Header("Token") String token,
                                        @Header("Secret") String secret,
                                        @Field("details") String data);
    @FormUrlEncoded
    @POST("JHSDFGYJKDG")
    Call<ApiResultModel> getReddemTypeList(@Header("Token") String token,
                                           @Header("Secret") String secret,
                                           @Field("details") String data);

    @FormUrlEncoded
    @POST("JHSDFJHDSFGF")
    Call<ApiResultModel> getReferData(@Header("Token") String token,
                                      @Header("Secret") String secret,
                                      @Field("details") String data);

    @FormUrlEncoded
    @POST("JHSDFKLJFHGSDF")
    Call<ApiResultModel> getWalletBalance(@Header("Token") String token,
                                          @Header("Secret") String secret,
                                          @Field("details") String data);

    /**
     * Each Call object can run only once, so retrying the same request needs call.clone().
     */
    @FormUrlEncoded
    @POST("GHSDHBJSDFFG")
    Call<ApiResultModel> login(@Header("Token") String token,
                               @Header("Secret") String secret,
                               @Field("details") String data);

    /**
     * details is sent as a part named details, with its content type taken from the RequestBody.
     * img has no name here because a MultipartBody.Part carries its own field and file name, and a
     * null img is left out of the body.
     */
    @Multipart
    @POST("GDSJHSDFHGDFN")
    Call<ApiResultModel>  submitFeddbackDetails(@Header("Token") String token,
                                                @Header("Secret") String secret,
                                                @Part("details") RequestBody data,
                                                @Part MultipartBody.Part img);

    @FormUrlEncoded
    @POST("MNBVG654V")
    Call<ApiResultModel>  getDailylogin(@Header("Token") String token,
                                        @Header("Secret") String secret,
                                        @Field("details") String data);

    @FormUrlEncoded
    @POST("CBIOWUEFOL")
    Call<ApiResultModel> saveDailyBonus(@Header("Token") String token,
                                        @Header("Secret") String secret,
                                        @Field("details") String data);

    @FormUrlEncoded
    @POST("KDFSJKDFSGJ")
    Call<ApiResultModel> savePromoCode(@Header("Token") String token,
                                       @Header("Secret") String secret,
                                       @Field("details") String data);

    @FormUrlEncoded
    @POST("HSDJHSDFJFSD")
    Call<ApiResultModel> saveQuickTask(@Header("Token") String token,
                                       @Header("Secret") String secret,
                                       @Field("details") String data);
    @FormUrlEncoded
    @POST("ASFDFDFTF")
    Call<ApiResultModel>  scanAndPay (@Header("Token") String token,
                                      @Header("Secret") String secret,
                                      @Field("details") String data);
    /**
     * The path has no leading slash, so it is appended to the base URL's path instead of replacing
     * it.
     */
    @FormUrlEncoded
    @POST("QFSFDGBDFDBFD")
    Call<ApiResultModel> getHomeData(@Header("Token") String token,
                                      @Header("Secret") String secret,
                                      @Field("details") String data);

    @FormUrlEncoded
    @POST("JHSDHJSDFDFS")
    Call<ApiResultModel> getOfferList(@Header("Token") String token,
                                        @Header("Secret") String secret,
                                        @Field("details") String data);

    @FormUrlEncoded
    @POST("DJHDFSJHDSF")
    Call<ApiResultModel> getOfferDetails(@Header("Token") String token,
                                         @Header("Secret") String secret,
                                         @Field("details") String data);

    /**
     * Everything the server receives beyond the two headers travels in the single details string,
     * so callers must build that string before making the call.
     */
    @FormUrlEncoded
    @POST("UJFGBDGDHDDDFD")
    Call<ApiResultModel> WithdrawPoints(@Header("Token") String token,
                                        @Header("Secret") String secret,
                                        @Field("details") String data);

    @FormUrlEncoded
    @POST("FGUYDSJHSDJHD")
    Call<ApiResultModel>  shareOffer(@Header("Token") String token,
                                     @Header("Secret") String secret,
                                     @Field("details") String data);

    @FormUrlEncoded
    @POST("GSDFSDFFGDSFD")
    Call<ApiResultModel>  getEarnPointHistory(@Header("Token") String token,
                                              @Header("Secret") String secret,
                                              @Field("details") String data);

    @FormUrlEncoded
    @POST("FGWKDGDMDGSD")
    Call<ApiResultModel>deletesigin (@Header("Token") String token,
                                     @Header("Secret") String secret,
                                     @Field("details") String data);
    @FormUrlEncoded
    @POST("XDEWFRS23E")
    Call<ApiResultModel>paymentDetails (@Header("Token") String token,
                                        @Header("Secret") String secret,
                                        @Field("details") String data);

    @FormUrlEncoded
    @POST("CVNBGVN")
    Call<ApiResultModel>validUpiId (@Header("Token") String token,
                                    @Header("Secret") String secret,
                                    @Field("details") String data);


    /**
     * This has the same shape as submitFeddbackDetails: one details part and one file part. The
     * media type of each RequestBody is sent as that part's Content-Type.
     */
    @Multipart
    @POST("TYESFJKSDFJHDF")
    Call<ApiResultModel>  OfferImageUpload( @Header("Token") String token,
                                            @Header("Secret") String secret,
                                            @Part("details") RequestBody data,
                                            @Part MultipartBody.Part img);

    /**
     * As with the other calls, a reply outside the 2xx range still completes the Call.
     * response.body() is then null, and Gson leaves the error body unparsed.
     */
    @FormUrlEncoded
    @POST("ZXCSE4FDSF")
    Call<ApiResultModel>PaymentStatus (@Header("Token") String token,
                                    @Header("Secret") String secret,
                                    @Field("details") String data);
}
