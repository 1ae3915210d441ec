/*
 * Binds a list of subscription details to cards showing title and price, and keeps which card is
 * selected in selectedIndex.
 */
package app.logo.billing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.SkuDetails;
import com.dorratra.logodesigner.logocreator.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The subscription products of the premium screen, one card each. Tapping a card selects it; the
 * continue button buys the selected one.
 */
public final class SkuAdapter extends RecyclerView.Adapter<SkuAdapter.SkuHolder> {
    public List<SkuDetails> skuDetails = new ArrayList<>();
    /**
     * Starts at 0, so the first card is selected before any tap; it is not reset when skuDetails
     * changes.
     */
    public int selectedIndex;

    @Override
    public SkuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SkuHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.logo_item_sku, parent, false));
    }

    @Override
    public void onBindViewHolder(final SkuHolder holder, int position) {
        SkuDetails sku = skuDetails.get(position);
        holder.title.setText(sku.getTitle());
        holder.price.setText(sku.getPrice());
        // Set on every bind, so a recycled card drops the selection it showed for an earlier
        // position.
        holder.itemView.setSelected(position == selectedIndex);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at tap time rather than from position, which can be stale after the list
                // changes; notifyDataSetChanged then rebinds every card, so the previously
                // selected one loses its highlight.
                selectedIndex = holder.getAdapterPosition();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return skuDetails.size();
    }

    public static final class SkuHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView price;

        public SkuHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.skuTitle);
            price = (TextView) itemView.findViewById(R.id.skuPrice);
        }
    }
}
