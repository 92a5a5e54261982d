/*
 * Keeps the activity_main LinearLayout root and the two tab TextViews; a missing id leaves its
 * field null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.yy.adblocker.R;

/** View binding of layout activity_main. */
public final class ActivityMainBinding {

    private final LinearLayout rootView;
    public final TextView homeTab;
    public final TextView mineTab;

    private ActivityMainBinding(LinearLayout rootView) {
        this.rootView = rootView;
        homeTab = rootView.findViewById(R.id.home_tab);
        mineTab = rootView.findViewById(R.id.mine_tab);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and then added by hand, so rootView is the layout root even when it is
        // attached.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // A layout root that is not a LinearLayout makes this cast throw.
        return new ActivityMainBinding((LinearLayout) root);
    }
}
