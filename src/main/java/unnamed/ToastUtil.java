/*
 * Keeps the application context in a static field so any code can show a short toast or resolve a
 * string resource. init must run first; until then context is null and every other method fails.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static Context context;

    public static void init(Context context) {
        ToastUtil.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }

    public static void show(int resId) {
        show(getString(resId));
    }

    public static void show(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
