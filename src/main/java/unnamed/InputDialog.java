/*
 * A dialog with a single text field. onCreate applies the title, the initial text and an optional
 * hint. The confirm button passes the typed text, the initial text and the dialog itself to the
 * listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.yy.adblocker.R;

/** One text field; confirm hands the text to the listener, which decides whether to dismiss. */
public class InputDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm(String content, String tag, Dialog dialog);
    }

    private final int titleRes;
    private final OnConfirmListener listener;
    /** The text shown at first, handed back as the tag. */
    private final String initial;
    /**
     * Zero means no hint. onCreate reads this once, so setHint must be called before the dialog is
     * first shown.
     */
    private int hintRes;
    private EditText input;

    public InputDialog(Context context, int titleRes, OnConfirmListener listener, String initial) {
        super(context);
        this.titleRes = titleRes;
        this.listener = listener;
        this.initial = initial;
    }

    public void setHint(int hintRes) {
        this.hintRes = hintRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input);
        ((TextView) findViewById(R.id.input_title)).setText(titleRes);
        input = findViewById(R.id.input);
        // A null initial leaves the field empty, because TextView treats null text as empty.
        input.setText(initial);
        if (hintRes != 0)
            input.setHint(hintRes);
        findViewById(R.id.input_confirm).setOnClickListener(this::onConfirmClick);
    }

    private void onConfirmClick(View view) {
        // The dialog stays open here. The listener gets the typed text next to the text the dialog
        // opened with, so it can compare the two before it dismisses.
        listener.onConfirm(input.getText().toString(), initial, this);
    }
}
