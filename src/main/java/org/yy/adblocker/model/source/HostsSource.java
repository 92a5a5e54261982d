/*
 * Downloads or opens each hosts source, parses it into a set of lower-cased names, and turns each
 * name into an enabled BLOCKED HostRule. sync gathers everything in memory first, then swaps the
 * stored source hosts and the updated Source rows in one Room transaction. read uses HTTP for URL
 * sources and the content resolver for all others; parse handles the line format.
 */
package org.yy.adblocker.model.source;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.yy.adblocker.db.AppDatabase;

import unnamed.DomainState;
import unnamed.HostRule;
import unnamed.HostsSourceException;
import unnamed.Source;

/**
 * Fetches the enabled hosts sources and stores their hosts as blocking rules with hits 0.
 */
public class HostsSource {
    private final Context context;

    public HostsSource(Context context) {
        this.context = context;
    }

    /**
     * Reads every source first, so a source that cannot be read leaves the stored entries as they
     * were. Then the entries of the sources replace the old ones; the user's own rules stay.
     */
    public void sync() throws HostsSourceException {
        AppDatabase database = AppDatabase.getInstance(context);
        List<Source> sources = new ArrayList<>();
        List<HostRule> rules = new ArrayList<>();
        for (Source source : database.hostsSourceDao().getAll()) {
            // Skipped sources are neither read nor updated, so their count and fetch time stay as
            // stored; USER sources are never fetched.
            if (!source.isEnabled() || !source.isUpdateEnabled() || source.getType() == Source.Type.USER) {
                continue;
            }
            // Hosts are deduplicated only within one source, so a host listed by two sources
            // yields two rules.
            Set<String> hosts = read(source);
            for (String host : hosts) {
                HostRule rule = new HostRule();
                rule.setHost(host);
                rule.setPolicy(DomainState.BLOCKED);
                rule.setEnabled(true);
                rules.add(rule);
            }
            // The count is the number of distinct hosts after lower-casing, not the number of
            // lines.
            source.setCount(hosts.size());
            source.setLastFetched(ZonedDateTime.now());
            sources.add(source);
        }
        // Delete, insert and update run in one transaction, so a reader never sees the source
        // hosts removed but not yet replaced.
        database.runInTransaction(() -> {
            database.hostDao().deleteSourceHosts();
            database.hostDao().insertSourceHosts(rules);
            database.hostsSourceDao().update(sources);
        });
    }

    private Set<String> read(Source source) throws HostsSourceException {
        try {
            InputStream input;
            if (source.getType() == Source.Type.URL) {
                HttpURLConnection connection = (HttpURLConnection) new URL(source.getUrl()).openConnection();
                // Calling getResponseCode sends the request; any status other than 200 ends up as
                // a HostsSourceException.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                long lastModified = connection.getLastModified();
                // getLastModified returns 0 when the header is absent, and in that case the
                // previously stored time is kept.
                if (lastModified != 0) {
                    source.setLastModified(
                            ZonedDateTime.ofInstant(Instant.ofEpochMilli(lastModified), ZoneId.systemDefault()));
                }
                input = connection.getInputStream();
            } else {
                input = context.getContentResolver().openInputStream(Uri.parse(source.getUrl()));
            }
            // Decoded as UTF-8; try-with-resources closes the reader and, with it, the underlying
            // stream.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8))) {
                return parse(reader);
            }
        } catch (IOException | SecurityException e) {
            // SecurityException comes from the content resolver when the URI may not be read. Both
            // kinds of failure are wrapped together with the source address.
            throw new HostsSourceException("Cannot read " + source.getUrl(), e);
        }
    }

    /**
     * Hosts-file lines: "address host...", a bare host, comments after '#'.
     */
    private static Set<String> parse(BufferedReader reader) throws IOException {
        Set<String> hosts = new HashSet<>();
        String line;
        while ((line = reader.readLine()) != null) {
            int comment = line.indexOf('#');
            // Text after '#' is dropped before splitting on whitespace. An empty or comment-only
            // line yields one empty field, which is skipped below.
            String[] fields = (comment < 0 ? line : line.substring(0, comment)).trim().split("\\s+");
            // With two or more fields, the first is taken as the address and skipped: an address
            // followed by Ads.Example.com and example.com yields ads.example.com and example.com.
            // A single field is taken as a host.
            for (int i = fields.length > 1 ? 1 : 0; i < fields.length; i++) {
                if (!fields[i].isEmpty()) {
                    hosts.add(fields[i].toLowerCase(Locale.ROOT));
                }
            }
        }
        return hosts;
    }
}
