/*
 * Room entity for a row of the hosts_sources table, with plain getters and setters over its public
 * fields. The stored int type only marks user rules; getType works out the other kinds from the
 * URL's prefix each time it is read, and isValidUrl decides which URLs are accepted.
 */
package unnamed;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.net.URI;
import java.net.URISyntaxException;
import java.time.ZonedDateTime;

/**
 * A hosts source: a hosts file at a URL, a picked file (content URI), or the user's own rules.
 */
@Entity(tableName = "hosts_sources")
public class Source {
    /** Stored type of the source that stands for the user's own rules. */
    public static final int TYPE_USER = 1;

    /**
     * With autoGenerate, a new object keeps id 0 until Room inserts it and assigns the next key;
     * rows read back carry that key.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String name;
    public String url;
    /** TYPE_USER, or 0: the URL's scheme gives the type. */
    public int type;
    /**
     * New sources start enabled and with updates switched on.
     */
    public boolean enabled = true;
    public boolean updateEnabled = true;
    public int count;
    public ZonedDateTime lastFetched;
    public ZonedDateTime lastModified;

    public enum Type {
        USER,
        URL,
        FILE
    }

    /**
     * http and https URLs and content URIs (what the file picker gives) with an authority.
     */
    public static boolean isValidUrl(String url) {
        try {
            URI uri = new URI(url);
            String scheme = uri.getScheme();
            return ("http".equals(scheme) || "https".equals(scheme) || "content".equals(scheme))
                    && uri.getAuthority() != null;
        } catch (URISyntaxException e) {
            return false;
        }
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Type getType() {
        if (type == TYPE_USER) {
            return Type.USER;
        }
        return url.startsWith("content:") ? Type.FILE : Type.URL;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isUpdateEnabled() {
        return updateEnabled;
    }

    public void setUpdateEnabled(boolean updateEnabled) {
        this.updateEnabled = updateEnabled;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ZonedDateTime getLastFetched() {
        return lastFetched;
    }

    public void setLastFetched(ZonedDateTime lastFetched) {
        this.lastFetched = lastFetched;
    }

    public ZonedDateTime getLastModified() {
        return lastModified;
    }

    public void setLastModified(ZonedDateTime lastModified) {
        this.lastModified = lastModified;
    }
}
