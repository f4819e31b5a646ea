package com.example.aanibrothers.imedia.Retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One shared Retrofit with the Gson converter. Every call of ApiInterface passes a full @Url, so
 * the base URL is never used; it only has to end in "/".
 */
public class ApiClient {

    private static final String BASE_URL = "http://127.0.0.1/";
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
