package unnamed;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface HostStateDao {
    /**
     * The policy of the enabled rule for this domain, or null when there is none.
     */
    @Query("SELECT policy FROM hosts WHERE host = :domain AND enabled = 1")
    DomainState findState(String domain);
}
