/*
 * Drives HostActivity through its add/edit dialog, search view, enabled-only filter and row menu.
 * The activity lists the host rules of the DomainState passed as the "type" extra. Rows are read
 * from the RecyclerView's attached children via R.id.host_text, so only laid-out rows count, in
 * top-down order. Rule changes reach the list asynchronously, so checks wait with awaitRows.
 * HostRule rows inserted straight into the DAO model hosts-source entries. The runner is pinned to
 * SDK 35.
 */
package org.yy.adblocker.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.yy.adblocker.R;
import org.yy.adblocker.TestSupport;
import org.yy.adblocker.db.AppDatabase;

import unnamed.DomainState;
import unnamed.HostRule;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HostActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    private static HostActivity open(DomainState type) {
        // The state travels as its int value from getValue, and setup runs the full lifecycle
        // before the activity is returned.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class).putExtra("type", type.getValue());
        return Robolectric.buildActivity(HostActivity.class, intent).setup().get();
    }

    /** Hosts of the rows shown, top down. */
    private static List<String> rows(HostActivity activity) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = activity.binding.recyclerView;
        // Only attached child views are read, not adapter items, so rows outside the laid-out area
        // would not be counted.
        for (int c = 0; c < list.getChildCount(); c++) {
            rows.add(((TextView) list.getChildAt(c).findViewById(R.id.host_text)).getText().toString());
        }
        return rows;
    }

    /** Runs the main looper until the list shows these hosts (the DAO orders by host). */
    private static void awaitRows(HostActivity activity, String... hosts) {
        // The comparison is against an exact list, so an extra, missing or reordered row keeps
        // waiting until idleUntil fails.
        TestSupport.idleUntil(() -> Arrays.asList(hosts).equals(rows(activity)));
    }

    private static View row(HostActivity activity, String host) {
        // indexOf gives -1 for a host not shown, and getChildAt then returns null, so a caller's
        // click would throw.
        return activity.binding.recyclerView.getChildAt(rows(activity).indexOf(host));
    }

    /** Types the host into the dialog and confirms; returns the dialog. */
    private static Dialog confirm(String host) {
        // The latest dialog is used, so this must run right after an add or edit dialog opens.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.host_edit)).setText(host);
        dialog.findViewById(R.id.confirm_button).performClick();
        return dialog;
    }

    private static Dialog add(HostActivity activity, String host) {
        activity.binding.addButton.performClick();
        return confirm(host);
    }

    @Test
    public void addedRuleIsListedOnItsOwnListOnce() {
        HostActivity blocked = open(DomainState.BLOCKED);
        assertEquals(blocked.getString(R.string.rule_hosts_deny), blocked.binding.titleText.getText().toString());

        // Each of these inputs is rejected: empty, containing a space, starting with a hyphen, or
        // having an empty label. The dialog stays open and the fault toast appears.
        for (String bad : new String[] {"", "ads example.com", "-ads.example.com", "ads..com"}) {
            Dialog dialog = add(blocked, bad);
            assertTrue(bad, dialog.isShowing());
            assertEquals(blocked.getString(R.string.message_rule_fault), ShadowToast.getTextOfLatestToast());
            // Dismissing the dialog lets the next add open a fresh dialog, which then becomes the
            // latest one.
            dialog.dismiss();
        }

        // A valid host closes the dialog and appears in the list.
        assertFalse(add(blocked, "ads.example.com").isShowing());
        awaitRows(blocked, "ads.example.com");
        // Adding the same host again still leaves a single row.
        add(blocked, "ads.example.com");
        awaitRows(blocked, "ads.example.com");

        HostActivity allowed = open(DomainState.ALLOWED);
        // The blocked activity's resources are used for the expected text; both activities share
        // the same strings.
        assertEquals(blocked.getString(R.string.rule_hosts_allow), allowed.binding.titleText.getText().toString());
        add(allowed, "cdn.example.org");
        awaitRows(allowed, "cdn.example.org");
        // The allow list is separate: the blocked list is unchanged.
        awaitRows(blocked, "ads.example.com");
    }

    @Test
    public void searchAndEnabledOnlyFilter() {
        HostActivity activity = open(DomainState.BLOCKED);
        add(activity, "ads.example.com");
        add(activity, "track.example.org");
        awaitRows(activity, "ads.example.com", "track.example.org");

        // Expanding search hides the filter button. A submitted query narrows the rows to matching
        // hosts.
        activity.binding.searchView.setIconified(false);
        assertEquals(View.GONE, activity.binding.filterButton.getVisibility());
        activity.binding.searchView.setQuery("track", true);
        awaitRows(activity, "track.example.org");
        // Clearing the query and collapsing the search restores the button and the full list.
        activity.binding.searchView.setQuery("", false);
        activity.binding.searchView.setIconified(true);
        assertEquals(View.VISIBLE, activity.binding.filterButton.getVisibility());
        awaitRows(activity, "ads.example.com", "track.example.org");

        // Turning off the ads rule's switch makes the enabled-only filter hide it; a second filter
        // click shows all rows again.
        row(activity, "ads.example.com").findViewById(R.id.enable_switch).performClick();
        activity.binding.filterButton.performClick();
        awaitRows(activity, "track.example.org");
        activity.binding.filterButton.performClick();
        awaitRows(activity, "ads.example.com", "track.example.org");
    }

    @Test
    public void editAndDeleteThroughRowMenu() {
        // An entry of a hosts source (hits 0) is listed but cannot be toggled or edited.
        HostRule entry = new HostRule();
        entry.setHost("src.example.com");
        entry.setPolicy(DomainState.BLOCKED);
        entry.setEnabled(true);
        // The entry is inserted before the activity opens, so the first load includes it.
        AppDatabase.instance.hostDao().insert(entry);
        HostActivity activity = open(DomainState.BLOCKED);
        add(activity, "ads.example.com");
        awaitRows(activity, "ads.example.com", "src.example.com");
        // Such entries are neither clickable nor toggleable.
        assertFalse(row(activity, "src.example.com").isClickable());
        assertFalse(row(activity, "src.example.com").findViewById(R.id.enable_switch).isEnabled());

        // A row click opens a menu. Item 0 is edit, which prefills the dialog with the current
        // host.
        row(activity, "ads.example.com").performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("ads.example.com", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.host_edit)).getText().toString());
        // An invalid host keeps the edit dialog open; a valid one closes it and replaces the row,
        // keeping host order.
        assertTrue(confirm("bad host").isShowing());
        assertFalse(confirm("ads.example.net").isShowing());
        awaitRows(activity, "ads.example.net", "src.example.com");

        // A fresh activity shows the edit, proving it was written to the database.
        HostActivity reopened = open(DomainState.BLOCKED);
        awaitRows(reopened, "ads.example.net", "src.example.com");
        row(reopened, "ads.example.net").performClick();
        // Menu item 1 deletes the rule, leaving only the source entry.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        awaitRows(reopened, "src.example.com");
    }
}
