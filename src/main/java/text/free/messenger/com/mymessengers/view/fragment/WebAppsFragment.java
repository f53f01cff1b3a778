/*
 * Lists the free web apps from MainActivity and hands each tap back to the activity, which opens
 * the web view fragment. The fragment only wires up the adapter; it neither loads nor stores data.
 */
package text.free.messenger.com.mymessengers.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import text.free.messenger.com.mymessengers.R;
import text.free.messenger.com.mymessengers.view.activity.MainActivity;
import text.free.messenger.com.mymessengers.view.adapter.FreeAppAdapter;

/**
 * The free web apps. A tap opens the app's link in the in-app web view.
 */
public class WebAppsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view itself.
        View view = inflater.inflate(R.layout.fragment_web_apps, container, false);
        MainActivity mainActivity = (MainActivity) getActivity();
        FreeAppAdapter freeAppAdapter = new FreeAppAdapter();
        freeAppAdapter.setItems(mainActivity.getFreeApps());
        // Link and name are passed as plain strings, so the web view needs nothing else from the
        // FreeApp.
        freeAppAdapter.setItemClickListener((freeApp, position) ->
                mainActivity.goWebViewFragment(freeApp.getLink(), freeApp.getName()));
        RecyclerView rvFreeApps = (RecyclerView) view.findViewById(R.id.rv_free_apps);
        rvFreeApps.setLayoutManager(new LinearLayoutManager(mainActivity));
        rvFreeApps.setAdapter(freeAppAdapter);
        return view;
    }
}
