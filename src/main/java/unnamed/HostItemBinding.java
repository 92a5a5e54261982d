/*
 * Inflates the host_item row and finds its host text and enable switch by id, for a list adapter
 * to bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import org.yy.adblocker.R;

/** View binding of layout host_item. */
public final class HostItemBinding {

    private final LinearLayout rootView;
    public final TextView      hostText;
    public final Switch        enableSwitch;

    /**
     * The cast requires the row's root to be a LinearLayout; a missing id leaves its field null.
     */
    private HostItemBinding(View root) {
        rootView     = (LinearLayout) root;
        hostText     = root.findViewById(R.id.host_text);
        enableSwitch = root.findViewById(R.id.enable_switch);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static HostItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HostItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching lets the parent build the row's layout
        // params; attaching is a separate step.
        View root = inflater.inflate(R.layout.host_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new HostItemBinding(root);
    }
}
