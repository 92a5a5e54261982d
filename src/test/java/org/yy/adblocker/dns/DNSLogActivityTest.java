/*
 * Tests DNSLogActivity against the application's ModeHelper. setUp logs four domains and then
 * launches the activity. The tests read the adapter's committed list to check both sort orders,
 * the allow and block buttons that write HostStateDao rules, clearing, refresh and the logging
 * toggle. Adapter updates and database writes finish asynchronously, so every check waits through
 * TestSupport.idleUntil. Rows are found by domain through the shown order, not by a fixed
 * position.
 */
package org.yy.adblocker.dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.yy.adblocker.MApplication;
import org.yy.adblocker.TestSupport;
import org.yy.adblocker.db.AppDatabase;

import unnamed.DomainLogItem;
import unnamed.DomainState;
import unnamed.HostStateDao;
import unnamed.ModeHelper;

@RunWith(RobolectricTestRunner.class)
public class DNSLogActivityTest {

    private ModeHelper log;
    private DNSLogActivity activity;

    @Before
    public void setUp() {
        TestSupport.reset();
        // The application's own ModeHelper is used, so the domains logged here are the ones the
        // activity reads.
        log = ((MApplication) RuntimeEnvironment.getApplication()).getModeHelper();
        // The domains are logged before the activity starts, so its first load already contains
        // all four.
        for (String domain : Arrays.asList("b.org", "example.com", "a.net", "ads.example.com")) {
            log.logDomain(domain);
        }
        activity = Robolectric.setupActivity(DNSLogActivity.class);
    }

    private List<String> shown() {
        // getCurrentList holds what the adapter has committed, which can lag behind a new
        // submission; this is why assertions on it wait.
        return activity.adapter.getCurrentList().stream().map(DomainLogItem::getDomain).collect(Collectors.toList());
    }

    private DNSLogAdapter.DomainViewHolder row(String domain) {
        // Forcing layout creates the view holders. The position comes from the shown order, so it
        // stays correct after re-sorting.
        activity.binding.recyclerView.measure(0, 0);
        activity.binding.recyclerView.layout(0, 0, 1000, 2000);
        return (DNSLogAdapter.DomainViewHolder) activity.binding.recyclerView
                .findViewHolderForAdapterPosition(shown().indexOf(domain));
    }

    @Test
    public void listsInBothOrders() {
        // In the default order, example.com is followed by its subdomain, then the other domains,
        // with the button labelled "By domain".
        TestSupport.idleUntil(() -> shown().equals(Arrays.asList("example.com", "ads.example.com", "a.net", "b.org")));
        assertEquals("By domain", activity.binding.sortButton.getText().toString());
        activity.binding.sortButton.performClick();
        // One click re-sorts the list alphabetically and relabels the button.
        TestSupport.idleUntil(() -> shown().equals(Arrays.asList("a.net", "ads.example.com", "b.org", "example.com")));
        assertEquals("A to Z", activity.binding.sortButton.getText().toString());
    }

    @Test
    public void allowBlockAndRemoveWriteTheRule() {
        // The DAO is read directly to confirm that button taps persist a rule.
        HostStateDao states = AppDatabase.getInstance(activity).hostStateDao();
        TestSupport.idleUntil(() -> shown().size() == 4);
        // Allow writes ALLOWED to the database, and the row shows the new state only after the
        // list reloads, so both are awaited.
        row("a.net").binding.allowButton.performClick();
        TestSupport.idleUntil(() -> states.findState("a.net") == DomainState.ALLOWED);
        TestSupport.idleUntil(() -> row("a.net").logItem.getState() == DomainState.ALLOWED);
        // Block on an allowed domain replaces the rule with BLOCKED.
        row("a.net").binding.blockButton.performClick();
        TestSupport.idleUntil(() -> states.findState("a.net") == DomainState.BLOCKED);
        TestSupport.idleUntil(() -> row("a.net").logItem.getState() == DomainState.BLOCKED);
        // a second tap on the state it has removes the rule
        row("a.net").binding.blockButton.performClick();
        // The second tap on the current state deletes the rule, so both the DAO and the row report
        // null.
        TestSupport.idleUntil(() -> states.findState("a.net") == null);
        TestSupport.idleUntil(() -> row("a.net").logItem.getState() == null);
    }

    @Test
    public void clearRefreshAndLoggingToggle() {
        TestSupport.idleUntil(() -> shown().size() == 4);
        // Clear empties the shown list and the ModeHelper store.
        activity.binding.clearButton.performClick();
        TestSupport.idleUntil(() -> shown().isEmpty());
        assertTrue(log.getLoggedDomains().isEmpty());
        log.logDomain("new.example.com");
        // refreshLogs reloads from ModeHelper, so a domain logged after the clear appears alone.
        activity.refreshLogs();
        TestSupport.idleUntil(() -> shown().equals(Arrays.asList("new.example.com")));

        assertFalse(log.isLogEnabled());
        assertEquals("Logging off", activity.binding.logToggleButton.getText().toString());
        activity.binding.logToggleButton.performClick();
        // One idle pass lets the toggle's posted work run before the flag and label are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(log.isLogEnabled());
        assertEquals("Logging on", activity.binding.logToggleButton.getText().toString());
    }
}
