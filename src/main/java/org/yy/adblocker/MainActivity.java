/*
 * Shows the home and mine tabs as tagged fragments that are switched by hiding and showing them,
 * and runs the login flow. On each resume it checks for a saved token and for VPN consent. Login
 * runs in this order: LoginDialog, prefilled with an invite code read from the clipboard, returns
 * a code. A WeChat SendAuth request follows. A WxLoginEvent then brings back the auth code.
 * LoginPresenter logs in with both codes. Finally an AuthEvent stores the token and
 * MApplication.currentUser. The EventBus subscription is registered in onCreate and removed in
 * onDestroy.
 */
package org.yy.adblocker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.yy.adblocker.base.BaseActivity;

import unnamed.ActivityMainBinding;
import unnamed.AuthEvent;
import unnamed.ClipboardUtil;
import unnamed.HomeFragment;
import unnamed.Logger;
import unnamed.LoginDialog;
import unnamed.LoginEvent;
import unnamed.LoginPresenter;
import unnamed.MineFragment;
import unnamed.PreferenceHelper;
import unnamed.ResultCallback;
import unnamed.ToastUtil;
import unnamed.WxApiHelper;
import unnamed.WxLoginEvent;

public class MainActivity extends BaseActivity {

    // 匹配 @adb@ 包裹的邀请码的正则
    public static final Pattern adbCodePattern = Pattern.compile("@adb@.+@adb@", Pattern.CASE_INSENSITIVE);

    // 匹配链接形式邀请码的正则
    public static final Pattern adbUrlPattern = Pattern.compile("https://site\\.example/?\\?code=.+", Pattern.CASE_INSENSITIVE);

    public ActivityMainBinding binding;
    public FragmentManager fragmentManager;
    /**
     * This is the tag of the tab currently shown. It is saved in onSaveInstanceState and read back
     * in onCreate, so the same tab returns after recreation; it defaults to the home tag.
     */
    public String lastFragmentTag;
    public LoginPresenter presenter;

    public ActivityResultLauncher<Intent> launcher;

    // 登录对话框返回的code，微信授权后随登录请求提交
    public String loginCode;
    // 避免初始化时重复检查
    public boolean checking = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        presenter = new LoginPresenter();
        fragmentManager = getSupportFragmentManager();
        if (savedInstanceState != null)
            lastFragmentTag = savedInstanceState.getString("lastFragmentTag");
        if (TextUtils.isEmpty(lastFragmentTag))
            lastFragmentTag = "tag_fragment_home";

        showFragment(lastFragmentTag);

        binding.homeTab.setOnClickListener(v -> showFragment("tag_fragment_home"));
        binding.mineTab.setOnClickListener(v -> showFragment("tag_fragment_mine"));

        // The launcher must be registered during onCreate. It is used only to show the VPN consent
        // screen.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), MainActivity::handleActivityResult);
        EventBus.getDefault().register(this);
    }

    /**
     * The consent result is not inspected. Consent is checked again by checkVpnPermission on the
     * next onResume.
     */
    public static void handleActivityResult(ActivityResult result) {}

    /**
     * 检查登录状态
     */
    public void checkLogin() {
        // Nothing in this class sets checking back to false. So only the first call on an activity
        // instance does any work.
        if (checking)
            return;

        checking = true;
        String token = PreferenceHelper.getToken(this);
        // When a token exists and currentUser is already set, nothing happens.
        if (TextUtils.isEmpty(token)) {
            // 没有 token信息，必须引导登录
            startWxLogin();
        } else if (MApplication.currentUser == null) {
            // 有token信息，但是没有用户信息，重新获取
            fetchUserInfo();
        }
    }

    /**
     * 获取当前用户信息
     */
    public void fetchUserInfo() {
        showLoadingDialog();
        // The loading dialog stays up until one of the event handlers below dismisses it.
        presenter.fetchUserInfo();
    }

    /**
     * 读取剪贴板里是否有邀请码
     * @return 邀请码。获取不到返回空字符串
     */
    public final String findInviteCode(){
        String clipboard = ClipboardUtil.getText(this);
        Logger.info("findICode " + clipboard);
        // The @adb@ form is tried first and the URL form second. Empty or null clipboard text, or
        // text with no match, yields "".
        if (!TextUtils.isEmpty(clipboard)) {
            Matcher matcher = adbCodePattern.matcher(clipboard);
            if (matcher.find()) {
                return matcher.group().replaceAll("@adb@", "");
            } else {
                matcher = adbUrlPattern.matcher(clipboard);
                if (matcher.find())
                    return matcher.group().replaceAll("https://site\\.example/?\\?code=", "");
            }
        }

        return "";
    }

    public final void showFragment(String tag) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // An existing fragment with this tag, such as one restored after recreation, is reused
        // rather than added twice. A new fragment is added under its tag so the next lookup finds
        // it.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // A tag outside these two cases that has no existing fragment leaves fragment null. Then
        // nothing is committed and lastFragmentTag keeps its value.
        switch(tag) {
            case "tag_fragment_home":
                binding.homeTab.setSelected(true);
                binding.mineTab.setSelected(false);
                if (fragment == null) {
                    fragment = new HomeFragment();
                    ft.add(2131296397, fragment, tag);
                }
                break;
            case "tag_fragment_mine":
                binding.homeTab.setSelected(false);
                binding.mineTab.setSelected(true);
                if (fragment == null) {
                    fragment = new MineFragment();
                    ft.add(2131296397, fragment, tag);
                }
                break;
        }

        if (fragment != null) {
            Fragment lastFragment = fragmentManager.findFragmentByTag(lastFragmentTag);
            // Nothing is hidden when there is no previous fragment or when the same tab is tapped
            // again. Fragments are hidden rather than removed, so each tab keeps its state.
            if (!(lastFragment == null || fragment == lastFragment))
                ft.hide(lastFragment);
            ft.show(fragment).commit();
            lastFragmentTag = tag;
        }
    }

    /**
     * 判断是否获取了VPN权限，未获取就主动请求
     * @return true：已获取过。false：未获取过
     */
    public boolean checkVpnPermission() {
        // VpnService.prepare returns null once consent is held. Otherwise it returns the system
        // intent that asks the user.
        Intent intent = VpnService.prepare(this);
        if (intent != null) { // 未获取权限
            new AlertDialog.Builder(this)
                    .setTitle(2131689727)
                    .setMessage(2131689726)
                    .setPositiveButton(2131689617, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            launcher.launch(intent);
                        }
                    })
                    .setNegativeButton(2131689517, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();

            // The dialog is asynchronous, so false is returned at once, whatever the user later
            // picks.
            return false;
        }

        return true;
    }

    public void startWxLogin() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The clipboard is read when the delayed task runs, not when startWxLogin is
                // called.
                LoginDialog dialog = new LoginDialog(MainActivity.this, findInviteCode(), new ResultCallback<String>() {
                    @Override
                    public void onResult(String data) {
                        // The dialog's code is kept until the WeChat result arrives as a
                        // WxLoginEvent.
                        loginCode = data;
                        IWXAPI api = WxApiHelper.getApi();
                        if (api.isWXAppInstalled()) {
                            SendAuth.Req req = new SendAuth.Req();
                            req.scope = "snsapi_userinfo";
                            req.state = System.currentTimeMillis() + "";
                            // 去微信授权
                            api.sendReq(req);
                            // The dialog is closed by a failed WxLoginEvent, by handleLogin for
                            // status 0 or 2, or by handleAuthEvent.
                            showLoadingDialog();
                        } else {
                            ToastUtil.show(2131689748);
                        }
                    }
                });
                dialog.show();
            }
        }, 100);
    }

    @Subscribe
    public void handleAuthEvent(AuthEvent event) {
        // Success stores the token and the user. Failure clears both, so a later login check finds
        // no token and starts login again.
        if (event.isSuccess()) {
            PreferenceHelper.setToken(this, event.user.token);
            MApplication.currentUser = event.user;
        } else {
            MApplication.currentUser = null;
            PreferenceHelper.setToken(this, null);
        }

        dismissLoadingDialog();
    }

    @Subscribe
    public void handleLogin(LoginEvent event) {
        // Only statuses 0 and 2 show a message and close the loading dialog. Any other status
        // changes nothing here.
        switch (event.status) {
            case 0:
                ToastUtil.show(2131689589);
                dismissLoadingDialog();
                break;
            case 2:
                ToastUtil.show(2131689586);
                dismissLoadingDialog();
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void handleWXLoginEvent(WxLoginEvent event) {
        Logger.debug("handleWXLoginEvent " + event.getCode());
        if (event.isSuccess()) {
            // The auth code from WeChat is sent together with the code saved from the dialog.
            presenter.loginWithWx(event.getCode(), loginCode);
        } else {
            dismissLoadingDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
        // Unregistering keeps the bus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The login check runs before the VPN permission check, and both may show a dialog.
        checkLogin();
        checkVpnPermission();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("lastFragmentTag", lastFragmentTag);
    }
}
