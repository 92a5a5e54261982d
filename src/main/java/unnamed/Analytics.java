/*
 * Singleton that writes each event to Logger at info level as one space-separated line, but only
 * after init has set enabled. preInit only writes a debug line, and neither method uses its
 * context argument.
 */
package unnamed;

import android.content.Context;

/**
 * Stand-in for the analytics service: events go to the log once the user has consented.
 */
public class Analytics {

    public static final Analytics instance = new Analytics();
    /**
     * Public and mutable. It starts false, so events before init are dropped, and no code here
     * sets it back to false.
     */
    public boolean enabled;

    public static void preInit(Context context) {
        Logger.debug("analytics preInit");
    }

    public static void init(Context context) {
        instance.enabled = true;
    }

    public static Analytics getInstance() {
        return instance;
    }

    public void logEvent(String event) {
        if (enabled) {
            Logger.info("event " + event);
        }
    }

    public void logSourceAdd(String name, String url) {
        logEvent("source " + name + " " + url);
    }

    public void logBlockRule(String host) {
        logEvent("block " + host);
    }

    public void logAllowRule(String host) {
        logEvent("allow " + host);
    }

    public void onAppFilterModeChanged(String mode) {
        logEvent("mode " + mode);
    }

    public void onAppSelected(String label, String packageName) {
        logEvent("select " + label + " " + packageName);
    }

    public void onAppDeselected(String label, String packageName) {
        logEvent("deselect " + label + " " + packageName);
    }
}
