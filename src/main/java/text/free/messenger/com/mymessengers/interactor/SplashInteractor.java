/*
 * Wraps the two sources the splash screen needs as Observables: the remote config from Retrofit
 * and the saved app list from the database. Both do their work on RxJava's io scheduler, so
 * neither the network nor the disk blocks the main thread.
 */
package text.free.messenger.com.mymessengers.interactor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import text.free.messenger.com.mymessengers.data.db.DatabaseHandler;
import text.free.messenger.com.mymessengers.data.model.App;
import text.free.messenger.com.mymessengers.data.model.Config;
import text.free.messenger.com.mymessengers.network.client.Client;

/**
 * Fetches the config and the saved apps off the main thread.
 */
public class SplashInteractor {
    private Client client;
    private DatabaseHandler db;

    public SplashInteractor(Client client, DatabaseHandler db) {
        this.client = client;
        this.db = db;
    }

    /**
     * Requests the config on an io thread and delivers it on the main thread.
     */
    public Observable<Config> getConfig() {
        return client.getRetrofitService().getConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reads the saved apps on an io thread; the caller picks the thread that observes them.
     */
    public Observable<List<App>> getAllApps() {
        // fromCallable runs the query only when subscribed and emits the list once. With no
        // observeOn, the result arrives on the io thread.
        return Observable.fromCallable(db::getAllApps).subscribeOn(Schedulers.io());
    }
}
