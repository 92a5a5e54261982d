/*
 * Inflates the fragment_mine layout and finds its user area, avatar, nickname, expiry, pay, share
 * and about views by id. The root stays a plain View, so no cast constrains the layout's root
 * type.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.yy.adblocker.R;

public final class FragmentMineBinding {
    public final View rootView;
    public final LinearLayout userLayout;
    public final ImageView avatarView;
    public final TextView nicknameView;
    public final TextView expireView;
    public final TextView payView;
    public final TextView shareView;
    public final TextView aboutView;

    /**
     * Each view is looked up only once, here; an id missing from the layout leaves its field null.
     */
    private FragmentMineBinding(View rootView) {
        this.rootView = rootView;
        userLayout = rootView.findViewById(R.id.user_layout);
        avatarView = rootView.findViewById(R.id.avatar_view);
        nicknameView = rootView.findViewById(R.id.nickname_view);
        expireView = rootView.findViewById(R.id.expire_view);
        payView = rootView.findViewById(R.id.pay_view);
        shareView = rootView.findViewById(R.id.share_view);
        aboutView = rootView.findViewById(R.id.about_view);
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentMineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The attach decision is passed straight to the inflater rather than handled with a
        // separate addView.
        return new FragmentMineBinding(inflater.inflate(R.layout.fragment_mine, parent, attachToParent));
    }
}
