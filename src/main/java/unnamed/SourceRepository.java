/*
 * Room DAO for hosts_sources: a live, id-ordered list that Room re-emits when the table changes,
 * insertion, lookup by id that returns empty when no row matches, and deletion by primary key.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;
import java.util.Optional;

@Dao
public interface SourceRepository {
    @Query("SELECT * FROM hosts_sources ORDER BY id")
    LiveData<List<Source>> getAllSources();

    @Insert
    void saveSource(Source source);

    @Query("SELECT * FROM hosts_sources WHERE id = :id")
    Optional<Source> findSourceById(int id);

    @Delete
    void deleteSource(Source source);
}
