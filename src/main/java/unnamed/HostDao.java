/*
 * Room data access for the hosts table of host rules. It offers single-rule writes, bulk loading
 * of source entries that keeps the user's rules, a count per policy, and a filtered listing sorted
 * by host. loadHosts wraps getHosts in a PagingSource keyed by row offset. Each query runs on the
 * IO dispatcher, and the source invalidates itself through the database's InvalidationTracker on
 * any change to the table. After a change the pager must take a fresh source.
 */
package unnamed;

import androidx.paging.PagingSource;
import androidx.paging.PagingState;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.InvalidationTracker;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RoomDatabase;
import androidx.room.Update;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

@Dao
public abstract class HostDao {
    /**
     * Kept for its InvalidationTracker, which loadHosts observes.
     */
    private final RoomDatabase database;

    public HostDao(RoomDatabase database) {
        this.database = database;
    }

    /** Replaces the rule of the same host. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(HostRule hostRule);

    /** An edit to a host that already has a rule replaces that rule. */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    public abstract void update(HostRule hostRule);

    @Delete
    public abstract void delete(HostRule hostRule);

    /**
     * Removes every row with this host, whatever its policy.
     */
    @Query("DELETE FROM hosts WHERE host = :host")
    public abstract void deleteByHost(String host);

    @Query("SELECT id FROM hosts WHERE host = :host")
    public abstract Optional<Integer> findIdByHost(String host);

    /**
     * Disabled rules are not counted.
     */
    @Query("SELECT COUNT(*) FROM hosts WHERE policy = :policy AND enabled = 1")
    public abstract int countByPolicy(int policy);

    /** Entries of the hosts sources have hits 0; the user's own rules have hits 1. */
    @Query("DELETE FROM hosts WHERE hits = 0")
    public abstract void deleteSourceHosts();

    /** Hosts that already have a rule keep it. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract void insertSourceHosts(List<HostRule> hostRules);

    /**
     * With enabledOnly false, NOT :enabledOnly is true, so disabled rows pass as well. LIMIT and
     * OFFSET cut a window from the host-sorted result.
     */
    @Query("SELECT * FROM hosts WHERE policy = :type AND (enabled = 1 OR NOT :enabledOnly)"
            + " AND host LIKE :queryPattern ORDER BY host LIMIT :limit OFFSET :offset")
    public abstract List<HostRule> getHosts(int type, boolean enabledOnly, String queryPattern,
            int limit, int offset);

    /**
     * Pages of getHosts keyed by offset; invalidated by the next change of the hosts table.
     */
    public PagingSource<Integer, HostRule> loadHosts(int type, boolean enabledOnly,
            String queryPattern) {
        return new PagingSource<Integer, HostRule>() {
            private InvalidationTracker.Observer observer;

            @Override
            public Object load(LoadParams<Integer> params,
                    Continuation<? super LoadResult<Integer, HostRule>> continuation) {
                return BuildersKt.withContext(Dispatchers.getIO(), (scope, c) -> loadPage(params),
                        continuation);
            }

            private LoadResult<Integer, HostRule> loadPage(LoadParams<Integer> params) {
                // The observer is created on the first load only, so each source registers at most
                // once.
                if (observer == null) {
                    observer = new InvalidationTracker.Observer("hosts") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    database.getInvalidationTracker().addObserver(observer);
                    // Removing the observer once the source is invalidated stops the tracker from
                    // notifying and holding a spent source.
                    registerInvalidatedCallback(() -> {
                        database.getInvalidationTracker().removeObserver(observer);
                        return Unit.INSTANCE;
                    });
                }
                // The first load has no key, so it starts at row 0.
                int offset = params.getKey() == null ? 0 : params.getKey();
                int limit = params.getLoadSize();
                // A prepend key marks the end of the wanted window. Key 40 with load size 20 reads
                // rows 20 to 39, and key 10 is cut to rows 0 to 9.
                if (params instanceof LoadParams.Prepend) {
                    limit = Math.min(limit, offset);
                    offset -= limit;
                }
                List<HostRule> rules = getHosts(type, enabledOnly, queryPattern, limit, offset);
                // prevKey is the page's first row, or null at row 0. nextKey is null once a short
                // page, for example 15 rows for a limit of 20, shows the end.
                return new LoadResult.Page<>(rules, offset > 0 ? offset : null,
                        rules.size() < limit ? null : offset + rules.size());
            }

            @Override
            public Integer getRefreshKey(PagingState<Integer, HostRule> state) {
                Integer anchor = state.getAnchorPosition();
                // Centres the refreshed window on the anchor: anchor 57 with an initial load size
                // of 60 restarts at row 27, and small anchors clamp to 0.
                return anchor == null ? null : Math.max(0, anchor - state.getConfig().initialLoadSize / 2);
            }
        };
    }
}
