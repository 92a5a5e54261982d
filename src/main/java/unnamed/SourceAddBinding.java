/*
 * Inflates the source_add layout and keeps typed references to its back, delete, mode and save
 * buttons, the name and URL inputs and the file-name text, so screen code reads fields instead of
 * looking views up. The layout's root must be a LinearLayout because the constructor casts it, and
 * any id missing from the layout leaves its field null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.yy.adblocker.R;

public final class SourceAddBinding {
    private final LinearLayout rootView;
    public final TextView backButton;
    public final TextView titleText;
    public final TextView deleteButton;
    public final TextView urlModeButton;
    public final TextView fileModeButton;
    public final EditText nameInput;
    public final EditText urlInput;
    public final TextView fileNameText;
    public final TextView saveButton;

    private SourceAddBinding(View root) {
        rootView = (LinearLayout) root;
        backButton = root.findViewById(R.id.back_button);
        titleText = root.findViewById(R.id.title_text);
        deleteButton = root.findViewById(R.id.delete_button);
        urlModeButton = root.findViewById(R.id.url_mode_button);
        fileModeButton = root.findViewById(R.id.file_mode_button);
        nameInput = root.findViewById(R.id.name_input);
        urlInput = root.findViewById(R.id.url_input);
        fileNameText = root.findViewById(R.id.file_name_text);
        saveButton = root.findViewById(R.id.save_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SourceAddBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SourceAddBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; a non-null parent only supplies layout parameters, and
        // attachToParent adds the view afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.source_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new SourceAddBinding(root);
    }
}
