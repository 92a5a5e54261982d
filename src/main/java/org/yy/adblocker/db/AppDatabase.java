/*
 * Room database over the Source and HostRule tables that hands out the DAOs and the repository.
 * The class also serves as its own type-converter set. DomainState is stored as its int value,
 * ZonedDateTime as its toString text, and a null time stays null.
 */
package org.yy.adblocker.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverter;
import androidx.room.TypeConverters;

import java.time.ZonedDateTime;

import unnamed.DomainState;
import unnamed.HostDao;
import unnamed.HostRule;
import unnamed.HostStateDao;
import unnamed.HostsSourceDao;
import unnamed.Source;
import unnamed.SourceRepository;

@Database(entities = {Source.class, HostRule.class}, version = 1, exportSchema = false)
@TypeConverters(AppDatabase.class)
public abstract class AppDatabase extends RoomDatabase {
    /** One per process; tests close and clear it to start on a new file. */
    public static AppDatabase instance;

    // Synchronised so two threads cannot build two databases over the same file. Using the
    // application context keeps no activity alive.
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "app.db")
                    .build();
        }
        return instance;
    }

    public abstract HostsSourceDao hostsSourceDao();

    public abstract SourceRepository sourceRepository();

    public abstract HostDao hostDao();

    public abstract HostStateDao hostStateDao();

    @TypeConverter
    public static int fromState(DomainState state) {
        return state.getValue();
    }

    @TypeConverter
    public static DomainState toState(int value) {
        return DomainState.fromValue(value);
    }

    @TypeConverter
    public static String fromTime(ZonedDateTime time) {
        return time == null ? null : time.toString();
    }

    @TypeConverter
    public static ZonedDateTime toTime(String time) {
        // ZonedDateTime.parse reads back the text that toString wrote, zone included, so a round
        // trip keeps both the offset and the zone id.
        return time == null ? null : ZonedDateTime.parse(time);
    }
}
