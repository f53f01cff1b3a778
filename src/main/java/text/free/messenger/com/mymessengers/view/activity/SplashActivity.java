/*
 * Startup screen that fetches a remote configuration through the presenter, keeps the listed apps
 * that are installed on the device, picks house ads, and then hands everything to MainActivity as
 * intent extras. onCreate reads the installed package list first, because both success callbacks
 * match config apps against it. The presenter then calls loadingSuccess or loadAppSuccess, which
 * fill activeApps and freeApps and call initAds. initAds copies the ad settings into fields,
 * stores the app list once, and starts an interstitial whose load failure or close calls
 * changeActivity. onCreate also posts or cancels an ongoing launcher notification, depending on a
 * saved preference.
 */
package text.free.messenger.com.mymessengers.view.activity;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import text.free.messenger.com.mymessengers.R;
import text.free.messenger.com.mymessengers.data.Constants;
import text.free.messenger.com.mymessengers.data.db.DatabaseHandler;
import text.free.messenger.com.mymessengers.data.model.App;
import text.free.messenger.com.mymessengers.data.model.Config;
import text.free.messenger.com.mymessengers.data.model.FreeApp;
import text.free.messenger.com.mymessengers.data.model.HouseAds;
import text.free.messenger.com.mymessengers.interactor.SplashInteractor;
import text.free.messenger.com.mymessengers.network.client.Client;
import text.free.messenger.com.mymessengers.presenter.SplashPresenter;

public class SplashActivity extends AppCompatActivity implements SplashPresenter.View {
    @BindView(R.id.txt_slogan)
    TextView txt_loading;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.btn_continue)
    Button btn_continue;
    private SplashPresenter splashPresenter;
    /**
     * Installed applications, read once in onCreate. Both success callbacks loop over this list
     * for every config app, so it must be filled before the presenter answers.
     */
    private List<ApplicationInfo> packages;
    /**
     * Config apps that are installed here, plus any list passed to loadAppSuccess. It is sent to
     * MainActivity and saved to the database once.
     */
    private ArrayList<App> activeApps = new ArrayList<>();
    private ArrayList<FreeApp> freeApps = new ArrayList<>();
    private String fanPage;
    private String otherApps;
    private String banner;
    /**
     * Fields of the one house ad chosen at random in initAds. They stay null when the config's
     * house total is not positive, and they are passed on as extras either way.
     */
    private String title;
    private String des;
    private String icon;
    private String image1;
    private String image2;
    private String image3;
    private String link;
    private String packageName;
    /**
     * Fields of the first entry of the config's open house ads. They stay null when that list is
     * empty.
     */
    private String titleOpen;
    private String desOpen;
    private String iconOpen;
    private String image1Open;
    private String image2Open;
    private String image3Open;
    private String linkOpen;
    /**
     * Ad unit ids from the config. The first is loaded here as the splash interstitial, and the
     * second is forwarded to MainActivity.
     */
    private String interstitial1;
    private String interstitial2;
    private DatabaseHandler db;
    private SharedPreferences sharedPreferences;
    /**
     * Whether the app list was already saved to the database. It is read from preferences in
     * onCreate and set to true by updateDB, so later launches pass true to the presenter.
     */
    private boolean dataOk = false;
    private PublisherInterstitialAd mPublisherInterstitialAd;
    private InterstitialAd mInterstitialAd;
    private boolean isAdmob = true;
    /**
     * Copy of the config's house total, forwarded as an extra. It stays 0 when the total is not
     * positive.
     */
    private int houseAdstotal=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // The packages are read before the config is requested, since the success callbacks
        // compare config apps against this list.
        getAllApps();
        sharedPreferences = getSharedPreferences(Constants.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // False until updateDB has stored apps once; it is passed to onGetConfig so the presenter
        // knows whether an app list was saved before.
        dataOk = sharedPreferences.getBoolean("dataOk", false);
        db = new DatabaseHandler(getApplicationContext());
        // The interactor gets the network client and the same database handler that updateDB later
        // writes to.
        splashPresenter = new SplashPresenter(new SplashInteractor(new Client(), db));
        // The view is set before onGetConfig, so the callbacks have a target even if the presenter
        // answers at once.
        splashPresenter.setView(this);
        splashPresenter.onGetConfig(dataOk);

        // Tapping the notification reopens this splash screen in a new task.
        Intent notificationIntent = new Intent();
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.setClass(this, SplashActivity.class);
        // The notification is shown or cleared only above Jelly Bean. The preference defaults to
        // true, so it is shown until the setting is turned off.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            boolean isNotification = sharedPreferences.getBoolean("isNotification", true);
            if (isNotification) {
                showNotification(this, "Start Social Messenger", "All in one Message & Messenger app", notificationIntent);
            } else {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // When notifications are off, cancelAll removes every notification this app has
                // posted, including the ongoing one.
                notificationManager.cancelAll();
            }
        }
    }

    /**
     * Posts an ongoing notification with the fixed id 1 on a fixed channel, so each call replaces
     * the earlier notification instead of adding another.
     */
    public void showNotification(Context context, String title, String body, Intent intent) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String NOTIFICATION_CHANNEL_ID = "channel-01";
        // Channels exist only from Android O. Creating a channel with an id that already exists
        // does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            @SuppressLint("WrongConstant") NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Channel Fast Messenger 2018", NotificationManager.IMPORTANCE_MAX);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_notification)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(),
                        R.mipmap.ic_launcher))
                .setContentTitle(title)
                .setContentText(body);

        // The task stack builder wraps the intent in a PendingIntent. FLAG_UPDATE_CURRENT
        // refreshes the extras of an existing pending intent with request code 0 rather than
        // making a new one.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(intent);
        PendingIntent notificationPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(notificationPendingIntent);
        // An ongoing notification cannot be swiped away; it disappears only when cancelled, as the
        // else branch in onCreate does.
        builder.setOngoing(true);

        notificationManager.notify(1, builder.build());

    }

    /**
     * Keeps each config app whose package name matches an installed package, in config order, then
     * takes all free apps and moves on to ads. The inner break stops at the first match, so each
     * config app is added at most once. Example: with config apps A, B and C and only A and C
     * installed, activeApps becomes A, C.
     */
    @Override
    public void loadingSuccess(Config config) {
        for (App app : config.getApps()) {
            for (ApplicationInfo info : packages) {
                if (info.packageName.equals(app.getPackageName())) {
                    activeApps.add(app);
                    break;
                }
            }
        }
        freeApps.addAll(config.getFreeApps());
        initAds(config);
    }

    /**
     * Copies the ad settings into fields, picks one house ad by weighted range, records the first
     * open house ad, saves the app list, and finally starts the interstitial, whose outcome leads
     * to the next screen.
     */
    private void initAds(Config config) {
        fanPage = config.getFanPage();
        isAdmob = config.getIsAdmob();
        otherApps = config.getOtherApps();
        banner = config.getBanner();
        interstitial1 = config.getInterstitial1();
        interstitial2 = config.getInterstitial2();
        // Total is the size of the range the random id is drawn from. Each house ad claims the ids
        // from its getFrom value up to, but not including, its getTo value.
        int Total = config.getHouseTotal();

        if (Total > 0) {
            Random r = new Random();
            // Example: with total 10 and ads covering 0 to 3 and 3 to 10, id 5 falls in the second
            // range, so the second ad wins with a chance of 7 in 10. If no range holds the id,
            // iPos stays 0 and the first ad is used.
            int id = r.nextInt(Total);
            int iPos = 0;
            for (int i = 0; i < config.getHouseAds().size(); i++) {
                if (id >= config.getHouseAds().get(i).getFrom() && id < config.getHouseAds().get(i).getTo()) {
                    iPos = i;
                    break;
                }
            }
            Log.e("a", iPos + " " + config.getHouseAds().size());

            HouseAds houseAds = config.getHouseAds().get(iPos);
            title = houseAds.getName();
            des = houseAds.getDes();
            image1 = houseAds.getImage1();
            image2 = houseAds.getImage2();
            image3 = houseAds.getImage3();
            icon = houseAds.getIcon();
            link = houseAds.getLink();
            packageName = houseAds.getPackageName();
            houseAdstotal = config.getHouseTotal();
        }

        // Only the first open house ad is used.
        if (config.getHouseAdsOpen().size() > 0) {
            titleOpen = config.getHouseAdsOpen().get(0).getName();
            desOpen = config.getHouseAdsOpen().get(0).getDes();
            image1Open = config.getHouseAdsOpen().get(0).getImage1();
            image2Open = config.getHouseAdsOpen().get(0).getImage2();
            image3Open = config.getHouseAdsOpen().get(0).getImage3();
            iconOpen = config.getHouseAdsOpen().get(0).getIcon();
            linkOpen = config.getHouseAdsOpen().get(0).getLink();
        }
        // The app list is stored before the interstitial starts, so the save happens even if the
        // screen moves on right after.
        updateDB();

        initInterstitialAds();
    }

    /**
     * Starts from the given app list, then appends each installed config app whose package name is
     * not already in it, so a config app already present is not added twice. Example: given apps A
     * and B, and installed config apps B and C, the result is A, B, C. The free apps are replaced
     * rather than appended before initAds runs.
     */
    @Override
    public void loadAppSuccess(List<App> apps, Config config) {
        Log.e("a", "loadAppSuccess");
        activeApps.clear();
        activeApps.addAll(apps);
        for (App app : config.getApps()) {
            for (ApplicationInfo info : packages) {
                if (info.packageName.equals(app.getPackageName())) {
                    boolean existed = false;
                    for (App item : activeApps) {
                        if (item.getPackageName().equals(app.getPackageName())) {
                            existed = true;
                            break;
                        }
                    }
                    if (!existed) {
                        activeApps.add(app);
                    }
                    break;
                }
            }
        }
        freeApps.clear();
        freeApps.addAll(config.getFreeApps());
        initAds(config);
    }

    /**
     * Writes the app list to the database only on a load that gives at least one active app while
     * dataOk is false. commit stores the flag synchronously before the write, so later launches
     * read dataOk as true. An empty list leaves the flag false, so a later launch tries again.
     */
    private void updateDB() {
        if (!dataOk && activeApps.size() > 0) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("dataOk", true);
            editor.commit();
            db.addApps(activeApps);
        }
    }

    /**
     * Loads one interstitial with the first unit id and lets its listener drive navigation: a
     * loaded ad is shown at once, and both a load failure and closing the ad open MainActivity.
     */
    private void initInterstitialAds() {
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(interstitial1);

        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                mInterstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // With no ad to show, the screen moves on directly instead of waiting on the
                // splash.
                changeActivity();
            }

            // Opening the ad or leaving the app does nothing here, so the splash stays until the
            // ad is closed.
            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                changeActivity();
            }
        });
    }

    /**
     * Stops the loading indicator and says that loading failed.
     */
    @Override
    public void loadingFail() {
        avi.setVisibility(View.INVISIBLE);
        txt_loading.setText(getString(R.string.loadingFail));
    }

    /**
     * Replaces the spinner with a continue button. A tap shows the interstitial if it has loaded
     * and otherwise goes straight on. This needs initInterstitialAds to have set mInterstitialAd
     * before any tap.
     */
    private void showButtonContinue() {
        btn_continue.setVisibility(View.VISIBLE);
        avi.setVisibility(View.INVISIBLE);
        txt_loading.setText(getString(R.string.app_name));
        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    changeActivity();
                }
            }
        });
    }

    /**
     * Packs the app lists, the ad settings and both house ad groups into extras for MainActivity.
     * It then finishes this activity, so back does not return to the splash. Fields that were
     * never set are sent as null extras.
     */
    private void changeActivity() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        // Both lists go as Parcelable ArrayList extras, which is why the fields are declared as
        // ArrayList rather than List.
        intent.putParcelableArrayListExtra(Constants.Extras.APPS, activeApps);
        intent.putParcelableArrayListExtra("freeapps", freeApps);
        intent.putExtra("fanPage", fanPage);
        intent.putExtra("otherApps", otherApps);
        intent.putExtra("isAdmob", isAdmob);
        intent.putExtra("banner", banner);
        // MainActivity gets the second interstitial id under the key interstitial; the first one
        // was used on this screen.
        intent.putExtra("interstitial", interstitial2);

        intent.putExtra("title", title);
        intent.putExtra("des", des);
        intent.putExtra("icon", icon);
        intent.putExtra("image1", image1);
        intent.putExtra("image2", image2);
        intent.putExtra("image3", image3);
        intent.putExtra("link", link);
        intent.putExtra("packageName", packageName);
        intent.putExtra("houseAdstotal", houseAdstotal);

        intent.putExtra("titleOpen", titleOpen);
        intent.putExtra("desOpen", desOpen);
        intent.putExtra("iconOpen", iconOpen);
        intent.putExtra("image1Open", image1Open);
        intent.putExtra("image2Open", image2Open);
        intent.putExtra("image3Open", image3Open);
        intent.putExtra("linkOpen", linkOpen);
        startActivity(intent);
        finish();
    }

    private void getAllApps() {
        // GET_META_DATA asks for each application's meta-data too, but the callbacks read only
        // packageName.
        packages = getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Context context() {
        return null;
    }
}
