/*
 * Runs once per process, before any activity or fragment is created, so app-wide libraries are set
 * up here.
 */
package text.free.messenger.com.mymessengers;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Starts Fresco, which every SimpleDraweeView needs before it is inflated.
 */
public class MessengerApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
    }
}
