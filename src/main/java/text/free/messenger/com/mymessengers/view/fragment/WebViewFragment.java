/*
 * Shows one URL in a WebView under a title bar with a close button. newInstance puts the url and
 * title in the fragment arguments. Closing, from the button or from onBack when no history is
 * left, is handed to MainActivity.closeWebView.
 */
package text.free.messenger.com.mymessengers.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import text.free.messenger.com.mymessengers.R;
import text.free.messenger.com.mymessengers.view.activity.MainActivity;

/**
 * Shows one web app under its title. Back walks the page history before the view closes.
 */
public class WebViewFragment extends Fragment {
    private static final String ARG_URL = "url";
    private static final String ARG_TITLE = "title";
    /**
     * Null until onCreateView runs, so onBack may only be called once the view exists.
     */
    private WebView webView;

    /**
     * The fragment manager keeps arguments and restores them if the fragment is recreated, which
     * constructor fields would not survive.
     */
    public static WebViewFragment newInstance(String url, String title) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        ((TextView) view.findViewById(R.id.txt_title)).setText(getArguments().getString(ARG_TITLE));
        view.findViewById(R.id.btn_close).setOnClickListener(v -> ((MainActivity) getActivity()).closeWebView());
        webView = (WebView) view.findViewById(R.id.webview);
        // Links open inside the view, and the web apps need JavaScript.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getArguments().getString(ARG_URL));
        return view;
    }

    public void onBack() {
        // Example: after following one link, the first back returns to the start page and the
        // second closes the view.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            ((MainActivity) getActivity()).closeWebView();
        }
    }
}
