/*
 * Generic base for presenters. The view stays null until setView is called, so getView can return
 * null.
 */
package text.free.messenger.com.mymessengers.presenter;

import android.content.Context;

/**
 * Base presenter holding the view it reports to.
 */
public class Presenter<V extends Presenter.View> {
    private V view;

    public V getView() {
        return view;
    }

    public void setView(V view) {
        this.view = view;
    }

    public interface View {
        Context context();
    }
}
