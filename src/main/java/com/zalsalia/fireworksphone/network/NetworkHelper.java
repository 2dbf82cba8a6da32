package com.zalsalia.fireworksphone.network;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the ApiService once and hands out the same instance. The base url is the system property
 * "fireworks.base_url" when it is set (it must end with "/"), else Constants.BASE_URL.
 */
public class NetworkHelper {

    private static volatile ApiService apiService;

    public static ApiService getAPIService() {
        if (apiService == null) {
            synchronized (NetworkHelper.class) {
                if (apiService == null) {
                    // Scalars comes before Gson, because Gson accepts every type and would
                    // otherwise also parse the plain String response of login2.
                    apiService = new Retrofit.Builder()
                            .baseUrl(System.getProperty("fireworks.base_url", Constants.BASE_URL))
                            .addConverterFactory(ScalarsConverterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build()
                            .create(ApiService.class);
                }
            }
        }
        return apiService;
    }
}
