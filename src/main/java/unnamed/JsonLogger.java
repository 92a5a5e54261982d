/*
 * Logs a JSON string inside a bordered block, one log call per line.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonLogger {

    public static void logJsonBlock(String tag, String json, String prefix) {
        try {
            // Objects and arrays are re-indented with four spaces; malformed JSON or other text is
            // logged as given.
            if (json.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(json);
                json = jsonObject.toString(4);
            } else if (json.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(json);
                json = jsonArray.toString(4);
            }
        } catch (JSONException e) {}

        Logger.printBorder(tag, true);
        // The prefix leads the block, and every line gets a "║ " edge.
        String[] lines = (prefix + Logger.LINE_SEPARATOR + json).split(Logger.LINE_SEPARATOR);
        for (String line : lines) {
            Logger.log("║ " + line);
        }
        Logger.printBorder(tag, false);
    }

}
