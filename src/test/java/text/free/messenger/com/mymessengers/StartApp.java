/*
 * A single test installs two packages and runs SplashRun.launch without serving a config. It then
 * opens MainActivity with the returned intent and prints the tabs, the laid-out rows of both app
 * lists and the titles of posted notifications. It asserts nothing, so it fails only if launch
 * times out or a view lookup comes back null.
 */
package text.free.messenger.com.mymessengers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import text.free.messenger.com.mymessengers.view.activity.MainActivity;

/**
 * The app's start in its host, Robolectric: two of the sample config's apps are installed, the
 * launcher activity runs against the config host set by api.base.url, and what the screen shows is
 * printed. Run by the README's start command; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        SplashRun.install("org.sample.chatone", "org.sample.pingthree");
        // No serve call here, so the config comes from whatever api.base.url already holds when
        // the test starts.
        Intent intent = SplashRun.launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Advances the paused looper clock by one second, running tasks posted with delays up to
        // that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        TabLayout tabs = main.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab: " + tabs.getTabAt(i).getText());
        }
        RecyclerView apps = main.findViewById(R.id.rv_apps);
        // getChildCount counts only rows the RecyclerView has laid out, so rows off screen are not
        // printed.
        for (int i = 0; i < apps.getChildCount(); i++) {
            TextView name = apps.getChildAt(i).findViewById(R.id.txt_name);
            TextView open = apps.getChildAt(i).findViewById(R.id.txt_open);
            System.out.println("My Apps: " + name.getText() + ", opened " + open.getText());
        }
        RecyclerView freeApps = main.findViewById(R.id.rv_free_apps);
        for (int i = 0; i < freeApps.getChildCount(); i++) {
            System.out.println("Free Apps: " + ((TextView) freeApps.getChildAt(i).findViewById(R.id.txt_name)).getText());
        }
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow keeps every notification posted during the run, in posting order.
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            System.out.println("Notification: " + notification.extras.getString(Notification.EXTRA_TITLE));
        }
    }
}
