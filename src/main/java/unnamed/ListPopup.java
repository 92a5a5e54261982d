/*
 * Shows the items as a plain AlertDialog list. A tap passes the tapped index and the caller's data
 * to the listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import java.util.List;

/** A list of choices; the chosen position is handed back with the caller's data. */
public class ListPopup<T extends CharSequence> {

    private final Context context;
    private final List<T> items;

    public ListPopup(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public <D> void show(OnItemSelectedListener<D> listener, D data) {
        // The list is copied to an array on every show, so changes to it appear the next time. A
        // tap on an item also closes the dialog.
        new AlertDialog.Builder(context)
                .setItems(items.toArray(new CharSequence[0]), (dialog, which) -> listener.onItemSelected(which, data))
                .show();
    }

    public interface OnItemSelectedListener<D> {
        void onItemSelected(int pos, D data);
    }
}
