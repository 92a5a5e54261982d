/*
 * Plain enum with four constants. Ordinals run from NONE at 0 to CENTER at 3.
 */
package unnamed;

public enum RunType {
    NONE, START, END, CENTER
}
