package unnamed;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.util.Objects;

@Entity(tableName = "hosts", indices = @Index(value = "host", unique = true))
public class HostRule {
    /**
     * Must be unique across rows; equals and hashCode dereference it, so it must not be null when
     * they run.
     */
    public               String      host;
    /**
     * Room generates the id on insert when it is left at 0.
     */
    @PrimaryKey(autoGenerate = true)
    public               int         id;
    public               String      remark;
    public               boolean     enabled;
    public               int         hits;
    /**
     * hashCode dereferences it, so it needs a value before hashing; equals compares it with ==.
     */
    public               DomainState policy;

    public String getHost() {
        return host;
    }

    public int getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }

    public int getHits() {
        return hits;
    }

    public DomainState getPolicy() {
        return policy;
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || HostRule.class != o.getClass()) {
            return false;
        }
        HostRule hostRule = (HostRule) o;
        return id == hostRule.id && enabled == hostRule.enabled && hits == hostRule.hits && host.equals(hostRule.host) && policy == hostRule.policy && Objects.equals(remark, hostRule.remark);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setHost(String host) {
        this.host = host;
    }
    
    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier combination over the same fields as equals; only remark may
        // be null, and then it contributes 0.
        int result = id;
        result = 31 * result + host.hashCode();
        result = 31 * result + policy.hashCode();
        result = 31 * result + (enabled ? 1 : 0);
        result = 31 * result + (remark != null ? remark.hashCode() : 0);
        result = 31 * result + hits;
        return result;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public void setPolicy(DomainState policy) {
        this.policy = policy;
    }
}
