/*
 * Test helpers that run SplashActivity under Robolectric against a local MockWebServer. install
 * adds fake launchable packages to the shadow package manager, and config and houseAd build the
 * JSON body. serve starts the server and puts its base URL in the api.base.url system property,
 * and launch or startFailing then build the activity and pump the main looper while background
 * work finishes. The static server is shared between serve and whichever helper shuts it down, so
 * these helpers must not run in parallel.
 */
package text.free.messenger.com.mymessengers;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.IOException;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import text.free.messenger.com.mymessengers.view.activity.SplashActivity;

/**
 * Starts the app as Android does: installed apps on the device, the config served on this machine,
 * SplashActivity launched and run until it starts MainActivity.
 */
final class SplashRun {
    /**
     * Set by serve and shut down by start or startFailing; launch never touches it.
     */
    static MockWebServer server;

    /** A config with the apps Alpha, Beta and Gamma and one free app. */
    static String config(String interstitial1, int houseTotal, String houseAds, String houseAdsOpen) {
        // houseAds and houseAdsOpen are inserted unquoted between brackets, so pass comma-joined
        // objects such as houseAd("a", 1, 3) + "," + houseAd("b", 4, 6); no argument is escaped,
        // so a quote inside one breaks the JSON.
        return """
                {"apps": [{"name": "Alpha", "packageName": "com.alpha", "icon": ""},
                          {"name": "Beta", "packageName": "com.beta", "icon": ""},
                          {"name": "Gamma", "packageName": "com.gamma", "icon": ""}],
                 "freeApps": [{"name": "Web chat", "icon": "", "link": "https://chat.example/"}],
                 "fanPage": "https://fans.example/", "isAdmob": true, "otherApps": "https://apps.example/",
                 "banner": "banner-1", "interstitial1": "%s", "interstitial2": "inter-2",
                 "houseTotal": %d, "houseAds": [%s], "houseAdsOpen": [%s]}
                """.formatted(interstitial1, houseTotal, houseAds, houseAdsOpen);
    }

    static String houseAd(String name, int from, int to) {
        // The name fills both the name and the link host, so houseAd("promo", 2, 5) links to the
        // promo host with from 2 and to 5; every house ad shares packageName com.house.
        return """
                {"name": "%s", "des": "An app", "icon": "", "image1": "", "image2": "", "image3": "",
                 "link": "https://%s.example/", "packageName": "com.house", "from": %d, "to": %d}
                """.formatted(name, name, from, to);
    }

    /** Installs each package with a launcher activity. */
    static void install(String... packageNames) {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (String packageName : packageNames) {
            // The launcher is the package plus ".Main", so com.alpha gives
            // com.alpha/com.alpha.Main, and the MAIN/LAUNCHER filter lets queries for launcher
            // activities find it.
            ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
            packageManager.addActivityIfNotPresent(launcher);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            packageManager.addIntentFilterForActivity(launcher, filter);
        }
    }

    /** Serves the config on this machine, then launches the app; returns the intent for MainActivity. */
    static Intent start(String config) throws Exception {
        serve(new MockResponse().setBody(config));
        try {
            return launch();
        } finally {
            // Runs even when launch throws its AssertionError.
            server.shutdown();
        }
    }

    private static void serve(MockResponse response) throws IOException {
        server = new MockWebServer();
        // Only one response is queued, so a run should fetch the config once.
        server.enqueue(response);
        server.start();
        // Set before the activity is built, which is why serve comes first in start and
        // startFailing.
        System.setProperty("api.base.url", server.url("/").toString());
    }

    /** Serves the response, launches the app and runs it until the splash screen stops loading. */
    static SplashActivity startFailing(MockResponse response) throws Exception {
        serve(response);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View indicator = splash.findViewById(R.id.avi);
        // Stops once the avi indicator is hidden or after 1000 rounds of about 10 ms; the activity
        // is returned either way, so callers must check the indicator.
        for (int i = 0; i < 1000 && indicator.getVisibility() == View.VISIBLE; i++) {
            // idle runs tasks already posted to the paused main looper; the sleep lets background
            // threads post their results.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        server.shutdown();
        return splash;
    }

    /** Launches SplashActivity and runs the main looper until the app starts MainActivity. */
    static Intent launch() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so the first activity started,
            // whatever its class, is the result.
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        // Reached after about 10 s with nothing started.
        throw new AssertionError("MainActivity was not started");
    }
}
