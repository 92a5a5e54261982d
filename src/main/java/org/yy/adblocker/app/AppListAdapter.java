/*
 * A RecyclerView adapter over a list owned by the caller. Each row shows an app's icon, label and
 * package name with a checkbox. Checkbox changes are passed to AppSelectionListener along with the
 * item the row currently holds. The constructor keeps the given list reference, so the owner
 * changes that list and calls the notify methods.
 */
package org.yy.adblocker.app;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import unnamed.AppItem;
import unnamed.ItemAppBinding;

/**
 * APP列表的Adapter
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
    public List<AppItem> items;
    public AppSelectionListener listener;

    public AppListAdapter(List<AppItem> items, AppSelectionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(AppListAdapter.AppViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public AppListAdapter.AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(
                ItemAppBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
        );
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {

        public ItemAppBinding binding;
        /**
         * Holders are recycled, so this changes on every bind. The checkbox listener reports
         * whichever item is bound at that moment.
         */
        public AppItem app;

        public AppViewHolder(ItemAppBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The listener is attached once per holder and reads app when the event fires, not
            // when it was attached.
            binding.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckedChanged(buttonView, isChecked));
        }

        public void bind(AppItem app) {
            this.app = app;
            binding.icon.setImageDrawable(app.icon);
            binding.name.setText(app.label);
            binding.packageName.setText(app.packageName);
            binding.checkBox.setChecked(app.selected);
        }

        private void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                // Each change passes a single item to the varargs listener methods.
                listener.onAppsSelected(app);
            } else {
                listener.onAppsDeselected(app);
            }
        }
    }

    /**
     * The varargs methods accept several items at once, though this adapter sends one per change.
     */
    public interface AppSelectionListener {
        void onAppsSelected(AppItem... items);
        void onAppsDeselected(AppItem... items);
    }
}
