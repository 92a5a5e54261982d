/*
 * Builds the host and remark fields in the constructor, so they exist before the dialog is shown,
 * and fills in the host when one is given. Confirm passes both texts and the dialog to the
 * listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import org.yy.adblocker.R;

/** Dialog asking for a host and a remark; confirm hands both to the listener, which decides whether to dismiss. */
public class RuleInputDialog extends Dialog {

    private final OnConfirmListener listener;
    private final EditText          hostEdit;
    private final EditText          remarkEdit;

    public RuleInputDialog(Context context, int title, OnConfirmListener listener) {
        // With no host, the host field starts empty, because setText treats null as empty.
        this(context, title, listener, null);
    }

    public RuleInputDialog(Context context, int title, OnConfirmListener listener, String host) {
        super(context);
        this.listener = listener;
        setTitle(title);
        setContentView(R.layout.rule_input);
        hostEdit   = findViewById(R.id.host_edit);
        remarkEdit = findViewById(R.id.remark_edit);
        hostEdit.setText(host);
        findViewById(R.id.confirm_button).setOnClickListener(this::onConfirmClick);
    }

    private void onConfirmClick(View view) {
        // content holds the host text and remark holds the remark text. Either one may be empty.
        listener.onConfirm(hostEdit.getText().toString(), remarkEdit.getText().toString(), this);
    }

    public interface OnConfirmListener {
        void onConfirm(String content, String remark, Dialog dialog);
    }
}
