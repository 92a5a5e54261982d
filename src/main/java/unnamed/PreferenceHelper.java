/*
 * Static getters and setters over the settings SharedPreferences file, one key each, with defaults
 * for keys never written. Setters use apply, so the write reaches disk later, but the next read in
 * the process already sees it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class PreferenceHelper {

    public static SharedPreferences prefs(Context context) {
        // Every method here opens the same file through this, so all keys share one preference
        // store.
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static AdBlockMode getAdBlockMode(Context context) {
        // Defaults to VPN. A stored name that matches no AdBlockMode constant makes valueOf throw
        // IllegalArgumentException.
        return AdBlockMode.valueOf(prefs(context).getString("ad_block_mode", AdBlockMode.VPN.name()));
    }

    public static void setAdBlockMode(Context context, AdBlockMode mode) {
        prefs(context).edit().putString("ad_block_mode", mode.name()).apply();
    }

    public static boolean isSourcesInitialized(Context context) {
        // False until a setter stores true. privacy_agreed works the same way.
        return prefs(context).getBoolean("sources_initialized", false);
    }

    public static void setSourcesInitialized(Context context, boolean initialized) {
        prefs(context).edit().putBoolean("sources_initialized", initialized).apply();
    }

    public static boolean isPrivacyAgreed(Context context) {
        return prefs(context).getBoolean("privacy_agreed", false);
    }

    public static void setPrivacyAgreed(Context context, boolean agreed) {
        prefs(context).edit().putBoolean("privacy_agreed", agreed).apply();
    }

    public static String getToken(Context context) {
        // Null when no token has been saved or it was cleared. Prefs.saveUser writes it.
        return prefs(context).getString("token", null);
    }

    public static void setToken(Context context, String token) {
        prefs(context).edit().putString("token", token).apply();
    }

    public static String getAppFilterMode(Context context) {
        // Returns an empty string, not null, when unset. upstream_dns does the same.
        return prefs(context).getString("app_filter_mode", "");
    }

    public static void setAppFilterMode(Context context, String mode) {
        prefs(context).edit().putString("app_filter_mode", mode).apply();
    }

    public static Set<String> getSelectedApps(Context context) {
        // Copies the stored set, because the set that SharedPreferences returns must not be
        // modified. Callers may change the copy.
        return new HashSet<>(prefs(context).getStringSet("selected_apps", new HashSet<>()));
    }

    public static void setSelectedApps(Context context, Set<String> apps) {
        prefs(context).edit().putStringSet("selected_apps", apps).apply();
    }

    public static String getUpstreamDns(Context context) {
        return prefs(context).getString("upstream_dns", "");
    }

    public static void setUpstreamDns(Context context, String dns) {
        prefs(context).edit().putString("upstream_dns", dns).apply();
    }
}
