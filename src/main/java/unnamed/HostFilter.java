/*
 * Holds one immutable filter for the host list. Changing the filter means building a new instance.
 */
package unnamed;

/** Filter of the host list: enabled rules only, and the search text. */
public class HostFilter {

    /**
     * Shows every rule: its pattern "%%" matches any non-null host.
     */
    public static final HostFilter DEFAULT = new HostFilter(false, "");

    public final boolean enabledOnly;
    public final String  query;
    /** The query as HostDao.loadHosts matches it with LIKE. */
    public final String  queryPattern;

    public HostFilter(boolean enabledOnly, String query) {
        this.enabledOnly  = enabledOnly;
        this.query        = query;
        // For example, "ads" becomes "%ads%". Any % or _ typed in the query also acts as a LIKE
        // wildcard.
        this.queryPattern = "%" + query + "%";
    }
}
