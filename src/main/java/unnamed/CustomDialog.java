/*
 * A Dialog built by its Builder. The Builder collects a layout id, a width in dp, a height and
 * click listeners keyed by view id. build then inflates the layout, attaches each listener to its
 * view and sizes the window, so the settings must all be made before build.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;

/**
 * A dialog over a given layout, with click listeners on views of it.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        public Context context;
        public int layout;
        public int width;
        public int height;
        /**
         * Keyed by view id, so a second listener added for the same id replaces the first.
         */
        public SparseArray<View.OnClickListener> listeners = new SparseArray<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLayout(int layout) {
            this.layout = layout;
            return this;
        }

        /** Width in dp. */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder addClickListener(int id, View.OnClickListener listener) {
            listeners.put(id, listener);
            return this;
        }

        public CustomDialog build() {
            CustomDialog dialog = new CustomDialog(context);
            // The content must be set before the listener loop, because findViewById searches that
            // content.
            dialog.setContentView(layout);
            for (int i = 0; i < listeners.size(); i++) {
                // Every registered id must exist in the layout; otherwise findViewById returns
                // null here.
                dialog.findViewById(listeners.keyAt(i)).setOnClickListener(listeners.valueAt(i));
            }
            float density = context.getResources().getDisplayMetrics().density;
            // Only the width is scaled by the screen density; for example, 300 dp at density 2.0
            // gives 600 pixels.
            dialog.getWindow().setLayout((int) (width * density), height);
            return dialog;
        }
    }
}
