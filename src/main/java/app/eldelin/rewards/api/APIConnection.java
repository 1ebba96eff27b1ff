/*
 * Builds one shared OkHttpClient and one Retrofit instance on the first call and returns that same
 * Retrofit on later calls. The client is built first because the Retrofit builder takes it, and
 * Gson converts the response bodies.
 */
package app.eldelin.rewards.api;

import app.eldelin.rewards.utils.Constants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIConnection {
    public static Retrofit retrofit = null;
    public static OkHttpClient okHttpClient=null;


    public static Retrofit getRetrofit(){


        if (okHttpClient==null){
            okHttpClient = new OkHttpClient().newBuilder()
                    .connectTimeout(3, TimeUnit.MINUTES) // add connection timeout
                    .readTimeout(3,TimeUnit.MINUTES) // add read timeout
                    .writeTimeout(1, TimeUnit.MINUTES)//  add write timeout
                    .build();
        }


        // The base URL is read only when Retrofit is built, and Retrofit requires it to end with
        // "/". Later changes take effect only if retrofit is set back to null.
        if (retrofit==null){
            retrofit=new Retrofit.Builder()
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(Constants.getAppUrl())
                    .build();
        }
        return retrofit;
    }
}
