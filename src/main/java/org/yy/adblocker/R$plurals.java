package org.yy.adblocker;

/**
 * Plural IDs use type byte 0x0e. Resolve them with getQuantityString and a count, so the right
 * quantity form is picked.
 */
public final class R$plurals {
  /**
   * Based on the age of installed hosts file
   */
  public static final int hosts_source_days = 0x7f0e0000;
  /**
   * Based on the age of installed hosts file
   */
  public static final int hosts_source_hours = 0x7f0e0001;
  /**
   * Based on the age of installed hosts file
   */
  public static final int hosts_source_minutes = 0x7f0e0002;
  /**
   * Based on the age of installed hosts file
   */
  public static final int hosts_source_months = 0x7f0e0003;
}
