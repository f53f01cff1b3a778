/*
 * Finds the three required views of SplashActivity by id and assigns them to its fields, then
 * clears them in unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches the given view.
 */
package text.free.messenger.com.mymessengers.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import text.free.messenger.com.mymessengers.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so a layout change
    // shows up when the activity binds.
    target.txt_loading = Utils.findRequiredViewAsType(source, R.id.txt_slogan, "field 'txt_loading'", TextView.class);
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
    target.btn_continue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btn_continue'", Button.class);
  }

  /**
   * unbind may run only once: the first call sets target to null, so a second call throws. Nulling
   * the fields stops the activity from holding the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_loading = null;
    target.avi = null;
    target.btn_continue = null;
  }
}
