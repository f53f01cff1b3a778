/*
 * Builds the installed-apps tab from what MainActivity already holds: the active apps, the total
 * open count, the database handler and the banner ad unit id. The fragment keeps no app state of
 * its own. Each tap updates the tapped App, saves it, and then refreshes both its row and the
 * total.
 */
package text.free.messenger.com.mymessengers.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;

import text.free.messenger.com.mymessengers.R;
import text.free.messenger.com.mymessengers.view.activity.MainActivity;
import text.free.messenger.com.mymessengers.view.adapter.AppAdapter;

/**
 * The installed messenger apps. A tap launches the app and counts the open, in the list, in the
 * database and in the total.
 */
public class MyAppsFragment extends Fragment {
    private TextView txtTotal;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_apps, container, false);
        // The cast requires this fragment to be hosted by MainActivity.
        MainActivity mainActivity = (MainActivity) getActivity();
        txtTotal = (TextView) view.findViewById(R.id.txt_total);
        showTotal(mainActivity);

        AppAdapter appAdapter = new AppAdapter();
        appAdapter.setItems(mainActivity.getActiveApps());
        appAdapter.setItemClickListener((app, position) -> {
            Intent launchIntent = mainActivity.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher activity. The open is counted either way.
            if (launchIntent != null) {
                startActivity(launchIntent);
            }
            app.setOpen(app.getOpen() + 1);
            // Stores only the day of month, for example 14 on the 14th. The splash tests show a
            // later run comparing it with today.
            app.setLastOpen(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
            mainActivity.getDatabaseHander().updateApp(app);
            mainActivity.incTotalOpen();
            // updateOpenItem runs before notifyItemChanged, so the rebound row shows the new
            // count.
            appAdapter.updateOpenItem(app, position);
            appAdapter.notifyItemChanged(position);
            showTotal(mainActivity);
        });
        RecyclerView rvApps = (RecyclerView) view.findViewById(R.id.rv_apps);
        rvApps.setLayoutManager(new LinearLayoutManager(mainActivity));
        rvApps.setAdapter(appAdapter);

        AdView adView = new AdView(mainActivity);
        adView.setAdSize(AdSize.BANNER);
        // The view is added to the banner frame before loadAd is called.
        adView.setAdUnitId(mainActivity.getBanner_ads());
        ((FrameLayout) view.findViewById(R.id.fr_banner)).addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
        return view;
    }

    private void showTotal(MainActivity mainActivity) {
        txtTotal.setText(getString(R.string.totalOpen, mainActivity.getTotalOpen()));
    }
}
