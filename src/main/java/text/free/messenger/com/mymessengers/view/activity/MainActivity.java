/*
 * Hosts the three-tab main screen and the house-ad popups, driven by values the launching intent
 * carries. onCreate copies the app lists, ad ids and two sets of popup texts and images out of the
 * intent, and it sums the active apps' open counts. It then builds the pager and tabs, and it
 * shows the opening popup when an opening link is present. Fragments reach the shared state
 * through public getters and through methods such as getDatabaseHander, incTotalOpen and
 * goWebViewFragment. Back presses go first to an opened web view, then to a one-time exit popup,
 * then to the default handling.
 */
package text.free.messenger.com.mymessengers.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import text.free.messenger.com.mymessengers.R;
import text.free.messenger.com.mymessengers.data.Constants.Extras;
import text.free.messenger.com.mymessengers.data.db.DatabaseHandler;
import text.free.messenger.com.mymessengers.data.model.App;
import text.free.messenger.com.mymessengers.data.model.FreeApp;
import text.free.messenger.com.mymessengers.view.fragment.MyAppsFragment;
import text.free.messenger.com.mymessengers.view.fragment.SettingFragment;
import text.free.messenger.com.mymessengers.view.fragment.WebAppsFragment;
import text.free.messenger.com.mymessengers.view.fragment.WebViewFragment;

public class MainActivity extends AppCompatActivity {

    public ArrayList<App> getActiveApps() {
        return activeApps;
    }

    public ArrayList<FreeApp> getFreeApps() {
        return freeApps;
    }

    /**
     * This is the parcelable list from the APPS extra, and it is null when the launcher sent none.
     */
    public ArrayList<App> activeApps;
    private boolean isAdmob;
    public ArrayList<FreeApp> freeApps;
    private String fanPage;
    private String otherApps;
    private String banner_ads;
    private String interstitital_ads;
    /**
     * These are the exit popup's texts, image URIs and target link, used by showPopupAds.
     */
    private String title, des, icon, image1, image2, image3, link, packageName;
    /**
     * These are the opening popup's counterparts, used by showPopupAdsOpen.
     */
    private String titleOpen, desOpen, iconOpen, image1Open, image2Open, image3Open, linkOpen;
    /**
     * Set when the exit popup is first shown, so onBackPressed offers it at most once per activity
     * instance.
     */
    private boolean isShowPopupAds=false;
    /**
     * A value of zero, which is also the default when the extra is missing, turns the exit popup
     * off.
     */
    private int houseAdstotal;

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    private DatabaseHandler db;

    public DatabaseHandler getDatabaseHander()
    {
        return db;
    }

    private InterstitialAd mInterstitialAd;
    private PublisherInterstitialAd mPublisherInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Each app's open count is added to totalOpen. Example: counts 3, 0 and 2 give 5, and the
        // field starts at 0.
        activeApps = getIntent().getParcelableArrayListExtra(Extras.APPS);
        if(activeApps!=null&&activeApps.size()>0)
        {
            for(App a:activeApps)
                totalOpen+=a.getOpen();
        }

        freeApps = getIntent().getParcelableArrayListExtra("freeapps");
        fanPage = getIntent().getStringExtra("fanPage");
        otherApps = getIntent().getStringExtra("otherApps");
        // Defaults to true when the launcher sends no isAdmob extra.
        isAdmob = getIntent().getBooleanExtra("isAdmob", true);

        banner_ads = getIntent().getStringExtra("banner");
        interstitital_ads = getIntent().getStringExtra("interstitial");

        title = getIntent().getStringExtra("title");
        des = getIntent().getStringExtra("des");
        icon = getIntent().getStringExtra("icon");
        image1 = getIntent().getStringExtra("image1");
        image2 = getIntent().getStringExtra("image2");
        image3 = getIntent().getStringExtra("image3");
        link = getIntent().getStringExtra("link");
        packageName = getIntent().getStringExtra("packageName");


        titleOpen = getIntent().getStringExtra("titleOpen");
        desOpen = getIntent().getStringExtra("desOpen");
        iconOpen = getIntent().getStringExtra("iconOpen");
        image1Open = getIntent().getStringExtra("image1Open");
        image2Open = getIntent().getStringExtra("image2Open");
        image3Open = getIntent().getStringExtra("image3Open");
        linkOpen = getIntent().getStringExtra("linkOpen");
        houseAdstotal = getIntent().getIntExtra("houseAdstotal",0);
        Log.e("a", (activeApps == null ? 0 : activeApps.size()) + "...." + (freeApps == null ? 0 : freeApps.size()));
        // The adapter has to be set before setupWithViewPager, because the tab layout builds its
        // tabs from the adapter's page titles.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        db = new DatabaseHandler(this);
        // The opening popup appears only when a non-empty opening link arrived.
        if(linkOpen!=null&&linkOpen.length()>0)
            showPopupAdsOpen();
    }

    /**
     * Fills the popup_ads dialog from the opening fields. Try Now opens linkOpen with ACTION_VIEW
     * and then dismisses the dialog, while the close icon only dismisses it.
     */
    private void showPopupAdsOpen() {
        AlertDialog.Builder builder_ads = new AlertDialog.Builder(this);
        View dialogLayout = getLayoutInflater().inflate(R.layout.popup_ads, null);
        SimpleDraweeView background1 = (SimpleDraweeView) dialogLayout.findViewById(R.id.img_background1);
        SimpleDraweeView background2 = (SimpleDraweeView) dialogLayout.findViewById(R.id.img_background2);
        SimpleDraweeView background3 = (SimpleDraweeView) dialogLayout.findViewById(R.id.img_background3);
        SimpleDraweeView imgIcon = (SimpleDraweeView) dialogLayout.findViewById(R.id.img_icon);
        TextView txtTitle = (TextView) dialogLayout.findViewById(R.id.txt_name);
        TextView txtDes = (TextView) dialogLayout.findViewById(R.id.txt_des);
        Button btnTryNow = (Button) dialogLayout.findViewById(R.id.btn_trynow);
        Button btnQuit = (Button) dialogLayout.findViewById(R.id.btn_quit);

        background1.setImageURI(Uri.parse(image1Open));
        background2.setImageURI(Uri.parse(image2Open));
        background3.setImageURI(Uri.parse(image3Open));
        imgIcon.setImageURI(Uri.parse(iconOpen));
        txtTitle.setText(titleOpen);
        txtDes.setText(desOpen);

        ImageView imvClose = (ImageView) dialogLayout.findViewById(R.id.btn_close);
        builder_ads.setView(dialogLayout);
        AlertDialog dialogAds = builder_ads.create();
        dialogAds.show();
        btnTryNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent viewIntent =
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse(linkOpen));
                startActivity(viewIntent);
                dialogAds.dismiss();
            }
        });
        btnQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogAds.dismiss();
            }
        });
        // INVISIBLE hides Quit but keeps its space in the layout, so this popup is left through
        // Try Now, the close icon or the dialog's normal cancel.
        btnQuit.setVisibility(View.INVISIBLE);
        imvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogAds.dismiss();
            }
        });
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Starts from the dialog window's current attributes so that only the size changes.
        lp.copyFrom(dialogAds.getWindow().getAttributes());
        //set the width of the dialog
        lp.width = (int) (width * 1.0f);
        //set the height of the dialog
        lp.height = (int) (height * 0.7f);
        // Example: on a 1080 by 1920 screen the dialog becomes 1080 wide and 1344 tall.
        dialogAds.getWindow().setAttributes(lp);
    }

    /**
     * Builds the same dialog as showPopupAdsOpen but fills it from the exit-ad fields and link.
     * Here Quit finishes the activity, so the popup works as the exit step.
     */
    private void showPopupAds() {
        // Set first, so the next back press skips the popup and falls through to the default
        // handling.
        isShowPopupAds=true;
        AlertDialog.Builder builder_ads = new AlertDialog.Builder(this);
        View dialogLayout = getLayoutInflater().inflate(R.layout.popup_ads, null);
        SimpleDraweeView background1 = (SimpleDraweeView) dialogLayout.findViewById(R.id.img_background1);
        SimpleDraweeView background2 = (SimpleDraweeView) dialogLayout.findViewById(R.id.img_background2);
        SimpleDraweeView background3 = (SimpleDraweeView) dialogLayout.findViewById(R.id.img_background3);
        SimpleDraweeView imgIcon = (SimpleDraweeView) dialogLayout.findViewById(R.id.img_icon);
        TextView txtTitle = (TextView) dialogLayout.findViewById(R.id.txt_name);
        TextView txtDes = (TextView) dialogLayout.findViewById(R.id.txt_des);
        Button btnTryNow = (Button) dialogLayout.findViewById(R.id.btn_trynow);
        Button btnQuit = (Button) dialogLayout.findViewById(R.id.btn_quit);

        background1.setImageURI(Uri.parse(image1));
        background2.setImageURI(Uri.parse(image2));
        background3.setImageURI(Uri.parse(image3));
        imgIcon.setImageURI(Uri.parse(icon));
        txtTitle.setText(title);
        txtDes.setText(des);

        ImageView imvClose = (ImageView) dialogLayout.findViewById(R.id.btn_close);
        builder_ads.setView(dialogLayout);
        AlertDialog dialogAds = builder_ads.create();
        dialogAds.show();
        btnTryNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent viewIntent =
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse(link));
                startActivity(viewIntent);
                dialogAds.dismiss();
            }
        });
        btnQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole activity, not just the dialog.
                finish();
            }
        });
        imvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogAds.dismiss();
            }
        });
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogAds.getWindow().getAttributes());
        //set the width of the dialog
        lp.width = (int) (width * 1.0f);
        //set the height of the dialog
        lp.height = (int) (height * 0.7f);
        dialogAds.getWindow().setAttributes(lp);
    }


    public String getBanner_ads() {
        return banner_ads;
    }

    /**
     * Holds the running total of opens, seeded in onCreate from the apps' counts and raised by one
     * on each incTotalOpen call.
     */
    private int totalOpen;
    public int getTotalOpen() {
        return totalOpen;
    }

    public void incTotalOpen()
    {
        totalOpen++;
    }
    public String getFanPage() {
        return fanPage;
    }


    public String getOtherApps() {
        return otherApps;
    }

    /**
     * Requests one interstitial at start-up, using the ad unit id from the intent's interstitial
     * extra.
     */
    private void initInterstitialAds()
    {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(interstitital_ads);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.

            }


            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Requesting a fresh ad after each close keeps one ready for the next switch to
                // page 1. A failed load is not retried here.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

    }

    /**
     * Adds the pages in a fixed order, so index 0 is my apps, 1 is web apps and 2 is settings. The
     * interstitial is created first because the page listener below calls it.
     */
    private void setupViewPager(ViewPager viewPager) {
        initInterstitialAds();
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new MyAppsFragment(), getString(R.string.myApps));
        adapter.addFragment(new WebAppsFragment(), getString(R.string.freeApps));
        adapter.addFragment(new SettingFragment(), getString(R.string.settings));
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Index 1 is the WebAppsFragment. The ad shows only if loading has finished, and
                // otherwise the switch happens with no ad.
                if(position==1)
                {
                    if(mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    /**
     * Holds the latest fragment from goWebViewFragment. closeWebView pops the stack but leaves
     * this reference in place.
     */
    private WebViewFragment webViewFragment;
    public void goWebViewFragment(String url, String title)
    {
        // Replaces whatever sits in the fr_webview container and records the change on the back
        // stack, so closeWebView or a back press restores the previous content.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        webViewFragment = WebViewFragment.newInstance(url, title);
        fragmentTransaction.replace(R.id.fr_webview, webViewFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public void closeWebView()
    {
        // Pops only the latest entry, and the fragment manager does so asynchronously.
        getSupportFragmentManager().popBackStack();
    }

   @Override
    public void onBackPressed()
   {
       Log.e("a", "onBackPressed");
       // While back stack entries exist and a web view fragment has been opened, back goes to its
       // onBack. Otherwise the first back shows the exit popup once, when a house ad was picked, and
       // the default behaviour applies after that.
       if(getSupportFragmentManager().getBackStackEntryCount()>0)
       {
           if(webViewFragment!=null)
               webViewFragment.onBack();
           else
               super.onBackPressed();
       }
       else if(houseAdstotal>0&&!isShowPopupAds)
           showPopupAds();
       else
        super.onBackPressed();
   }

    /**
     * Keeps pages and titles in two parallel lists, so the title at index i belongs to the
     * fragment at index i. All pages are added before setAdapter.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // A position outside the added pages throws IndexOutOfBoundsException from the list.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
