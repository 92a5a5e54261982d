/*
 * Entry screen that first requires the user to accept the privacy terms. It then makes sure the
 * hosts sources have been set up once before opening MainActivity. Both the agreement and the
 * setup are recorded through PreferenceHelper, so later launches go straight on. First-time setup
 * runs on a background executor. It inserts a default source if the table is empty, syncs
 * MApplication's HostsSource, and sets the initialized flag. If the sync fails, the action button
 * reappears so the user can retry.
 */
package org.yy.adblocker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.yy.adblocker.base.BaseActivity;
import org.yy.adblocker.db.AppDatabase;
import org.yy.adblocker.web.WebActivity;

import unnamed.ActivitySplashBinding;
import unnamed.Analytics;
import unnamed.AppExecutors;
import unnamed.CustomDialog;
import unnamed.HostsSourceDao;
import unnamed.Source;
import unnamed.HostsSourceException;
import unnamed.PreferenceHelper;
import unnamed.ToastUtil;

public class SplashActivity extends BaseActivity {

    public ActivitySplashBinding binding;
    public CustomDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.actionButton.setOnClickListener(v -> onAgreeClicked(v));

        showPrivacyDialog();
    }

    private void showLoadError() {
        // Views are touched here, so callers must be on the UI thread. The restored action button
        // runs startLoading again.
        dismissLoadingDialog();
        ToastUtil.show(2131689537);
        binding.actionButton.setVisibility(View.VISIBLE);
        binding.progressView.setVisibility(View.GONE);
    }

    private void loadHostsAndOpen() {
        // This runs on an executor thread, which keeps database access and the sync off the main
        // thread.
        HostsSourceDao dao = AppDatabase.getInstance(this).hostsSourceDao();
        // 首次使用时表为空，插入默认的广告源
        if (dao.getAll().isEmpty()) {
            Source source = new Source();
            source.setName(getString(2131689575));
            source.setType(1);
            source.setUrl("content://org.adaway/user/hosts");
            source.setEnabled(true);
            source.setUpdateEnabled(true);
            dao.insert(source);
        }

        try {
            ((MApplication) getApplication()).getHostsSource().sync();
            dismissLoadingDialog();
            PreferenceHelper.setSourcesInitialized(this, true);
            openMainActivity();
        } catch (HostsSourceException e) {
            e.printStackTrace();
            runOnUiThread(() -> showLoadError());
        }
    }

    private void onAgreeClicked(View v) {
        binding.actionButton.setVisibility(View.GONE);
        binding.progressView.setVisibility(View.VISIBLE);
        startLoading();
    }

    public final void startLoading() {
        // Once sources are initialized, no loading dialog or background work happens, and
        // MainActivity opens directly.
        if (PreferenceHelper.isSourcesInitialized(this)) {
            openMainActivity();
        } else {
            showLoadingDialog();
            AppExecutors.execute(() -> loadHostsAndOpen());
        }
    }

    public final void initAnalytics() {
        Analytics.init(getApplicationContext());
    }

    public final void showPrivacyDialog() {
        // Analytics is initialized only after agreement, on both the stored path and the button
        // path.
        if (PreferenceHelper.isPrivacyAgreed(this)) {
            initAnalytics();
            startLoading();
        } else {
            // The dialog cannot be cancelled. One button finishes the activity, one records
            // agreement and continues, and one opens the privacy page in WebActivity.
            dialog = new CustomDialog.Builder(this).setLayout(2131492908)
                    .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setWidth(320)
                    .addClickListener(2131296361, v -> {
                        dialog.dismiss();
                        finish();
                    })
                    .addClickListener(2131296370, v -> {
                        PreferenceHelper.setPrivacyAgreed(this, true);
                        dialog.dismiss();
                        initAnalytics();
                        startLoading();
                    })
                    .addClickListener(2131296651, v -> WebActivity.start(this, "https://site.example/public/privacy.html"))
                    .build();

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    public final void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);

        // Finishing removes the splash screen from the back stack.
        finish();
    }
}
