/*
 * Declares the single Retrofit call that downloads the config JSON and emits it, parsed into a
 * Config, as an Observable.
 */
package text.free.messenger.com.mymessengers.network.retrofit;

import io.reactivex.Observable;

import retrofit2.http.GET;

import text.free.messenger.com.mymessengers.data.Constants;
import text.free.messenger.com.mymessengers.data.model.Config;

public interface RetrofitService {

    @GET(Constants.EndPoint.CONFIG)
    Observable<Config> getConfig();
}
