/*
 * Robolectric tests of the main screen. Each one starts MainActivity with the intent a splash run
 * produced from a served config, then drives taps and back presses. They check the three tabs and
 * the launch and exit house ad popups. They also check that an app open is counted in the row, the
 * total and the database, that a free app opens in the web view, and that the settings switch and
 * links work.
 */
package text.free.messenger.com.mymessengers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import text.free.messenger.com.mymessengers.data.Constants;
import text.free.messenger.com.mymessengers.data.db.DatabaseHandler;
import text.free.messenger.com.mymessengers.view.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The intent comes from SplashRun.start, so the activity gets the extras a splash run puts
     * there. houseTotal, houseAds and houseAdsOpen decide which popups appear.
     */
    private static MainActivity start(int houseTotal, String houseAds, String houseAdsOpen) throws Exception {
        Intent intent = SplashRun.start(SplashRun.config("inter-1", houseTotal, houseAds, houseAdsOpen));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // setup drives the activity through create, start and resume. Layouts and dialogs posted
        // to the looper still need settle.
        settle();
        return activity;
    }

    /** Runs the main looper for a second, so that pending layouts and animations are done. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static View row(MainActivity activity, int listId) {
        // Needs the list to have a bound first row. Otherwise findViewHolderForAdapterPosition
        // returns null and this throws.
        return ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void showsTheThreeTabs() throws Exception {
        TabLayout tabs = start(0, "", "").findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("My Apps", tabs.getTabAt(0).getText());
        assertEquals("Free Apps", tabs.getTabAt(1).getText());
        assertEquals("Settings", tabs.getTabAt(2).getText());
    }

    @Test
    public void startsWithoutTheListExtras() {
        // Built without an intent, so none of the extras exist and the apps list must come up
        // empty rather than fail.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_apps)).getAdapter().getItemCount());
    }

    @Test
    public void launchPopupOpensItsLink() throws Exception {
        // The launch popup must appear even though its range is [0, 0) and houseTotal is 0.
        MainActivity activity = start(0, "", SplashRun.houseAd("Launch ad", 0, 0));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Launch ad", ((TextView) popup.findViewById(R.id.txt_name)).getText().toString());

        popup.findViewById(R.id.btn_trynow).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The expected link follows the pattern SplashRun.houseAd builds from the ad name.
        assertEquals("https://Launch ad.example/", view.getDataString());
        assertFalse(popup.isShowing());
    }

    @Test
    public void tappingAnAppLaunchesAndCountsIt() throws Exception {
        // Marks com.beta as installed, so a launch intent exists and the first row launches it.
        SplashRun.install("com.beta");
        MainActivity activity = start(0, "", "");

        row(activity, R.id.rv_apps).performClick();
        settle();

        assertEquals("com.beta", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        // After one tap, the row, the activity total, the total label and the saved row must all
        // agree.
        assertEquals("1", ((TextView) row(activity, R.id.rv_apps).findViewById(R.id.txt_open)).getText().toString());
        assertEquals(1, activity.getTotalOpen());
        assertEquals("Total opens: 1", ((TextView) activity.findViewById(R.id.txt_total)).getText().toString());
        assertEquals(1, new DatabaseHandler(activity).getAllApps().get(0).getOpen());
    }

    @Test
    public void freeAppOpensInTheWebViewAndBackClosesIt() throws Exception {
        MainActivity activity = start(0, "", "");

        row(activity, R.id.rv_free_apps).performClick();
        settle();
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals("https://chat.example/", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Web chat", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());

        // Back with the web view open must close only the fragment and leave the activity running.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fr_webview));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void settingsWriteTheNotificationSettingAndOpenTheLinks() throws Exception {
        MainActivity activity = start(0, "", "");
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Page 2 is the Settings tab; settling lets its fragment be created before the lookups
        // below.
        settle();

        View notificationSwitch = activity.findViewById(R.id.sw_notification);
        // The switch starts on because the key is unset, so one click stores false.
        notificationSwitch.performClick();
        assertFalse(activity.getSharedPreferences(Constants.SHARED_PREF_NAME, Context.MODE_PRIVATE)
                .getBoolean("isNotification", true));
        activity.findViewById(R.id.btn_fanpage).performClick();
        assertEquals("https://fans.example/", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.btn_other_apps).performClick();
        assertEquals("https://apps.example/", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void firstBackShowsTheExitPopupOnlyWithAHouseAd() throws Exception {
        // With houseTotal 4 and the ad's range [0, 4), every draw picks this ad, so the first back
        // must show the exit popup instead of finishing.
        MainActivity activity = start(4, SplashRun.houseAd("House ad", 0, 4), "");
        activity.onBackPressed();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("House ad", ((TextView) popup.findViewById(R.id.txt_name)).getText().toString());
        assertFalse(activity.isFinishing());
        // Only the popup's quit button finishes the activity.
        popup.findViewById(R.id.btn_quit).performClick();
        assertTrue(activity.isFinishing());

        // With no house ad, back finishes straight away.
        MainActivity noHouseAd = start(0, "", "");
        noHouseAd.onBackPressed();
        assertTrue(noHouseAd.isFinishing());
    }
}
