/*
 * Inflates the item_app layout and looks up the views of one app row by id, once, so callers can
 * use them as fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.yy.adblocker.R;

/** View binding of layout item_app. */
public final class ItemAppBinding {

    private final LinearLayout rootView;
    public final ImageView icon;
    public final TextView name;
    public final TextView packageName;
    public final CheckBox checkBox;

    private ItemAppBinding(LinearLayout rootView) {
        this.rootView = rootView;
        icon = rootView.findViewById(R.id.icon);
        name = rootView.findViewById(R.id.name);
        packageName = rootView.findViewById(R.id.package_name);
        checkBox = rootView.findViewById(R.id.check_box);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemAppBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    public static ItemAppBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and adds the root by hand when asked. With attachToParent
        // true, parent must not be null.
        View root = inflater.inflate(R.layout.item_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires the root of item_app to be a LinearLayout. Any other root throws
        // ClassCastException.
        return new ItemAppBinding((LinearLayout) root);
    }
}
