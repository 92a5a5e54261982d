/*
 * Lists the two host-rule policies with the ints stored for them. fromValue maps an int back, for
 * example 1 to ALLOWED, and throws for any other value, such as 2.
 */
package unnamed;

/**
 * Policy of a host rule, stored in the database as its value.
 */
public enum DomainState {
    BLOCKED(0),
    ALLOWED(1);

    private final int value;

    DomainState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static DomainState fromValue(int value) {
        for (DomainState state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        throw new IllegalArgumentException("Unknown domain state: " + value);
    }
}
