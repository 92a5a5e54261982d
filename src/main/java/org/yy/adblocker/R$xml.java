/*
 * Holds the integer Android resource ID for the network security configuration XML.
 */
package org.yy.adblocker;

public final class R$xml {
  public static final int network_security_config = 0x7f120000;
}
