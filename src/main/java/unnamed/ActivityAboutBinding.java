/*
 * Inflates activity_about and holds its root and five TextViews found by id. When attachToParent
 * is true, the inflater returns the parent, so rootView and the lookups refer to that parent
 * rather than the layout's own root. With false, the layout root is kept. A missing id leaves its
 * field null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.yy.adblocker.R;

public final class ActivityAboutBinding {
    public final View rootView;
    public final TextView backView;
    public final TextView versionView;
    public final TextView privacyView;
    public final TextView protocolView;
    public final TextView contactView;

    private ActivityAboutBinding(View rootView) {
        this.rootView = rootView;
        backView = rootView.findViewById(R.id.back_view);
        versionView = rootView.findViewById(R.id.version_view);
        privacyView = rootView.findViewById(R.id.privacy_view);
        protocolView = rootView.findViewById(R.id.protocol_view);
        contactView = rootView.findViewById(R.id.contact_view);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityAboutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAboutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ActivityAboutBinding(inflater.inflate(R.layout.activity_about, parent, attachToParent));
    }
}
