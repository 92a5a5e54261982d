/*
 * Tells whether a string is a dotted host name by matching the whole string against one compiled
 * pattern.
 */
package unnamed;

import java.util.regex.Pattern;

/** Checks the host name of a user's rule. */
public class HostValidator {

    private static final String  LABEL = "[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?";
    /**
     * The lookahead caps the whole name at 253 characters. Each label is 1 to 63 letters, digits
     * or hyphens, and a label never starts or ends with a hyphen.
     */
    private static final Pattern HOST  = Pattern.compile("(?=.{1,253}$)" + LABEL + "(\\." + LABEL + ")*");

    public static boolean isValid(String host) {
        return HOST.matcher(host).matches();
    }
}
