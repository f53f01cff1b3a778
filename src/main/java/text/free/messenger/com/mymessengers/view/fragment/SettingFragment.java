/*
 * Settings tab that reads and writes the isNotification flag in the app's shared preferences file.
 * It also opens the fan page and other-apps links held by MainActivity. Nothing here posts a
 * notification; the flag only takes effect when it is read later.
 */
package text.free.messenger.com.mymessengers.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import text.free.messenger.com.mymessengers.R;
import text.free.messenger.com.mymessengers.data.Constants;
import text.free.messenger.com.mymessengers.view.activity.MainActivity;

/**
 * The notification switch, read by the splash screen at the next start, and links to the fan page
 * and to other apps.
 */
public class SettingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        MainActivity mainActivity = (MainActivity) getActivity();
        SharedPreferences sharedPreferences = mainActivity.getSharedPreferences(Constants.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        Switch swNotification = (Switch) view.findViewById(R.id.sw_notification);
        // A missing key counts as on, so a fresh install has notifications enabled.
        swNotification.setChecked(sharedPreferences.getBoolean("isNotification", true));
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a read right after sees the new value.
        swNotification.setOnCheckedChangeListener((buttonView, isChecked) ->
                sharedPreferences.edit().putBoolean("isNotification", isChecked).apply());
        view.findViewById(R.id.btn_fanpage).setOnClickListener(v -> openLink(mainActivity.getFanPage()));
        view.findViewById(R.id.btn_other_apps).setOnClickListener(v -> openLink(mainActivity.getOtherApps()));
        return view;
    }

    /**
     * The link goes out as an ACTION_VIEW intent, so the system picks the app that handles its
     * scheme.
     */
    private void openLink(String link) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
