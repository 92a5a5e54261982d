/*
 * Inflates the main layout and looks up each home-screen control by id once, so callers can use
 * them as fields. The blocked and allowed entries are LinearLayouts that are clicked as a whole,
 * and each holds its own count TextView.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.yy.adblocker.R;

/** View binding of layout main. */
public final class MainBinding {

    /**
     * Kept private, so callers reach the root only through getRoot.
     */
    private final LinearLayout rootView;
    public final ImageView switchImage;
    public final TextView statusText;
    public final TextView statementText;
    public final Button switchButton;
    public final LinearLayout blockedButton;
    public final TextView blockedCountText;
    public final LinearLayout allowedButton;
    public final TextView allowedCountText;
    public final Button updateButton;
    public final Button configButton;
    public final Button dnsLogButton;
    public final Button appListButton;
    public final Button helpButton;

    private MainBinding(LinearLayout rootView) {
        this.rootView = rootView;
        switchImage = rootView.findViewById(R.id.switch_image);
        statusText = rootView.findViewById(R.id.status_text);
        statementText = rootView.findViewById(R.id.statement_text);
        switchButton = rootView.findViewById(R.id.switch_button);
        blockedButton = rootView.findViewById(R.id.blocked_button);
        blockedCountText = rootView.findViewById(R.id.blocked_count_text);
        allowedButton = rootView.findViewById(R.id.allowed_button);
        allowedCountText = rootView.findViewById(R.id.allowed_count_text);
        updateButton = rootView.findViewById(R.id.update_button);
        configButton = rootView.findViewById(R.id.config_button);
        dnsLogButton = rootView.findViewById(R.id.dns_log_button);
        appListButton = rootView.findViewById(R.id.app_list_button);
        helpButton = rootView.findViewById(R.id.help_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static MainBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    public static MainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and adds the root by hand when asked. With attachToParent
        // true, parent must not be null.
        View root = inflater.inflate(R.layout.main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires the root of main to be a LinearLayout. Any other root throws
        // ClassCastException.
        return new MainBinding((LinearLayout) root);
    }
}
