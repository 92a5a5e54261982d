/*
 * Keeps one LoadingDialog per screen, created on the first show and reused after that. Both calls
 * post their work to the UI thread before touching the dialog.
 */
package org.yy.adblocker.base;

import androidx.fragment.app.FragmentActivity;

import unnamed.LoadingDialog;

/**
 * Base of every screen. The loading dialog may be shown and dismissed from any thread.
 */
public class BaseActivity extends FragmentActivity {

    public LoadingDialog loadingDialog;

    public void showLoadingDialog() {
        runOnUiThread(() -> {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            loadingDialog.show();
        });
    }

    public void dismissLoadingDialog() {
        runOnUiThread(() -> {
            // A dismiss that comes before any show does nothing.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        });
    }
}
