/*
 * Fetches the remote config and, when asked, the stored app list, then reports one result to the
 * view. onGetConfig subscribes to the interactor's config stream and either hands the config
 * straight to the view or chains into getAllApps. getAllApps refreshes each app's daily open count
 * before passing the list and the config to loadAppSuccess. An error in either stream ends in
 * loadingFail.
 */
package text.free.messenger.com.mymessengers.presenter;

import android.util.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Calendar;
import java.util.List;

import text.free.messenger.com.mymessengers.data.model.App;
import text.free.messenger.com.mymessengers.data.model.Config;
import text.free.messenger.com.mymessengers.interactor.SplashInteractor;

public class SplashPresenter extends Presenter<SplashPresenter.View> {



    public interface View extends Presenter.View {
        void loadingSuccess(Config config);
        void loadAppSuccess(List<App> listApps, Config config);
        void loadingFail();

    }

    /**
     * Supplies both streams and is set once in the constructor.
     */
    private SplashInteractor splashInteractor;

    public SplashPresenter(SplashInteractor presenterInteractor) {
        splashInteractor = presenterInteractor;
    }

    /**
     * When dataOk is false the config goes straight to the view. When it is true the saved app list
     * is loaded first.
     */
    public void onGetConfig(boolean dataOk) {
        // This subscription has no observeOn, so its callbacks run on whatever thread the
        // interactor's Observable emits on.
        splashInteractor.getConfig().subscribe(config -> {
                    if (config.getApps().size() > 0)
                        Log.e("a", "Config: " + config.getApps().get(0).getName());
                    if (!dataOk)
                        getView().loadingSuccess(config);
                    else {
                        // The config is carried along so loadAppSuccess can deliver it together
                        // with the list.
                        getAllApps(config);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    getView().loadingFail();
                }
        );
    }

    public void getAllApps(Config config) {
        splashInteractor.getAllApps()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<App>>() {
                    @Override
                    public void accept(List<App> listApp) throws Exception {
                        Log.e("i", "Update UI");
                        // With a null or empty list the view gets neither loadAppSuccess nor
                        // loadingFail.
                        if(listApp!=null&&listApp.size()>0)
                        {
                            // reset the open counters once the day of month has changed
                            int curDate = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                            for(App a:listApp)
                            {
                                // Example: an app stamped day 14 and checked on day 15 gets open 0
                                // and lastOpen 15, while one already stamped 15 keeps its count.
                                if(a.getLastOpen()!=curDate)
                                {
                                    a.setOpen(0);
                                    a.setLastOpen(curDate);
                                }
                            }
                        getView().loadAppSuccess(listApp, config);}
                    }

                }, throwable -> {
                    throwable.printStackTrace();
                    getView().loadingFail();
                });
    }


}
