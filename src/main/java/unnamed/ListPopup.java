package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import java.util.List;

/** A list of choices; the chosen position is handed back with the caller's data. */
public class ListPopup<T> {

    private final Context context;
    private final List<String> items;

    public ListPopup(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public void show(OnItemSelectedListener<T> listener, T data) {
        new AlertDialog.Builder(context)
                .setItems(items.toArray(new String[0]), (dialog, which) -> listener.onItemSelected(which, data))
                .show();
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(int pos, T data);
    }
}
