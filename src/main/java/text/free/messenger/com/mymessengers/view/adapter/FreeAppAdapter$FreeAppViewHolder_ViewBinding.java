/*
 * Binds the icon and name views of a FreeAppAdapter row holder from its item view, and clears both
 * in unbind.
 */
package text.free.messenger.com.mymessengers.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import text.free.messenger.com.mymessengers.R;

public class FreeAppAdapter$FreeAppViewHolder_ViewBinding implements Unbinder {
  private FreeAppAdapter.FreeAppViewHolder target;

  @UiThread
  public FreeAppAdapter$FreeAppViewHolder_ViewBinding(FreeAppAdapter.FreeAppViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view has another type.
    target.img_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'img_icon'", SimpleDraweeView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind works once: it sets target to null, so a repeat call throws.
    FreeAppAdapter.FreeAppViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_icon = null;
    target.txt_name = null;
  }
}
