/*
 * Covers HostsSource.sync and HostDao queries on a fresh in-memory database. The sync test serves
 * a hosts file from a local HttpServer and from a content URI registered on the resolver shadow.
 * It then checks the resulting HostStateDao states, per-source counts and metadata, and that a
 * failing source leaves earlier results untouched. The query test loads PagingSource pages
 * synchronously with runBlocking to check filtering, ordering, paging keys, replace-on-insert,
 * invalidation and enabled-only counts.
 */
package org.yy.adblocker.model.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;

import androidx.paging.PagingSource;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.yy.adblocker.TestSupport;
import org.yy.adblocker.db.AppDatabase;

import unnamed.DomainState;
import unnamed.HostDao;
import unnamed.HostRule;
import unnamed.HostsSourceException;
import unnamed.Source;

@RunWith(RobolectricTestRunner.class)
public class HostsSourceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new instance for each test, so this initializer gives every test its own
     * database.
     */
    private final AppDatabase db = TestSupport.reset();

    /**
     * Sources are inserted in call order, which is why the assertions can use getAll indices 1 and
     * 2 for the URL and file sources.
     */
    private Source source(String url, int type) {
        Source source = new Source();
        source.setName(url);
        source.setUrl(url);
        source.setType(type);
        db.hostsSourceDao().insert(source);
        return source;
    }

    private static HostRule rule(String host, DomainState policy, boolean enabled, int hits) {
        HostRule rule = new HostRule();
        rule.setHost(host);
        rule.setPolicy(policy);
        rule.setEnabled(enabled);
        rule.setHits(hits);
        return rule;
    }

    @Test
    public void syncStoresUrlAndFileSourcesAndKeepsThemWhenASourceFails() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The body sits in a one-element array so the handler lambda sees the later reassignment.
        // It holds a comment line, a blank line, two address-prefixed hosts (one with a trailing
        // comment) and one bare host.
        String[] hosts = {"# ad servers\n0.0.0.0 ads.example.com\n\n127.0.0.1 track.example.com # t\n"
                + "mine.example.com\n"};
        server.createContext("/hosts", exchange -> {
            byte[] body = hosts[0].getBytes(StandardCharsets.UTF_8);
            // The header is parsed into the source's lastModified, which is checked below as epoch
            // seconds.
            exchange.getResponseHeaders().add("Last-Modified", "Tue, 01 Dec 2026 10:00:00 GMT");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The file source reads this stream, which holds one host.
        shadowOf(app.getContentResolver()).registerInputStream(Uri.parse("content://docs/hosts.txt"),
                new ByteArrayInputStream("file.example.com\n".getBytes(StandardCharsets.UTF_8)));
        // The user's own source has nothing to download.
        source("content://org.adaway/user/hosts", 1);
        source(base + "/hosts", 0);
        source("content://docs/hosts.txt", 0);
        // The user's own allow rule for a host that the download also lists.
        db.hostDao().insert(rule("mine.example.com", DomainState.ALLOWED, true, 1));

        new HostsSource(app).sync();

        for (String host : new String[] {"ads.example.com", "track.example.com", "file.example.com"}) {
            // Entries from the URL source and the file source are all blocked.
            assertEquals(DomainState.BLOCKED, db.hostStateDao().findState(host));
        }
        // The user's allow rule wins over the downloaded entry for the same host.
        assertEquals(DomainState.ALLOWED, db.hostStateDao().findState("mine.example.com"));
        // Listing subdomains blocks nothing for the parent domain.
        assertNull(db.hostStateDao().findState("example.com"));
        // Three blocked rules result: ads, track and file; mine.example.com stays allowed.
        assertEquals(3, db.hostDao().countByPolicy(DomainState.BLOCKED.getValue()));
        List<Source> sources = db.hostsSourceDao().getAll();
        // The URL source's count is 3 because it counts all three host lines, including the one
        // that stays allowed.
        assertEquals(3, sources.get(1).getCount());
        assertEquals(1796119200L, sources.get(1).getLastModified().toEpochSecond());
        assertTrue(sources.get(1).getLastFetched() != null);
        assertEquals(1, sources.get(2).getCount());

        hosts[0] = "new.example.com\n";
        source(base + "/missing", 0);
        // One missing path makes the whole sync throw HostsSourceException. The new host is not
        // stored, and the earlier rules and counts survive.
        assertThrows(HostsSourceException.class, () -> new HostsSource(app).sync());
        // The server is stopped only after the failing sync, because that sync still fetches the
        // first URL.
        server.stop(0);
        assertNull(db.hostStateDao().findState("new.example.com"));
        assertEquals(3, db.hostDao().countByPolicy(DomainState.BLOCKED.getValue()));
        assertEquals(3, db.hostsSourceDao().getAll().get(1).getCount());
    }

    @SuppressWarnings("unchecked")
    private static PagingSource.LoadResult.Page<Integer, HostRule> load(
            PagingSource<Integer, HostRule> source, PagingSource.LoadParams<Integer> params) throws Exception {
        // runBlocking calls the suspend load with continuation c. The cast assumes a Page result,
        // so an error result would raise ClassCastException.
        return (PagingSource.LoadResult.Page<Integer, HostRule>) BuildersKt.runBlocking(
                EmptyCoroutineContext.INSTANCE, (scope, c) -> source.load(params, c));
    }

    private static List<String> hosts(PagingSource.LoadResult.Page<Integer, HostRule> page) {
        return page.getData().stream().map(HostRule::getHost).collect(Collectors.toList());
    }

    @Test
    public void hostQueriesOfTheListsAndTheLog() throws Exception {
        HostDao dao = db.hostDao();
        // These rules cover hits 0, a disabled rule, an allowed rule and a host that does not
        // match "%ads%".
        dao.insert(rule("c.ads.com", DomainState.BLOCKED, true, 0));
        dao.insert(rule("a.ads.com", DomainState.BLOCKED, false, 1));
        dao.insert(rule("b.ads.com", DomainState.BLOCKED, true, 1));
        dao.insert(rule("d.ads.com", DomainState.BLOCKED, true, 1));
        dao.insert(rule("ok.ads.com", DomainState.ALLOWED, true, 1));
        dao.insert(rule("other.com", DomainState.BLOCKED, true, 1));
        // A second insert of a host replaces its rule.
        dao.insert(rule("d.ads.com", DomainState.ALLOWED, true, 1));

        // The arguments are the policy value (0 gives the blocked list, 1 the allowed list), an
        // enabled-only flag and a LIKE pattern. Results are ordered by host.
        PagingSource<Integer, HostRule> source = dao.loadHosts(0, false, "%ads%");
        PagingSource.LoadResult.Page<Integer, HostRule> page =
                load(source, new PagingSource.LoadParams.Refresh<>(null, 2, false));
        assertEquals(List.of("a.ads.com", "b.ads.com"), hosts(page));
        page = load(source, new PagingSource.LoadParams.Append<>(page.getNextKey(), 2, false));
        assertEquals(List.of("c.ads.com"), hosts(page));
        assertNull(page.getNextKey());
        // With enabled-only set, the disabled a.ads.com drops out.
        assertEquals(List.of("b.ads.com", "c.ads.com"), hosts(load(dao.loadHosts(0, true, "%ads%"),
                new PagingSource.LoadParams.Refresh<>(null, 10, false))));
        // d.ads.com is listed as allowed because its second insert replaced the blocked rule.
        assertEquals(List.of("d.ads.com", "ok.ads.com"), hosts(load(dao.loadHosts(1, false, "%"),
                new PagingSource.LoadParams.Refresh<>(null, 10, false))));

        dao.deleteByHost("c.ads.com");
        // Deleting invalidates the PagingSource. That notice arrives asynchronously, so the test
        // waits on getInvalid.
        TestSupport.idleUntil(source::getInvalid);
        assertTrue(dao.findIdByHost("b.ads.com").isPresent());
        assertTrue(dao.findIdByHost("c.ads.com").isEmpty());
        // The count is 2, for b.ads.com and other.com. The disabled a.ads.com is not counted and
        // gets no state.
        assertEquals(2, dao.countByPolicy(DomainState.BLOCKED.getValue()));
        assertNull(db.hostStateDao().findState("a.ads.com"));

        // An edit to a host that already has a rule replaces that rule.
        HostRule other = dao.getHosts(0, false, "other.com", 1, 0).get(0);
        other.setHost("b.ads.com");
        dao.update(other);
        assertEquals(1, dao.countByPolicy(DomainState.BLOCKED.getValue()));
    }
}
