/*
 * Holds the constant strings used across the app: the storage base address, a preferences name,
 * the config download path and an intent extra key.
 */
package text.free.messenger.com.mymessengers.data;

public class Constants {

    public static final String API_BASE_URL = "https://firebasestorage.googleapis.com/";
    public static final String SHARED_PREF_NAME = "myMessengers";

    public static class EndPoint {
        /**
         * This is a relative path, and Retrofit resolves it against API_BASE_URL to fetch the
         * config JSON.
         */
        public static final String CONFIG = "v0/b/YOUR_PROJECT_ID.appspot.com/o/mymessenger2.json?alt=media&token=YOUR_DOWNLOAD_TOKEN";
    }

    public static final class Extras {
        public static final String APPS = "apps";
    }
}
