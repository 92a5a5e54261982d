/*
 * Shows paged HostRule rows with the host text and an enable switch. Switch taps and row menu
 * choices are routed to HostActionListener. One OptionMenu, built in the constructor with edit and
 * delete entries, serves every row. Each holder keeps the rule last bound to it and passes that
 * rule to the listener. A rule's hit count decides whether its row's switch and menu respond.
 */
package org.yy.adblocker.host;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.yy.adblocker.R;

import unnamed.HostItemBinding;
import unnamed.HostRule;
import unnamed.OptionMenu;

/**
 * 域名规则列表适配器，绑定规则列表并处理列表项的启用切换、编辑与删除操作。
 */
public class HostAdapter extends PagingDataAdapter<HostRule, HostAdapter.HostViewHolder> {

    /** DiffUtil 回调，减少列表刷新开销。 */
    public static final DiffUtil.ItemCallback<HostRule> DIFF_CALLBACK = new DiffUtil.ItemCallback<HostRule>() {
        @Override
        public boolean areContentsTheSame(HostRule oldItem, HostRule newItem) {
            // HostRule.equals decides whether a row with the same host is rebound.
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(HostRule oldItem, HostRule newItem) {
            // Matches items by host text only, so editing a rule's host gives it a new identity;
            // getHost must not return null.
            return oldItem.getHost().equals(newItem.getHost());
        }
    };

    public HostActionListener listener;
    public OptionMenu optionMenu;
    public OptionMenu.OnItemSelectedListener menuListener = new OptionMenu.OnItemSelectedListener<HostRule>() {
        @Override
        public void onItemSelected(int position, HostRule hostRule) {
            // Every position other than 0 is treated as delete.
            if (position == 0) {
                listener.onEditHost(hostRule);
            } else {
                listener.onDeleteHost(hostRule);
            }
        }
    };

    /**
     * 创建适配器并初始化操作菜单。
     *
     * @param context 上下文
     * @param listener 操作回调
     */
    public HostAdapter(Context context, HostActionListener listener) {
        super(DIFF_CALLBACK);
        this.listener = listener;

        // Entry order sets the positions menuListener checks: 0 edit, 1 delete.
        List<CharSequence> items = new ArrayList<>();
        items.add(context.getResources().getString(R.string.label_rule_menu_edit));
        items.add(context.getResources().getString(R.string.label_rule_menu_delete));

        // Built once and shared by every holder. Each show call passes the row's rule back to
        // menuListener.
        this.optionMenu = new OptionMenu(context, items);
    }

    /**
     * 域名列表项操作回调。
     */
    public interface HostActionListener {
        /** 删除域名列表项。 */
        void onDeleteHost(HostRule hostRule);

        /** 编辑域名列表项。 */
        void onEditHost(HostRule hostRule);

        /** 切换域名启用/禁用状态。 */
        void onToggleHost(HostRule hostRule);
    }

    /**
     * 域名列表项 ViewHolder。
     */
    public class HostViewHolder extends RecyclerView.ViewHolder {
        /**
         * Updated on each bind. The switch and row handlers pass this same object to the listener,
         * so HostActivity edits and toggles it in place.
         */
        public HostRule host;
        public HostItemBinding binding;

        /**
         * 创建 ViewHolder 并绑定交互事件。
         *
         * @param binding 视图绑定
         */
        public HostViewHolder(HostItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            binding.enableSwitch.setOnClickListener(this::onSwitchClicked);
            itemView.setOnClickListener(this::onRowClicked);
        }

        /** 切换启用状态。 */
        private void onSwitchClicked(View view) {
            listener.onToggleHost(host);
        }

        /** 展示操作菜单。 */
        private void onRowClicked(View view) {
            optionMenu.show(menuListener, host);
        }

        /**
         * 绑定域名列表项，包括文本与启用状态。
         *
         * @param hostRule 域名列表项
         */
        public void bind(HostRule hostRule) {
            this.host = hostRule;
            binding.hostText.setText(hostRule.getHost());

            // Only rules with hits exactly 1 get an active switch and a clickable row. With hits
            // of 0 or 2, both are disabled, though the switch still shows isEnabled.
            boolean enabled = hostRule.getHits() == 1;
            binding.enableSwitch.setEnabled(enabled);
            itemView.setClickable(enabled);
            // The checked state is set on every bind because holders are reused.
            binding.enableSwitch.setChecked(hostRule.isEnabled());
        }
    }

    /** 创建域名列表项 ViewHolder。 */
    @Override
    public HostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new HostViewHolder(HostItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false));
    }

    /** 绑定域名列表项并填充数据。 */
    @Override
    public void onBindViewHolder(HostViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

}
