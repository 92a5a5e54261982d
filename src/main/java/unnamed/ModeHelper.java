/*
 * Keeps the logged domain names and the logging switch in the dns_log SharedPreferences file.
 * Reads return a fresh copy, and writes replace the whole set. The domain-set methods are
 * synchronized, so concurrent callers of logDomain cannot lose each other's additions.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Settings of one block mode: the DNS log (the domains the VPN saw) and whether it is kept.
 * Stored in SharedPreferences, so the log survives restarts of the app.
 */
public class ModeHelper {

    private static final String KEY_DOMAINS = "logged_domains";
    private static final String KEY_LOG_ENABLED = "log_enabled";

    private final AdBlockMode mode;
    private final SharedPreferences prefs;

    private ModeHelper(Context context, AdBlockMode mode) {
        this.mode = mode;
        // The file name does not depend on mode, so helpers for different modes share one log and
        // one switch.
        this.prefs = context.getSharedPreferences("dns_log", Context.MODE_PRIVATE);
    }

    public static ModeHelper create(Context context, AdBlockMode mode) {
        return new ModeHelper(context, mode);
    }

    public AdBlockMode getMode() {
        return mode;
    }

    public synchronized Set<String> getLoggedDomains() {
        // Copies the stored set, because the set that SharedPreferences returns must not be
        // modified. Callers may change the copy freely.
        return new HashSet<>(prefs.getStringSet(KEY_DOMAINS, Collections.emptySet()));
    }

    /** Called by the VPN for each queried name while logging is on. */
    public synchronized void logDomain(String domain) {
        Set<String> domains = getLoggedDomains();
        // A domain that is already logged causes no write. A new domain rewrites the whole set, so
        // each write grows with the size of the log.
        if (domains.add(domain)) {
            // apply writes to disk later, but the next read in this process already sees the new
            // set.
            prefs.edit().putStringSet(KEY_DOMAINS, domains).apply();
        }
    }

    public synchronized void clearLoggedDomains() {
        prefs.edit().remove(KEY_DOMAINS).apply();
    }

    public boolean isLogEnabled() {
        // Off until it is set.
        return prefs.getBoolean(KEY_LOG_ENABLED, false);
    }

    public void setLogEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_LOG_ENABLED, enabled).apply();
    }
}
