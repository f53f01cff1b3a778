/*
 * Builds one Retrofit instance that uses Gson for JSON bodies and the RxJava 2 adapter, so service
 * methods can return Observables.
 */
package text.free.messenger.com.mymessengers.network.client;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import text.free.messenger.com.mymessengers.data.Constants;
import text.free.messenger.com.mymessengers.network.retrofit.RetrofitService;

/**
 * Builds the RetrofitService. The system property api.base.url, when set, replaces API_BASE_URL.
 */
public class Client {
    private final RetrofitService retrofitService;

    public Client() {
        // Retrofit rejects a base URL whose path does not end in a slash, so an override must end
        // with one.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", Constants.API_BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // The service is created once here and reused by every caller of getRetrofitService.
        retrofitService = retrofit.create(RetrofitService.class);
    }

    public RetrofitService getRetrofitService() {
        return retrofitService;
    }
}
