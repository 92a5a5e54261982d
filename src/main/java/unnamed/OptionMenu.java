/*
 * Shows a fixed set of options as an AlertDialog list and passes the tapped index and the caller's
 * item to the listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import java.util.List;

/** A list of options shown as a dialog; the chosen one is handed back with the item it was shown for. */
public class OptionMenu {

    private final Context        context;
    private final CharSequence[] items;

    public OptionMenu(Context context, List<CharSequence> items) {
        this.context = context;
        // The list is copied to an array once, so later changes to it are not shown. A tap on an
        // option closes the dialog.
        this.items   = items.toArray(new CharSequence[0]);
    }

    public <T> void show(OnItemSelectedListener<T> listener, T item) {
        new AlertDialog.Builder(context)
                .setItems(items, (dialog, which) -> listener.onItemSelected(which, item))
                .show();
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(int position, T item);
    }
}
