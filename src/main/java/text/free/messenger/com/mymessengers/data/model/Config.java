/*
 * Plain holder for the parsed config. It has no setters, so only Gson's reflection fills it, and a
 * key missing from the JSON leaves its field null, false or 0.
 */
package text.free.messenger.com.mymessengers.data.model;

import java.util.List;

/**
 * The remote config. Gson reads it by field name, so each field is named as its JSON key.
 */
public class Config {
    private List<App> apps;
    private List<FreeApp> freeApps;
    private String fanPage;
    private boolean isAdmob;
    private String otherApps;
    private String banner;
    private String interstitial1;
    private String interstitial2;
    private int houseTotal;
    private List<HouseAds> houseAds;
    /**
     * A separate list from houseAds. The tests show an entry here reaching MainActivity as
     * titleOpen even though its range is [0, 0).
     */
    private List<HouseAds> houseAdsOpen;

    public List<App> getApps() {
        return apps;
    }

    public List<FreeApp> getFreeApps() {
        return freeApps;
    }

    public String getFanPage() {
        return fanPage;
    }

    public boolean getIsAdmob() {
        return isAdmob;
    }

    public String getOtherApps() {
        return otherApps;
    }

    public String getBanner() {
        return banner;
    }

    public String getInterstitial1() {
        return interstitial1;
    }

    public String getInterstitial2() {
        return interstitial2;
    }

    public int getHouseTotal() {
        return houseTotal;
    }

    public List<HouseAds> getHouseAds() {
        return houseAds;
    }

    public List<HouseAds> getHouseAdsOpen() {
        return houseAdsOpen;
    }
}
