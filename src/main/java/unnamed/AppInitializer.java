package unnamed;

import android.content.Context;

/**
 * Joins the parts that run at start.
 */
public class AppInitializer {

    public static void init(Context context) {
    }
}
