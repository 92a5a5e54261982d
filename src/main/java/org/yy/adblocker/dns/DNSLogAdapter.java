/*
 * Binds DomainLogItems to rows that show the domain and two tinted allow/block buttons, and turns
 * button presses into DomainActionListener calls. DNSLogActivity supplies both the lists, through
 * submitList, and the listener. Each holder keeps the item last bound to it, so its click handlers
 * act on that item. Pressing the button for the state a row already has asks for removal; any
 * other press asks for that state.
 */
package org.yy.adblocker.dns;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import org.yy.adblocker.R;

import unnamed.DnsLogItemBinding;
import unnamed.DomainLogItem;
import unnamed.DomainState;

/**
 * DNS 域名日志列表适配器，负责将域名数据绑定到界面并处理用户操作回调。
 *
 * <p>将 {@link unnamed.DomainLogItem} 转换为页面展示所需的列表项，
 * 例如域名文本与当前状态颜色等。</p>
 */
public class DNSLogAdapter extends ListAdapter<DomainLogItem, DNSLogAdapter.DomainViewHolder> {

    /** DiffUtil 回调，用于列表更新优化。 */
    public static final DiffUtil.ItemCallback<DomainLogItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<DomainLogItem>() {
        // areContentsTheSame compares whole items; areItemsTheSame compares only the domain, so
        // getDomain must not return null.
        @Override
        public boolean areContentsTheSame(DomainLogItem oldItem, DomainLogItem newItem) {
            // Relies on DomainLogItem.equals. DNSLogActivity.updateItem returns the same instance
            // for unchanged rows, so those rows compare equal.
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(DomainLogItem oldItem, DomainLogItem newItem) {
            return oldItem.getDomain().equals(newItem.getDomain());
        }
    };

    /**
     * Called from click handlers on the main thread; DNSLogActivity moves the database writes to
     * AppExecutors.
     */
    public DomainActionListener listener;

    /**
     * 创建域名日志适配器。
     *
     * @param listener 操作回调
     */
    public DNSLogAdapter(DomainActionListener listener) {
        // DIFF_CALLBACK lets ListAdapter diff each submitted list against the previous one instead
        // of rebinding every row.
        super(DIFF_CALLBACK);
        this.listener = listener;
    }

    /**
     * 域名状态变化监听器。
     *
     * <p>回调会把变更结果写入 {@link unnamed.HostDao} 对应的规则表，以实现持久化。</p>
     */
    public interface DomainActionListener {
        /** 删除指定域名。 */
        void onRemoveDomain(String domain);

        /** 更新域名策略状态。 */
        void onDomainStateChanged(String domain, DomainState domainState);
    }

    /**
     * 域名列表项 ViewHolder。
     */
    public class DomainViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set by bind and read by the click handlers, so a recycled holder acts on whichever item
         * it currently shows.
         */
        public DomainLogItem logItem;
        public DnsLogItemBinding binding;

        /**
         * 创建 ViewHolder 并绑定交互事件。
         *
         * @param binding 视图绑定
         */
        public DomainViewHolder(DnsLogItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // Handlers are attached once per holder, not once per bind, and read logItem at click
            // time.
            binding.allowButton.setOnClickListener(this::onAllowClicked);
            this.binding.blockButton.setOnClickListener(this::onBlockClicked);
        }

        /** 允许按钮点击回调。 */
        private void onAllowClicked(View view) {
            DomainState nextState = DomainState.ALLOWED;
            // Example: an ALLOWED row clicked on allow calls onRemoveDomain, while a BLOCKED or
            // null-state row clicked on allow calls onDomainStateChanged with ALLOWED.
            if (nextState == logItem.getState()) {
                listener.onRemoveDomain(logItem.getDomain());
            } else {
                listener.onDomainStateChanged(logItem.getDomain(), nextState);
            }
        }

        /** 拦截按钮点击回调。 */
        private void onBlockClicked(View view) {
            DomainState nextState = DomainState.BLOCKED;
            // Follows the same rule as onAllowClicked, using BLOCKED. A second press on an active
            // block removes the rule.
            if (nextState == logItem.getState()) {
                listener.onRemoveDomain(logItem.getDomain());
            } else {
                listener.onDomainStateChanged(logItem.getDomain(), nextState);
            }
        }

        /**
         * 绑定域名日志项到界面。
         *
         * @param logItem 域名日志项
         */
        public void bind(DomainLogItem logItem) {
            this.logItem = logItem;
            binding.domainText.setText(logItem.getDomain());

            // Both buttons are set in every branch because holders are reused; otherwise a tint
            // from an earlier item would remain. MULTIPLY blends the accent color into the icon.
            if (DomainState.BLOCKED == logItem.getState()) {
                binding.blockButton.setColorFilter(itemView.getContext().getColor(R.color.AccentColor2),
                        PorterDuff.Mode.MULTIPLY);
                binding.allowButton.clearColorFilter();
            } else if (DomainState.ALLOWED == logItem.getState()) {
                binding.allowButton.setColorFilter(itemView.getContext().getColor(R.color.AccentColor),
                        PorterDuff.Mode.MULTIPLY);
                binding.blockButton.clearColorFilter();
            } else {
                // Any other state shows both buttons untinted, including the null state given
                // after onRemoveDomain.
                binding.blockButton.clearColorFilter();
                binding.allowButton.clearColorFilter();
            }
        }
    }

    /** 创建列表项 ViewHolder。 */
    @Override
    public DomainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new DomainViewHolder(DnsLogItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false));
    }

    /** 绑定列表项并填充域名内容。 */
    @Override
    public void onBindViewHolder(DomainViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

}
