/*
 * Checks that AppActivity lists installed user apps, writes checkbox changes to PreferenceHelper's
 * selected-app set, and switches the filter mode through a choice dialog. Packages are registered
 * on the package manager shadow before the activity starts. The list fills asynchronously, and
 * rows are read only after forcing a layout.
 */
package org.yy.adblocker.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.yy.adblocker.TestSupport;

import unnamed.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * Registers a package with a label and flags; FLAG_SYSTEM marks an app the list must leave
     * out.
     */
    private static void install(Context context, String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    private static AppListAdapter.AppViewHolder row(AppActivity activity, int position) {
        // RecyclerView creates view holders only after a measure and layout pass; without them
        // findViewHolderForAdapterPosition returns null. The box is big enough for both rows used
        // here.
        activity.binding.appList.measure(0, 0);
        activity.binding.appList.layout(0, 0, 1000, 2000);
        return (AppListAdapter.AppViewHolder) activity.binding.appList.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void listsSelectsAndSavesAppsAndMode() {
        Context context = RuntimeEnvironment.getApplication();
        install(context, "com.zeta.app", "Zeta", 0);
        install(context, "com.alpha.app", "Alpha", 0);
        install(context, "com.system.app", "System", ApplicationInfo.FLAG_SYSTEM);
        // Preselecting Zeta means its row's checkbox must start checked.
        PreferenceHelper.setSelectedApps(context, Collections.singleton("com.zeta.app"));

        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        // Apps are loaded in the background, so the test waits until the list is non-empty before
        // reading it.
        TestSupport.idleUntil(() -> !activity.apps.isEmpty());
        // user apps only, without this app, by package name
        assertEquals(Arrays.asList("com.alpha.app", "com.zeta.app"),
                activity.apps.stream().map(AppActivity::itemPackageName).collect(Collectors.toList()));
        // Rows are sorted by package name, so Alpha is at position 0 and the preselected Zeta is
        // at position 1.
        assertEquals("Alpha", row(activity, 0).binding.name.getText().toString());
        assertTrue(row(activity, 1).binding.checkBox.isChecked());

        // Each click writes the full selection at once: checking Alpha adds it to the set, then
        // unchecking Zeta leaves only Alpha.
        row(activity, 0).binding.checkBox.performClick();
        assertEquals(new HashSet<>(Arrays.asList("com.alpha.app", "com.zeta.app")), PreferenceHelper.getSelectedApps(context));
        row(activity, 1).binding.checkBox.performClick();
        assertEquals(Collections.singleton("com.alpha.app"), PreferenceHelper.getSelectedApps(context));

        // The default mode text, before any change.
        assertEquals("Selected apps bypass the VPN", activity.binding.modeText.getText().toString());
        activity.binding.modeButton.performClick();
        // Item 1 of the mode dialog stores "include", and the label updates to match.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals("include", PreferenceHelper.getAppFilterMode(context));
        assertEquals("Only selected apps use the VPN", activity.binding.modeText.getText().toString());
    }
}
