/*
 * Read-only holder for one house ad, filled by Gson from the config. Because the range is
 * half-open, from 0 to 0 is never drawn, while from 0 to 5 with houseTotal 5 covers every draw.
 */
package text.free.messenger.com.mymessengers.data.model;

/**
 * A house ad from the config. It is picked when a draw in 0..houseTotal-1 falls in [from, to).
 */
public class HouseAds {
    private String name;
    private String des;
    private String icon;
    private String image1;
    private String image2;
    private String image3;
    private String link;
    private String packageName;
    private int from;
    private int to;

    public String getName() {
        return name;
    }

    public String getDes() {
        return des;
    }

    public String getIcon() {
        return icon;
    }

    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }

    public String getImage3() {
        return image3;
    }

    public String getLink() {
        return link;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }
}
