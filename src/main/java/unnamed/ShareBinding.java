/*
 * Inflates the share layout and looks up its views by id once: back, the invite code and its icon,
 * and the three share buttons.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.yy.adblocker.R;

public final class ShareBinding {
    public final View rootView;
    public final TextView backButton;
    public final TextView inviteCodeText;
    public final TextView inviteCodeIcon;
    public final TextView wechatButton;
    public final TextView momentsButton;
    public final TextView systemShareButton;

    private ShareBinding(View rootView) {
        this.rootView = rootView;
        backButton = rootView.findViewById(R.id.back_button);
        inviteCodeText = rootView.findViewById(R.id.invite_code_text);
        inviteCodeIcon = rootView.findViewById(R.id.invite_code_icon);
        wechatButton = rootView.findViewById(R.id.wechat_button);
        momentsButton = rootView.findViewById(R.id.moments_button);
        systemShareButton = rootView.findViewById(R.id.system_share_button);
    }

    public View getRoot() {
        return rootView;
    }

    public static ShareBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    public static ShareBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates straight into parent when attachToParent is true. In that case inflate returns
        // the parent and not the layout's own root, so rootView, getRoot and the lookups all use
        // the parent.
        return new ShareBinding(inflater.inflate(R.layout.share, parent, attachToParent));
    }
}
