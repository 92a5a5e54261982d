/*
 * Builds the About screen through view binding. It fills in the version label, closes on back,
 * opens the privacy and protocol pages in WebActivity, and shows an AboutDialog for contact
 * details.
 */
package org.yy.adblocker.mine;

import android.os.Bundle;
import android.view.View;

import org.yy.adblocker.base.BaseActivity;
import org.yy.adblocker.web.WebActivity;

import unnamed.ActivityAboutBinding;
import unnamed.AboutDialog;

public class AboutActivity extends BaseActivity {

  public ActivityAboutBinding binding;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Inflating before setContentView makes the binding's fields point at the views that are
    // actually displayed.
    binding = ActivityAboutBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    // String.format puts the fixed version text into the resource's placeholder; a resource with
    // no specifier would ignore it.
    binding.versionView.setText(String.format(getString(2131689525), "1.7"));
    binding.backView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    binding.privacyView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        WebActivity.start(AboutActivity.this, "https://app.example/public/privacy.html");
      }
    });
    binding.protocolView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        WebActivity.start(AboutActivity.this, "https://app.example/public/user_protocol.html");
      }
    });
    // The method reference fits OnClickListener's onClick(View) signature; the view argument is
    // not used.
    binding.contactView.setOnClickListener(this::showDialog);
  }

  private void showDialog(View v) {
    new AboutDialog(this).show();
  }
}
