/*
 * Holds a logged domain and its rule state. Two items are equal only when both the domain and the
 * state match, so a row with a changed state compares as different.
 */
package unnamed;

import java.util.Objects;

/** One row of the DNS log: a domain and the state of its rule (null when it has none). */
public class DomainLogItem {

    private final String domain;
    private final DomainState state;

    public DomainLogItem(String domain, DomainState state) {
        this.domain = domain;
        this.state = state;
    }

    public String getDomain() {
        return domain;
    }

    public DomainState getState() {
        return state;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DomainLogItem)) {
            return false;
        }
        DomainLogItem item = (DomainLogItem) o;
        // domain must be non-null or this call throws; a null state equals only another null
        // state.
        return domain.equals(item.domain) && state == item.state;
    }

    @Override
    public int hashCode() {
        return Objects.hash(domain, state);
    }
}
