/*
 * Inflates the dns_log layout and finds its buttons, swipe-refresh container and list by id once.
 * Callers then use these fields instead of their own lookups. getRoot gives the LinearLayout to
 * install as content or add to a parent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.yy.adblocker.R;

/** View binding of layout dns_log. */
public final class DnsLogBinding {

    private final LinearLayout rootView;
    public final Button backButton;
    public final Button sortButton;
    public final Button clearButton;
    public final Button logToggleButton;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;

    /**
     * Each lookup runs only once, here; an id missing from the layout leaves its field null.
     */
    private DnsLogBinding(LinearLayout rootView) {
        this.rootView = rootView;
        backButton = rootView.findViewById(R.id.back_button);
        sortButton = rootView.findViewById(R.id.sort_button);
        clearButton = rootView.findViewById(R.id.clear_button);
        logToggleButton = rootView.findViewById(R.id.log_toggle_button);
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
        recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DnsLogBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params built from a parent.
        return inflate(inflater, null, false);
    }

    public static DnsLogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching lets the parent build the root's layout
        // params. Attaching is a separate step below.
        View root = inflater.inflate(R.layout.dns_log, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true.
            parent.addView(root);
        }
        // The cast requires the layout's root to be a LinearLayout.
        return new DnsLogBinding((LinearLayout) root);
    }
}
