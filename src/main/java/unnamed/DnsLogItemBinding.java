/*
 * Inflates the dns_log_item row layout and finds its domain text and its allow and block image
 * views by id once. A list adapter can then bind a row through these fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.yy.adblocker.R;

/** View binding of layout dns_log_item. */
public final class DnsLogItemBinding {

    private final LinearLayout rootView;
    public final TextView domainText;
    public final ImageView allowButton;
    public final ImageView blockButton;

    /**
     * An id missing from the row layout leaves its field null.
     */
    private DnsLogItemBinding(LinearLayout rootView) {
        this.rootView = rootView;
        domainText = rootView.findViewById(R.id.domain_text);
        allowButton = rootView.findViewById(R.id.allow_button);
        blockButton = rootView.findViewById(R.id.block_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DnsLogItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DnsLogItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching lets the parent build the row's layout
        // params; the view is added only on request.
        View root = inflater.inflate(R.layout.dns_log_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The row layout's root must be a LinearLayout.
        return new DnsLogItemBinding((LinearLayout) root);
    }
}
