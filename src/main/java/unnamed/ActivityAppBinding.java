/*
 * Holds the activity_app root and the views found by id under it. inflate always inflates detached
 * and adds the root itself when asked, so rootView is the layout's own root in both cases.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.yy.adblocker.R;

/** View binding of layout activity_app. */
public final class ActivityAppBinding {

    private final LinearLayout rootView;
    public final Button backButton;
    public final Button modeButton;
    public final TextView modeText;
    public final RecyclerView appList;

    private ActivityAppBinding(LinearLayout rootView) {
        this.rootView = rootView;
        backButton = rootView.findViewById(R.id.back_button);
        modeButton = rootView.findViewById(R.id.mode_button);
        modeText = rootView.findViewById(R.id.mode_text);
        appList = rootView.findViewById(R.id.app_list);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityAppBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAppBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false still lets the inflater apply the parent's
        // layout params to the root.
        View root = inflater.inflate(R.layout.activity_app, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        // The layout root must be a LinearLayout, or this cast throws.
        return new ActivityAppBinding((LinearLayout) root);
    }
}
