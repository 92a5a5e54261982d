/*
 * Inflates one row of the sources list from the source_item layout and holds its enable switch and
 * its title, URL, update-time and count texts. Code that builds rows can create one binding per
 * row and fill the fields directly. The root view is cast to LinearLayout, so the layout must keep
 * that root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import org.yy.adblocker.R;

public final class SourceItemBinding {
    private final LinearLayout rootView;
    public final Switch toggle;
    public final TextView titleText;
    public final TextView urlText;
    public final TextView updateTimeText;
    public final TextView countText;

    private SourceItemBinding(View root) {
        rootView = (LinearLayout) root;
        toggle = root.findViewById(R.id.toggle);
        titleText = root.findViewById(R.id.title_text);
        urlText = root.findViewById(R.id.url_text);
        updateTimeText = root.findViewById(R.id.update_time_text);
        countText = root.findViewById(R.id.count_text);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SourceItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SourceItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A given parent only shapes the layout parameters here; attaching happens in the next
        // step, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.source_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new SourceItemBinding(root);
    }
}
