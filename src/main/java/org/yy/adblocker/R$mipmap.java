/*
 * Holds the integer Android resource ID for the launcher icon mipmap.
 */
package org.yy.adblocker;

public final class R$mipmap {
  public static final int ic_launcher = 0x7f0d0000;
}
