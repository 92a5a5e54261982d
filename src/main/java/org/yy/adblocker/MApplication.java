/*
 * Holds the app-wide state and sets it up when the process starts. It initializes the shared
 * helpers, always stores VPN as the ad-block mode, and creates the one HostsSource that the
 * activities reach through getHostsSource. A ModeHelper is cached and rebuilt when the stored mode
 * changes. The static currentUser is shared across activities.
 */
package org.yy.adblocker;

import android.app.Application;

import org.yy.adblocker.login.api.bean.User;
import org.yy.adblocker.model.source.HostsSource;

import unnamed.AdBlockMode;
import unnamed.Analytics;
import unnamed.AppExecutors;
import unnamed.AppInitializer;
import unnamed.ModeHelper;
import unnamed.PreferenceHelper;
import unnamed.ToastUtil;

public class MApplication extends Application {

    /**
     * This is set and cleared by MainActivity's auth handling. It stays null until user info has
     * been fetched.
     */
    public static User currentUser;

    public HostsSource hostsSource;
    public ModeHelper modeHelper;

    public ModeHelper getModeHelper() {
        AdBlockMode curMode = PreferenceHelper.getAdBlockMode(this);
        // The stored mode is read again on every call, so a changed preference gives a fresh
        // ModeHelper; otherwise the cached one is returned.
        if (modeHelper == null || modeHelper.getMode() != curMode)
            modeHelper = ModeHelper.create(this, curMode);
        return modeHelper;
    }

    public HostsSource getHostsSource() {
        return hostsSource;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppExecutors.init();
        ToastUtil.init(this);
        Analytics.preInit(this);
        hostsSource = new HostsSource(this);
        // This runs on every process start and overwrites any earlier stored mode before
        // AppInitializer runs.
        PreferenceHelper.setAdBlockMode(this, AdBlockMode.VPN);
        AppInitializer.init(this);
    }
}
