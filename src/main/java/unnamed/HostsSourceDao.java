/*
 * Room access to the hosts_sources table: read every row in id order, insert one row, or update a
 * batch of rows.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface HostsSourceDao {
    @Query("SELECT * FROM hosts_sources ORDER BY id")
    List<Source> getAll();

    @Insert
    void insert(Source source);

    @Update
    void update(List<Source> sources);
}
