/*
 * AlertDialog showing the customer-service text under a title. The OK button has no listener, so a
 * tap just closes the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import org.yy.adblocker.R;

/** The contact details. */
public class AboutDialog extends AlertDialog {

    public AboutDialog(Context context) {
        super(context);
        setTitle(R.string.contact_service);
        setMessage(context.getString(R.string.wechat_customer_service));
        setButton(BUTTON_POSITIVE, context.getString(R.string.ok), (DialogInterface.OnClickListener) null);
    }
}
