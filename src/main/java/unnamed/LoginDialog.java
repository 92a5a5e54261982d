/*
 * The code field is filled in onCreate, so the views exist only once the dialog is first shown.
 * The button dismisses the dialog first and then passes the field's text to the callback; that
 * text may be edited or empty.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import org.yy.adblocker.R;

/** Asks for the invite code before WeChat sign-in; the sign-in button hands the code on. */
public class LoginDialog extends Dialog {

    private final String inviteCode;
    private final ResultCallback<String> callback;
    private EditText codeEdit;

    public LoginDialog(Context context, String inviteCode, ResultCallback<String> callback) {
        super(context);
        this.inviteCode = inviteCode;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login);
        codeEdit = findViewById(R.id.invite_code);
        // A null inviteCode leaves the field empty.
        codeEdit.setText(inviteCode);
        findViewById(R.id.login_button).setOnClickListener(this::onLoginClick);
    }

    private void onLoginClick(View view) {
        dismiss();
        callback.onResult(codeEdit.getText().toString());
    }
}
