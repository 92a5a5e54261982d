/*
 * RecyclerView adapter that shows one text row per goods item. It keeps a single selected index
 * that starts at 0. Tapping a row stores that row's index, rebinds every row so that only the
 * chosen one shows as selected, and then reports the chosen goods to the listener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.yy.adblocker.R;
import org.yy.adblocker.pay.api.bean.Goods;

import java.util.List;

/** One row per goods; the first is selected until another row is tapped. */
public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.Holder> {

    public interface OnSelectListener {
        void onSelect(Goods goods);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View view) {
            super(view);
            // The item_goods layout's root must be a TextView, or this cast fails.
            text = (TextView) view;
        }
    }

    private final List<Goods> goods;
    private final OnSelectListener listener;
    private int selected;

    public GoodsAdapter(List<Goods> goods, OnSelectListener listener) {
        this.goods = goods;
        this.listener = listener;
    }

    public Goods getSelected() {
        // The list must not be empty: at the starting index 0, an empty list throws.
        return goods.get(selected);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Goods item = goods.get(position);
        // The row text is the goods_item string formatted with the item's name and price.
        holder.text.setText(holder.text.getContext().getString(R.string.goods_item, item.name, item.price));
        holder.text.setSelected(position == selected);
        // The position is stored in the tag so that onItemClick can read back which row was
        // tapped.
        holder.text.setTag(position);
        holder.text.setOnClickListener(this::onItemClick);
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    private void onItemClick(View view) {
        selected = (int) view.getTag();
        // A full rebind clears the old row's selected state as well as marking the new row.
        notifyDataSetChanged();
        listener.onSelect(getSelected());
    }
}
