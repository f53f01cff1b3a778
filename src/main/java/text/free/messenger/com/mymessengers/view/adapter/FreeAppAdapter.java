/*
 * RecyclerView adapter that lists FreeApp rows with an icon and a name, and passes taps to an
 * optional listener. setItems appends to the list made in the constructor and ignores null.
 * Redrawing after a change needs a notify call from the caller.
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
import text.free.messenger.com.mymessengers.data.model.FreeApp;

public class FreeAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface ItemClickListener {
        void onItemClick(FreeApp freeApp, int position);
    }

    private List<FreeApp> freeApps;
    private ItemClickListener itemClickListener;

    public FreeAppAdapter() {
        this.freeApps = new ArrayList<>();
    }

    public void setItems(List<FreeApp> items) {
        if (items == null) {
            return;
        }
        for (FreeApp app : items) {
            this.freeApps.add(app);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_freeapp, parent, false);
        return new FreeAppViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FreeApp freeApp = freeApps.get(position);
        // The cast holds because onCreateViewHolder is the only source of holders and makes only
        // FreeAppViewHolder.
        final FreeAppViewHolder freeAppViewHolder = (FreeAppViewHolder) holder;
        freeAppViewHolder.txt_name.setText(freeApp.getName());
        // Uri.parse throws on a null string, so each free app needs an icon value.
        Uri uri = Uri.parse(freeApp.getIcon());
        freeAppViewHolder.img_icon.setImageURI(uri);
        // The position is captured when the row is bound and is handed to the listener together
        // with the item.
        freeAppViewHolder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(freeApp, position);
            }
        });
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // The list is never null, since the constructor creates it and setItems only appends to
        // it.
        return freeApps.size();
    }

    public static class FreeAppViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_icon)
        SimpleDraweeView img_icon;
        @BindView(R.id.txt_name)
        TextView txt_name;
        View itemView;

        public FreeAppViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }
    }
}
