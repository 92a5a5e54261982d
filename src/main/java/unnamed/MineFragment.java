/*
 * Shows the signed-in user's avatar, nickname and membership expiry, and opens the account
 * screens. The user comes from MApplication.currentUser when the view is created and on UserEvent.
 * On AuthEvent and on a successful ModifyEvent it comes from the event instead. The fragment
 * registers with the default EventBus in onCreateView and unregisters in onDestroyView, so events
 * are handled only while the binding's views exist.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.yy.adblocker.MApplication;
import org.yy.adblocker.MainActivity;
import org.yy.adblocker.R;
import org.yy.adblocker.base.BaseFragment;
import org.yy.adblocker.login.UserInfoActivity;
import org.yy.adblocker.login.api.bean.User;
import org.yy.adblocker.mine.AboutActivity;
import org.yy.adblocker.pay.PayActivity;
import org.yy.adblocker.share.ShareActivity;

/**
 * The mine tab: the signed-in user and the screens about the account. Hosted by MainActivity, which
 * asks for sign-in when a screen needs a user and there is none.
 */
public class MineFragment extends BaseFragment {

    /**
     * Replaced each time the view is created. It is valid only between onCreateView and
     * onDestroyView.
     */
    public FragmentMineBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMineBinding.inflate(inflater, container, false);
        binding.userLayout.setOnClickListener(this::onUserClick);
        binding.payView.setOnClickListener(this::onPayClick);
        binding.shareView.setOnClickListener(this::onShareClick);
        binding.aboutView.setOnClickListener(this::onAboutClick);
        showUser(MApplication.currentUser);
        // Registration follows the life of the view, not of the fragment, and pairs with the
        // unregister in onDestroyView.
        EventBus.getDefault().register(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void onUserClick(View view) {
        openWithUser(UserInfoActivity.class);
    }

    private void onPayClick(View view) {
        openWithUser(PayActivity.class);
    }

    private void onShareClick(View view) {
        openWithUser(ShareActivity.class);
    }

    private void onAboutClick(View view) {
        // About needs no user, so it opens without the sign-in check.
        startActivity(new Intent(getContext(), AboutActivity.class));
    }

    private void openWithUser(Class<?> screen) {
        // The cast requires the host to be MainActivity. Any other host throws ClassCastException.
        if (MApplication.currentUser == null)
            ((MainActivity) getActivity()).startWxLogin();
        else
            startActivity(new Intent(getContext(), screen));
    }

    /** The events carry the new user; MApplication.currentUser may not be updated yet when they arrive. */
    public void showUser(User user) {
        // Setting the default avatar first means a signed-out user, or a failed or slow image
        // load, never keeps the previous user's picture.
        binding.avatarView.setImageResource(R.drawable.icon_avatar_default);
        if (user == null) {
            binding.nicknameView.setText(R.string.login_or_register);
            // Null clears the expiry line.
            binding.expireView.setText(null);
            return;
        }
        ImageLoader.load(binding.avatarView, user.avatar);
        binding.nicknameView.setText(user.nickname);
        // forever is checked before expire. Only a dated membership that has not run out shows
        // expire_time, formatted into vip_expired_time.
        if (user.forever)
            binding.expireView.setText(R.string.vip_expired_time_forever);
        else if (user.expire)
            binding.expireView.setText(R.string.vip_out_of_expired_time);
        else
            binding.expireView.setText(getString(R.string.vip_expired_time, user.expire_time));
    }

    @Subscribe
    public void onAuthEvent(AuthEvent event) {
        showUser(event.user);
    }

    @Subscribe
    public void onUserEvent(UserEvent event) {
        // Reads the global user and uses nothing from the event.
        showUser(MApplication.currentUser);
    }

    @Subscribe
    public void onModifyEvent(ModifyEvent event) {
        // Only type 4 carries a user. The other types leave the view unchanged.
        if (event.type == 4)
            showUser(event.user);
    }
}
