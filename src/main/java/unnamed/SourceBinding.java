/*
 * Inflates the source layout and holds its back and add buttons and the RecyclerView of sources,
 * each looked up once by id. The root must be a LinearLayout because of the cast.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.yy.adblocker.R;

public final class SourceBinding {
    private final LinearLayout rootView;
    public final TextView backButton;
    public final TextView addButton;
    public final RecyclerView sourceList;

    private SourceBinding(View root) {
        rootView = (LinearLayout) root;
        backButton = root.findViewById(R.id.back_button);
        addButton = root.findViewById(R.id.add_button);
        sourceList = root.findViewById(R.id.source_list);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SourceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SourceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching; the view is added by hand only when
        // asked, and then parent must not be null.
        View root = inflater.inflate(R.layout.source, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new SourceBinding(root);
    }
}
