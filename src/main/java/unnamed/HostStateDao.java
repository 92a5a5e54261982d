/*
 * Room query that gives one domain's effective policy from the hosts table. Disabled rules are
 * ignored, and the domain must equal a rule's host exactly, apart from letter case.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface HostStateDao {
    /**
     * The policy of the enabled rule for this domain, whatever the case of the rule's host, or null
     * when there is none; where both match, ALLOWED wins over BLOCKED.
     */
    @Query("SELECT policy FROM hosts WHERE host = :domain COLLATE NOCASE AND enabled = 1"
            + " ORDER BY policy DESC LIMIT 1")
    DomainState findState(String domain);
}
