/*
 * Reads and writes the system clipboard through the context's ClipboardManager. getText returns
 * only the first item of the primary clip, as text; copy replaces the whole primary clip with one
 * plain-text item.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtil {

    /** The first item of the clipboard as text, or null when it is empty. */
    public static String getText(Context context) {
        ClipData clip = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0)
            return null;
        // coerceToText also turns non-text items, such as a URI or an intent, into text.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? null : text.toString();
    }

    /**
     * The clip label is always "text", whatever the content.
     */
    public static void copy(Context context, String text) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
