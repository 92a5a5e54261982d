/*
 * Lists the user-installed apps other than this one and lets the user tick apps and choose a
 * filter mode; both choices are saved through PreferenceHelper. Apps load on a background
 * executor, sorted by package name, with each tick taken from the saved set. The results are then
 * appended on the UI thread. Each checkbox change updates its item and rewrites the whole selected
 * set from the list. If the VPN service is running, it is then stopped and started again 200 ms
 * later. The mode labels and their stored values come from two string arrays that share the same
 * index.
 */
package org.yy.adblocker.app;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.yy.adblocker.base.BaseActivity;
import org.yy.adblocker.vpn.VpnService;

import unnamed.ActivityAppBinding;
import unnamed.Analytics;
import unnamed.AppExecutors;
import unnamed.AppItem;
import unnamed.ListPopup;
import unnamed.PreferenceHelper;

/**
 * APP选择列表
 */
public class AppActivity extends BaseActivity implements AppListAdapter.AppSelectionListener {

    public ActivityAppBinding binding;
    /**
     * The adapter receives this same list instance, so appending to it and calling
     * notifyDataSetChanged updates the rows.
     */
    public List<AppItem> apps = new ArrayList<>();
    public AppListAdapter adapter;
    public Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityAppBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.backButton.setOnClickListener(v -> onBackClicked(v));
        binding.modeButton.setOnClickListener(v -> onModeClicked(v));

        showCurrentMode();

        binding.appList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AppListAdapter(apps, this);
        binding.appList.setAdapter(adapter);

        showLoadingDialog();
        AppExecutors.execute(() -> loadApps());
        handler = new Handler();
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    private void onModeClicked(View v) {
        String[] array = getResources().getStringArray(2130903041);
        new ListPopup<>(this, Arrays.asList(array))
                .show(new ListPopup.OnItemSelectedListener<String[]>(){
                    @Override
                    public void onItemSelected(int pos, String[] values) {
                        // The value array shares its indexes with the label array, so pos picks
                        // the matching stored value.
                        String[] modesValue = getResources().getStringArray(2130903042);
                        PreferenceHelper.setAppFilterMode(AppActivity.this, modesValue[pos]);
                        // A running VPN is restarted so the new mode takes effect.
                        restartVpnIfRunning();
                        binding.modeText.setText(values[pos]);
                        Analytics.getInstance().onAppFilterModeChanged(values[pos]);
                    }
                }, array);
    }

    private void loadApps() {
        loadInstalledApps();
        dismissLoadingDialog();
    }

    private void onAppsLoaded(List<AppItem> list) {
        // Items are appended, not replaced. This runs on the UI thread through runOnUiThread.
        apps.addAll(list);
        adapter.notifyDataSetChanged();
    }

    private void startVpn() {
        VpnService.start(this);
    }

    public final void loadInstalledApps() {
        final PackageManager pm = getPackageManager();
        final ApplicationInfo ownInfo = getApplicationInfo();
        final Set<String> selectedApps = PreferenceHelper.getSelectedApps(this);

        // Sorting happens before mapping so the comparator can use ApplicationInfo.packageName.
        final List<AppItem> apps = pm.getInstalledApplications(0).stream()
                // 刨除系统性应用程序
                .filter(info -> isUserApp(info))
                // 刨除自己
                .filter(info -> isOtherApp(ownInfo, info))
                // 按包名排序
                .sorted(Comparator.comparing(info -> packageNameOf(info)))
                // 转成item
                .map(info -> toAppItem(pm, selectedApps, info))
                .collect(Collectors.toList());

        runOnUiThread(() -> onAppsLoaded(apps));
    }

    public static boolean isUserApp(final ApplicationInfo info) {
        // An app with the FLAG_SYSTEM bit set is left out of the list.
        return (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
    }

    public static boolean isOtherApp(final ApplicationInfo ownInfo, final ApplicationInfo info) {
        return !Objects.equals(info.name, ownInfo.name);
    }

    public static String packageNameOf(final ApplicationInfo info) {
        return info.packageName;
    }

    /**
     * The tick is restored from the saved package set, so reopening the screen shows earlier
     * choices.
     */
    public static AppItem toAppItem(final PackageManager pm, final Set<String> selectedApps, final ApplicationInfo info) {
        return new AppItem(
                pm.getApplicationLabel(info),
                info.packageName,
                pm.getApplicationIcon(info),
                selectedApps.contains(info.packageName)
        );
    }

    @Override
    public void onAppsSelected(AppItem... items) {
        for (AppItem item : items) {
            // The flag must be set before saveAndRestart, which builds the saved set from these
            // flags.
            item.selected = true;
            Analytics.getInstance().onAppSelected(item.label.toString(), item.packageName.toString());
        }
        saveAndRestart();
    }

    @Override
    public void onAppsDeselected(AppItem... items) {
        for (AppItem item : items) {
            item.selected = false;
            Analytics.getInstance().onAppDeselected(item.label.toString(), item.packageName.toString());
        }
        saveAndRestart();
    }

    /**
     * When the service is not running, nothing happens. Otherwise it is stopped now, and a start
     * is posted on the handler for 200 ms later.
     */
    public final void restartVpnIfRunning() {
        if (VpnService.isRunning(this)) {
            VpnService.stop(this);

            handler.postDelayed(() -> startVpn(), 200);
        }
    }

    public final void saveAndRestart() {
        // Example: with A and C ticked and B not, the saved set becomes {A, C}. The whole set is
        // replaced on every change.
        final Set<String> selectedApps = apps.stream().filter(it -> isSelected(it)).map(it -> itemPackageName(it)).collect(Collectors.toSet());
        PreferenceHelper.setSelectedApps(this, selectedApps);

        restartVpnIfRunning();
    }

    public static String itemPackageName(final AppItem it) {
        return it.packageName.toString();
    }

    public static boolean isSelected(final AppItem it) {
        return it.selected;
    }

    public final void showCurrentMode() {
        String value = PreferenceHelper.getAppFilterMode(this);
        String[] modes = getResources().getStringArray(2130903041);
        String[] modesValue = getResources().getStringArray(2130903042);
        // Looks for the index of the stored value. If nothing matches, for example when no value
        // is stored, the first label is shown.
        for (int i = 0; i < modesValue.length; i++) {
            if (modesValue[i].equals(value)) {
                binding.modeText.setText(modes[i]);
                return;
            }
        }

        binding.modeText.setText(modes[0]);
    }
}
