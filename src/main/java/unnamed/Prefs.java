/*
 * Reads and writes the account SharedPreferences file. The token is the exception: it is stored
 * through PreferenceHelper in the settings file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.yy.adblocker.R;
import org.yy.adblocker.login.api.bean.User;

/** Account settings: the server address, the availability flag, the signed-in user's token. */
public class Prefs {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    /** The token brings the user back at the next start; no user clears it. */
    public static void saveUser(Context context, User user) {
        // A null user stores a null token. SharedPreferences treats that as removing the key, so
        // getToken then returns null.
        PreferenceHelper.setToken(context, user == null ? null : user.token);
    }

    public static void setAvailable(Context context, boolean available) {
        prefs(context).edit().putBoolean("available", available).apply();
    }

    public static String getBaseUrl(Context context) {
        // Falls back to the api_base_url string resource until setBaseUrl stores another address.
        return prefs(context).getString("base_url", context.getString(R.string.api_base_url));
    }

    public static void setBaseUrl(Context context, String url) {
        prefs(context).edit().putString("base_url", url).apply();
    }
}
