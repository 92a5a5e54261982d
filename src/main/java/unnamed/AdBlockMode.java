/*
 * Enum of blocking modes, with VPN as its only constant.
 */
package unnamed;

public enum AdBlockMode {
    VPN
}
