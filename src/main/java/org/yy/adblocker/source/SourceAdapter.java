/*
 * RecyclerView adapter for rule sources; each row shows the enabled flag, name, URL, a relative
 * update-time status and a shortened rule count. Rows are diffed through ITEM_CALLBACK, which
 * matches items by equals and compares only URLs for content. Tapping a row opens
 * SourceAddActivity with the row's id, and tapping the toggle hands the row's Source to the
 * OnSourceDeleteListener given to the constructor.
 */
package org.yy.adblocker.source;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.time.ZonedDateTime;

import org.yy.adblocker.R;

import unnamed.Source;
import unnamed.SourceItemBinding;

public class SourceAdapter extends ListAdapter<Source, SourceAdapter.ViewHolder> {

  /**
   * Suffixes for thousands, millions and billions, indexed by formatCount's unitIndex.
   */
  public static final String[] UNITS = {"k", "M", "G"};
  public static final DiffUtil.ItemCallback<Source> ITEM_CALLBACK =
      new DiffUtil.ItemCallback<Source>() {
        @Override
        public boolean areItemsTheSame(@NonNull Source oldItem, @NonNull Source newItem) {
          return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull Source oldItem, @NonNull Source newItem) {
          // Content equality looks only at the URL: while the URL is unchanged, DiffUtil treats
          // the row as unchanged even if other fields differ.
          return oldItem.getUrl().equals(newItem.getUrl());
        }
      };

  public OnSourceDeleteListener listener;

  public SourceAdapter(OnSourceDeleteListener listener) {
    super(ITEM_CALLBACK);
    this.listener = listener;
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    SourceItemBinding binding = SourceItemBinding.inflate(
        LayoutInflater.from(parent.getContext()), parent, false);
    return new ViewHolder(binding);
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    holder.bind(getItem(position));
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * The Source from the last bind call; both click handlers act on it.
     */
    public Source item;
    public SourceItemBinding binding;

    public ViewHolder(SourceItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
      itemView.setOnClickListener(this::onItemClick);
      this.binding.toggle.setOnClickListener(this::onDeleteClick);
    }

    public void bind(Source source) {
      item = source;
      binding.toggle.setChecked(source.isEnabled());
      binding.titleText.setText(source.getName());
      binding.urlText.setText(source.getUrl());
      binding.updateTimeText.setText(formatUpdateTime(source, itemView.getContext()));
      binding.countText.setText(formatCount(source, itemView.getContext()));
    }

    private void onItemClick(View view) {
      Intent intent = new Intent(view.getContext(), SourceAddActivity.class);
      if (item != null) {
        // The presence of this extra is what puts SourceAddActivity into edit mode; without it
        // that screen reads -1 and adds a new rule.
        intent.putExtra("sourceId", item.getId());
      }
      view.getContext().startActivity(intent);
    }

    /**
     * The toggle acts as the delete control: its click passes the row's source to the listener
     * rather than changing the enabled flag itself.
     */
    private void onDeleteClick(View view) {
      // 交给回调接口处理。
      listener.onSourceDelete(item);
    }

    /**
     * 格式化数量，如：{@code 10k} {@code 10M} {@code 10G}。
     */
    public final String formatCount(Source source, Context context) {
      int count = source.getCount();
      // Zero or negative counts produce an empty string.
      if (count <= 0) {
        return "";
      }

      // 判断数字的位数。
      int digits = 1;
      // Counts decimal digits by repeated division by 10; for example, 12345 ends the loop with
      // digits = 5.
      while (count >= 10) {
        digits++;
        count /= 10;
      }

      // 根据位数计算单位下标，小于 0 时不带单位。
      int unitIndex = (digits - 1) / 3 - 1;
      // Restores the original count, which the digit loop consumed. unitIndex = (digits - 1) / 3 -
      // 1, so 1 to 3 digits give -1 (no unit), 4 to 6 give 0 (k), 7 to 9 give 1 (M), and 10 give 2
      // (G).
      count = source.getCount();
      if (unitIndex < 0) {
        return context.getString(R.string.message_source_count, Integer.toString(count));
      } else if (unitIndex >= UNITS.length) {
        unitIndex = UNITS.length - 1;
        count = 13;
      }

      // Divides by 1000 raised to (unitIndex + 1) and rounds half up: 12345 gives 12.345, shown as
      // "12k"; 1500000 gives 1.5, shown as "2M".
      return context.getString(R.string.message_source_count,
          Math.toIntExact(Math.round(count / Math.pow(10, (unitIndex + 1) * 3))) + UNITS[unitIndex]);
    }

    /**
     * 格式化并显示更新时间和状态。
     */
    public final String formatUpdateTime(Source source, Context context) {
      boolean hasFetched = source.getLastFetched() != null;
      boolean hasModified = source.getLastModified() != null;
      // Statuses are checked in this order: never fetched (with or without a modified time), then
      // disabled or lacking a modified time, then updated versus pending by comparing the two
      // times.
      if (!hasFetched) {
        // 从来没有拉取过。
        if (hasModified) {
          return context.getString(R.string.message_source_never_fetch,
              formatTime(context, source.getLastModified()));
        } else {
          return context.getString(R.string.message_source_add_recent);
        }
      }

      // 格式化最后一次拉取时间。
      String lastFetched = formatTime(context, source.getLastFetched());

      if (!source.isEnabled() || !hasModified) {
        // 最后一次拉取时间，和状态：禁用或没有修改时间。
        return context.getString(R.string.message_source_disable, lastFetched);
      }

      // Equal fetch and modify times count as pending, because isAfter is strict.
      if (source.getLastFetched().isAfter(source.getLastModified())) {
        // 最后一次拉取时间，和状态：已更新。
        return context.getString(R.string.message_source_updated, lastFetched);
      } else {
        // 最后一次拉取时间，和状态：待更新。
        return context.getString(R.string.message_source_fetching, lastFetched);
      }
    }
  }

  public static String formatTime(Context context, ZonedDateTime dateTime) {
    return formatRelativeTime(context, dateTime);
  }

  public static String formatRelativeTime(Context context, ZonedDateTime dateTime) {
    Resources res = context.getResources();

    // A dateTime in the future gives a negative duration, which falls into the under-60-minutes
    // branch.
    Duration duration = Duration.between(dateTime, ZonedDateTime.now());
    long minutes = duration.toMinutes();
    if (minutes < 60) {
      return res.getString(R.string.message_moments_recent);
    }

    // Thresholds cascade on truncated units: 90 minutes gives 1 hour, 50 hours gives 2 days, and
    // 75 days gives 2 months, since a month is a 30-day block.
    long hours = minutes / 60;
    if (hours < 24) {
      int count = (int) hours;
      return res.getQuantityString(R.plurals.time_ago_hours, count, count);
    }

    long days = hours / 24;
    if (days < 30) {
      int count = (int) days;
      return res.getQuantityString(R.plurals.time_ago_days, count, count);
    }

    int months = (int) days / 30;
    return res.getQuantityString(R.plurals.time_ago_months, months, months);
  }

  /**
   * Implemented by SourceActivity, which deletes the given source off the main thread.
   */
  public interface OnSourceDeleteListener {
    void onSourceDelete(Source source);
  }
}
