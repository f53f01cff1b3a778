/*
 * Parcelable holder for one web app entry, carried in the freeapps intent extra to the web apps
 * list. It has no public constructor and no setters, so its values come only from Gson parsing or
 * from a parcel.
 */
package text.free.messenger.com.mymessengers.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A web app from the config, opened by its link in the in-app web view.
 */
public class FreeApp implements Parcelable {
    private String name;
    private String icon;
    private String link;

    /**
     * Must read name, icon and link in the same order writeToParcel writes them.
     */
    protected FreeApp(Parcel in) {
        name = in.readString();
        icon = in.readString();
        link = in.readString();
    }

    public static final Creator<FreeApp> CREATOR = new Creator<FreeApp>() {
        @Override
        public FreeApp createFromParcel(Parcel in) {
            return new FreeApp(in);
        }

        @Override
        public FreeApp[] newArray(int size) {
            return new FreeApp[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(link);
    }
}
