/*
 * Parcelable model of one messenger app, carried between activities in intent extras and saved
 * through DatabaseHandler. Only the two counters can change. A tap raises open and stamps lastOpen
 * on an instance, and that instance is then written back to the database.
 */
package text.free.messenger.com.mymessengers.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A messenger app from the config. Gson fills it by field name; open counts the launches on the day
 * of month held in lastOpen.
 */
public class App implements Parcelable {
    private String name;
    private String packageName;
    private String icon;
    private int open;
    private int lastOpen;

    public App(String name, String packageName, String icon, int open, int lastOpen) {
        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
        this.open = open;
        this.lastOpen = lastOpen;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering either side
     * would silently swap values between fields of the same type.
     */
    protected App(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readInt(), in.readInt());
    }

    public static final Creator<App> CREATOR = new Creator<App>() {
        @Override
        public App createFromParcel(Parcel in) {
            return new App(in);
        }

        @Override
        public App[] newArray(int size) {
            return new App[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIcon() {
        return icon;
    }

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public int getLastOpen() {
        return lastOpen;
    }

    /**
     * Holds a day of month from 1 to 31, not a full date, so the 5th of one month equals the 5th
     * of the next.
     */
    public void setLastOpen(int lastOpen) {
        this.lastOpen = lastOpen;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(packageName);
        dest.writeString(icon);
        dest.writeInt(open);
        dest.writeInt(lastOpen);
    }
}
