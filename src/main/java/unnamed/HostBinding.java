/*
 * Inflates the host layout and finds the header views by id once: back, title, search, filter, the
 * action area with its add button, and the rule list. Callers use these fields directly.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.yy.adblocker.R;

/** View binding of layout host. */
public final class HostBinding {

    private final LinearLayout rootView;
    public final ImageView     backButton;
    public final TextView      titleText;
    public final SearchView    searchView;
    public final ImageView     filterButton;
    public final LinearLayout  headerAction;
    public final ImageView     addButton;
    public final RecyclerView  recyclerView;

    /**
     * Casting here requires the layout's root to be a LinearLayout. An id missing from the layout
     * leaves its field null.
     */
    private HostBinding(View root) {
        rootView     = (LinearLayout) root;
        backButton   = root.findViewById(R.id.back_button);
        titleText    = root.findViewById(R.id.title_text);
        searchView   = root.findViewById(R.id.search_view);
        filterButton = root.findViewById(R.id.filter_button);
        headerAction = root.findViewById(R.id.header_action);
        addButton    = root.findViewById(R.id.add_button);
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static HostBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HostBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching lets the parent build the root's layout
        // params.
        View root = inflater.inflate(R.layout.host, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true.
            parent.addView(root);
        }
        return new HostBinding(root);
    }
}
