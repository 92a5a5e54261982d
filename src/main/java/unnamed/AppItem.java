/*
 * Holds an app's label, package name and icon, all fixed at construction. Only selected can
 * change, so a list can toggle an item in place.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/** One installed app in AppActivity's list; selected says whether the app filter names it. */
public class AppItem {

    public final CharSequence label;
    public final String packageName;
    public final Drawable icon;
    public boolean selected;

    public AppItem(CharSequence label, String packageName, Drawable icon, boolean selected) {
        this.label = label;
        this.packageName = packageName;
        this.icon = icon;
        this.selected = selected;
    }
}
