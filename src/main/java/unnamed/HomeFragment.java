/*
 * Drives the home screen: it inflates the binding, routes each button to a handler, and mirrors
 * the view model's running flag, loading flag, status text and allowed and blocked counts onto the
 * views. Every handler except help first asks the host activity for VPN permission and stops when
 * it is refused. The switch handler also branches on the signed-in user before toggling. Each
 * handler that gets past its permission check logs an analytics event. The loading dialog is built
 * on first use and reused afterwards.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function1;

import org.yy.adblocker.MApplication;
import org.yy.adblocker.MainActivity;
import org.yy.adblocker.app.AppActivity;
import org.yy.adblocker.base.BaseFragment;
import org.yy.adblocker.dns.DNSLogActivity;
import org.yy.adblocker.host.HostActivity;
import org.yy.adblocker.login.api.bean.User;
import org.yy.adblocker.pay.PayActivity;
import org.yy.adblocker.source.SourceActivity;
import org.yy.adblocker.web.WebActivity;

public class HomeFragment extends BaseFragment {

    public MainBinding       binding;
    public MainViewModel     viewModel;
    public Dialog            loadingDialog;
    /**
     * Cached host activity, assigned in onCreateView and read by the click handlers for the
     * permission check.
     */
    public MainActivity      mainActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding                 = MainBinding.inflate(inflater);
        binding.switchButton.setOnClickListener(this::onToggleClick);
        binding.configButton.setOnClickListener(this::onConfigClick);

        // Scoped to this fragment, so the same view model instance is returned while the fragment
        // lives, even across view recreation.
        viewModel               = new ViewModelProvider(this).get(MainViewModel.class);
        // Observers use the view lifecycle owner, so they stop receiving updates once this view is
        // destroyed even if the fragment remains.
        viewModel.getRunning().observe(getViewLifecycleOwner(), this::updateSwitchState);

        binding.helpButton.setOnClickListener(this::onHelpClick);
        binding.dnsLogButton.setOnClickListener(this::onDnsLogClick);
        binding.appListButton.setOnClickListener(this::onAppListClick);
        viewModel.getLoading().observe(getViewLifecycleOwner(), this::onLoadingChanged);

        binding.updateButton.setOnClickListener(this::onUpdateClick);
        binding.blockedButton.setOnClickListener(this::onBlockedClick);
        binding.allowedButton.setOnClickListener(this::onAllowedClick);
        viewModel.getStatusText().observe(getViewLifecycleOwner(), binding.statusText::setText);

        Function1<Integer, CharSequence> formatter = HomeFragment::formatInteger;
        // Counts pass through formatInteger before reaching the views.
        Transformations.map(viewModel.getAllowedCount(), formatter).observe(getViewLifecycleOwner(), binding.allowedCountText::setText);
        // Writes the allowed count straight from its current value, in addition to the mapped
        // observer; the blocked count has no such direct write.
        binding.allowedCountText.setText(String.valueOf(viewModel.getAllowedCount().getValue()));
        Transformations.map(viewModel.getBlockedCount(), formatter).observe(getViewLifecycleOwner(), binding.blockedCountText::setText);
        viewModel.load();

        // The cast assumes a MainActivity host; any other host throws ClassCastException here.
        mainActivity = (MainActivity) getActivity();

        return binding.getRoot();
    }
    
    /**
     * Unboxes the count, so a null value throws NullPointerException; 42 becomes "42".
     */
    public static CharSequence formatInteger(Integer value) {
        return Integer.toString(value);
    }

    /**
     * Unboxes the flag: true sets the first pair of string resources and selects the switch image,
     * false sets the other pair and clears the selection.
     */
    private void updateSwitchState(Boolean enabled) {
        if (enabled) {
            binding.switchButton.setText(2131689520);
            binding.switchImage.setSelected(true);
            binding.statementText.setText(2131689514);
        } else {
            binding.switchButton.setText(2131689620);
            binding.switchImage.setSelected(false);
            binding.statementText.setText(2131689515);
        }
    }

    /**
     * Returns without logging when permission is missing. With permission, a signed-out user is
     * sent to login with a toast, an expired user to the payment screen with a toast, and only a
     * current user actually toggles; the event is logged in all three cases.
     */
    private void onToggleClick(View view) {
        if (!mainActivity.checkVpnPermission()) {
            return;
        }

        User user = MApplication.currentUser;
        if (user == null) {
            ((MainActivity) getActivity()).startWxLogin();
            ToastUtil.show(2131689587);
        } else if (user.expire) {
            startActivity(new Intent(getContext(), PayActivity.class));
            ToastUtil.show(2131689724);
        } else {
            viewModel.toggle();
        }

        Analytics.getInstance().logEvent("\u5f00\u5173");
    }

    private void onConfigClick(View view) {
        if (!mainActivity.checkVpnPermission()) {
            return;
        }

        startActivity(new Intent(getContext(), SourceActivity.class));
        Analytics.getInstance().logEvent("\u914d\u7f6e");
    }

    private void onHelpClick(View view) {
        WebActivity.start(getContext(), "file:///android_asset/help.html");
        Analytics.getInstance().logEvent("\u5e2e\u52a9");
    }

    private void onDnsLogClick(View view) {
        if (!mainActivity.checkVpnPermission()) {
            return;
        }

        startActivity(new Intent(getContext(), DNSLogActivity.class));
        Analytics.getInstance().logEvent("\u7f51\u7edc\u65e5\u5fd7");
    }

    private void onAppListClick(View view) {
        if (!mainActivity.checkVpnPermission()) {
            return;
        }

        startActivity(new Intent(getContext(), AppActivity.class));
        Analytics.getInstance().logEvent("\u5e94\u7528\u767d\u540d\u5355");
    }

    private void onLoadingChanged(Boolean loading) {
        if (loading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /**
     * Creates the dialog against the current activity on the first call and reuses that instance
     * later.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
    }

    /**
     * Does nothing if the dialog was never created.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void onUpdateClick(View view) {
        if (!mainActivity.checkVpnPermission()) {
            return;
        }

        viewModel.update();
        Analytics.getInstance().logEvent("\u66f4\u65b0");
    }

    /**
     * Opens the host screen with the BLOCKED state; onAllowedClick does the same with ALLOWED.
     */
    private void onBlockedClick(View view) {
        if (!mainActivity.checkVpnPermission()) {
            return;
        }

        HostActivity.start(getContext(), DomainState.BLOCKED);
        Analytics.getInstance().logEvent("\u62e6\u622a");
    }

    private void onAllowedClick(View view) {
        if (!mainActivity.checkVpnPermission()) {
            return;
        }

        HostActivity.start(getContext(), DomainState.ALLOWED);
        Analytics.getInstance().logEvent("\u5141\u8bb8");
    }

}
