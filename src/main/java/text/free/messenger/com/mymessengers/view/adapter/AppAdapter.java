/*
 * RecyclerView adapter that shows App rows with an icon, a name and an open count, and reports
 * taps to an optional listener. setItems appends items, removeItems drops the last one, and
 * updateOpenItem copies a new open count into an existing item. These methods change only the
 * list; redrawing needs a separate notify call by the caller.
 */
package text.free.messenger.com.mymessengers.view.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import text.free.messenger.com.mymessengers.R;
import text.free.messenger.com.mymessengers.data.model.App;

public class AppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface ItemClickListener {
        void onItemClick(App app, int position);
    }

    private List<App> items;
    private ItemClickListener itemClickListener;

    public AppAdapter() {
        this.items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_app, parent, false);
        return new AppsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final App app = items.get(position);
        final AppsViewHolder appsViewHolder = (AppsViewHolder) holder;
        appsViewHolder.txt_name.setText(app.getName());
        // Concatenating with the empty string turns the open value into a String, so the String
        // overload of setText is used.
        appsViewHolder.txt_open.setText("" + app.getOpen());
        Uri uri = Uri.parse(app.getIcon());
        appsViewHolder.img_icon.setImageURI(uri);
        // The lambda captures position at bind time. That index goes to the listener and is the
        // index updateOpenItem expects.
        appsViewHolder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(app, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Removes only the last item and does nothing when the list is empty.
     */
    public void removeItems() {
        if (items.size() > 0) {
            items.remove(items.size() - 1);
        }
    }

    /**
     * Appends rather than replaces, so two calls show both lists one after the other. A null
     * argument is ignored.
     */
    public void setItems(List<App> items) {
        if (items == null) {
            return;
        }
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        for (App app : items) {
            this.items.add(app);
        }
    }

    /**
     * Copies only the open count from app into the item at position. get throws if position is out
     * of range.
     */
    public void updateOpenItem(App app, int position) {
        items.get(position).setOpen(app.getOpen());
    }

    public static class AppsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_icon)
        SimpleDraweeView img_icon;
        @BindView(R.id.txt_name)
        TextView txt_name;
        @BindView(R.id.txt_open)
        TextView txt_open;
        View itemView;

        public AppsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
