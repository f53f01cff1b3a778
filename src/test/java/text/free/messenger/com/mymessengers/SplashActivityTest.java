/*
 * Robolectric tests of the splash flow. Each run serves a config and lets SplashActivity build its
 * data. The tests then check the intent it starts for MainActivity, the database, the shared
 * preferences and the posted notification. They cover the first run, a later run that merges saved
 * and newly installed apps, house ad picking, two loading failures and the notification switch.
 */
package text.free.messenger.com.mymessengers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import text.free.messenger.com.mymessengers.data.Constants;
import text.free.messenger.com.mymessengers.data.db.DatabaseHandler;
import text.free.messenger.com.mymessengers.data.model.App;
import text.free.messenger.com.mymessengers.data.model.FreeApp;
import text.free.messenger.com.mymessengers.view.activity.MainActivity;
import text.free.messenger.com.mymessengers.view.activity.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The same preferences file the app uses, so tests can preset dataOk and isNotification and
     * read them back.
     */
    private final SharedPreferences preferences = context.getSharedPreferences(Constants.SHARED_PREF_NAME, Context.MODE_PRIVATE);

    private static List<String> names(List<App> apps) {
        List<String> names = new ArrayList<>();
        for (App app : apps) {
            names.add(app.getName());
        }
        return names;
    }

    @Test
    public void firstRunKeepsAndSavesInstalledConfigApps() throws Exception {
        // Only Alpha and Gamma are installed, so any other app in the config must be dropped from
        // the list.
        SplashRun.install("com.alpha", "com.gamma");
        Intent main = SplashRun.start(SplashRun.config("inter-1", 10, SplashRun.houseAd("House", 0, 10), ""));

        // The splash must request the config file under this storage path.
        assertTrue(SplashRun.server.takeRequest().getPath().startsWith("/v0/b/YOUR_PROJECT_ID.appspot.com/o/mymessenger2.json"));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        List<App> apps = main.getParcelableArrayListExtra("apps");
        assertEquals(List.of("Alpha", "Gamma"), names(apps));
        assertEquals(List.of("Alpha", "Gamma"), names(new DatabaseHandler(context).getAllApps()));
        // dataOk set to true marks that the first run finished.
        assertTrue(preferences.getBoolean("dataOk", false));
        List<FreeApp> freeApps = main.getParcelableArrayListExtra("freeapps");
        assertEquals("https://chat.example/", freeApps.get(0).getLink());
        assertEquals("House", main.getStringExtra("title"));
        assertEquals(10, main.getIntExtra("houseAdstotal", 0));
        // The extra carries inter-2, not the inter-1 given to SplashRun.config.
        assertEquals("inter-2", main.getStringExtra("interstitial"));
    }

    @Test
    public void laterRunResetsOldCountersAndAddsNewlyInstalledApps() throws Exception {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Gamma was last opened today and Alpha on another day (2 when today is 1, otherwise 1),
        // so only Alpha's counter is stale.
        new DatabaseHandler(context).addApps(List.of(new App("Gamma", "com.gamma", "", 4, today),
                new App("Alpha", "com.alpha", "", 7, today == 1 ? 2 : 1)));
        // Presetting dataOk makes this run take the later-run path, which reads the saved apps.
        preferences.edit().putBoolean("dataOk", true).commit();
        SplashRun.install("com.alpha", "com.beta", "com.gamma");

        List<App> apps = SplashRun.start(SplashRun.config("inter-1", 0, "", "")).getParcelableArrayListExtra("apps");

        // The saved order is kept, Gamma before Alpha, and the newly installed Beta is appended.
        assertEquals(List.of("Gamma", "Alpha", "Beta"), names(apps));
        assertEquals(4, apps.get(0).getOpen());
        // Alpha's 7 opens are reset to 0 and its lastOpen moves to today, while Gamma keeps its 4.
        assertEquals(0, apps.get(1).getOpen());
        assertEquals(today, apps.get(1).getLastOpen());
    }

    @Test
    public void houseAdIsPickedByItsRangeOrNotAtAll() throws Exception {
        // No interstitial unit id: the failed load leads to MainActivity as well.
        Intent none = SplashRun.start(SplashRun.config("", 0, "", ""));
        assertNull(none.getStringExtra("title"));
        assertEquals(0, none.getIntExtra("houseAdstotal", -1));

        // Never has the empty range [0, 0) and can't be drawn. Always covers [0, 5) with
        // houseTotal 5, so every draw lands on it.
        String ads = SplashRun.houseAd("Never", 0, 0) + "," + SplashRun.houseAd("Always", 0, 5);
        Intent picked = SplashRun.start(SplashRun.config("inter-1", 5, ads, SplashRun.houseAd("Open", 0, 0)));
        assertEquals("Always", picked.getStringExtra("title"));
        assertEquals("https://Always.example/", picked.getStringExtra("link"));
        // The launch ad comes through as titleOpen even though its range is [0, 0).
        assertEquals("Open", picked.getStringExtra("titleOpen"));
    }

    /**
     * A failed load hides the indicator, shows loadingFail in the slogan and starts no activity.
     */
    private static void assertLoadingFailed(SplashActivity splash) {
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.avi).getVisibility());
        assertEquals(splash.getString(R.string.loadingFail), ((TextView) splash.findViewById(R.id.txt_slogan)).getText().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void failedLoadingStopsTheIndicator() throws Exception {
        // The first failure case is an HTTP 500 for the config request.
        assertLoadingFailed(SplashRun.startFailing(new MockResponse().setResponseCode(500)));

        // A later run whose config has no free apps fails while the saved apps are merged.
        new DatabaseHandler(context).addApps(List.of(new App("Alpha", "com.alpha", "", 0, 1)));
        preferences.edit().putBoolean("dataOk", true).commit();
        assertLoadingFailed(SplashRun.startFailing(new MockResponse().setBody(
                "{\"apps\": [{\"name\": \"Beta\", \"packageName\": \"com.beta\", \"icon\": \"\"}]}")));
    }

    @Test
    public void notificationFollowsTheSetting() throws Exception {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // isNotification is unset here, so the default posts one notification.
        SplashRun.start(SplashRun.config("inter-1", 0, "", ""));
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        assertEquals("Start Social Messenger", notifications.get(0).extras.getString(Notification.EXTRA_TITLE));
        // Tapping the notification starts SplashActivity again.
        Intent tap = shadowOf(notifications.get(0).contentIntent).getSavedIntents()[0];
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());

        preferences.edit().putBoolean("isNotification", false).commit();
        SplashRun.start(SplashRun.config("inter-1", 0, "", ""));
        // With the switch off, a new run posts nothing.
        assertEquals(Collections.emptyList(), shadowOf(manager).getAllNotifications());
    }
}
