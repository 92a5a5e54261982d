/*
 * Inflates activity_splash and keeps its root, the action Button and the ProgressBar, all found by
 * id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import org.yy.adblocker.R;

public final class ActivitySplashBinding {
    public final View rootView;
    public final Button actionButton;
    public final ProgressBar progressView;

    private ActivitySplashBinding(View rootView) {
        this.rootView = rootView;
        actionButton = rootView.findViewById(R.id.action_button);
        progressView = rootView.findViewById(R.id.progress_view);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, the inflater returns parent, so rootView is the parent and
        // both views are looked up inside it.
        return new ActivitySplashBinding(inflater.inflate(R.layout.activity_splash, parent, attachToParent));
    }
}
