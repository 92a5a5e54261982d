/*
 * Invite screen that builds a share link carrying the current user's invite code and a description
 * containing their nickname. It sends these to WeChat chats or Moments through ShareHelper, or to
 * any app through the system chooser. It also shows the invite code and copies it to the clipboard
 * when the icon or the text is tapped. Every path reads MApplication.currentUser, so a user must
 * be set before this screen opens.
 */
package org.yy.adblocker.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.yy.adblocker.MApplication;
import org.yy.adblocker.R;
import org.yy.adblocker.base.BaseActivity;

import unnamed.ClipboardUtil;
import unnamed.ShareBinding;
import unnamed.ShareHelper;
import unnamed.ToastUtil;

public class ShareActivity extends BaseActivity {

  /** 标题。 */
  public final String shareTitle = ToastUtil.getString(R.string.message_share_title);

  public ShareBinding binding;
  public ShareHelper shareHelper;

  /** 分享的网页的 URL，包含邀请码参数。 */
  public String shareUrl;
  /** 分享的网页的描述，包含用户昵称。 */
  public String shareText;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ShareBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    binding.backButton.setOnClickListener(this::onBackClick);
    binding.wechatButton.setOnClickListener(this::shareToWeChat);
    binding.momentsButton.setOnClickListener(this::shareToMoments);
    binding.systemShareButton.setOnClickListener(this::shareBySystemChooser);
    binding.inviteCodeIcon.setOnClickListener(this::copyInviteCodeOnIconClick);
    binding.inviteCodeText.setOnClickListener(this::copyInviteCodeOnTextClick);

    // 初始化分享工具。
    shareHelper = new ShareHelper();

    // Built once in onCreate; the same URL and text feed all three share paths.
    shareUrl = "https://share.example/?code=" + MApplication.currentUser.icode;
    shareText = String.format(getString(R.string.message_share_text), MApplication.currentUser.nickname);

    // 显示用户的邀请码。
    binding.inviteCodeText.setText(MApplication.currentUser.icode);
    binding.inviteCodeIcon.setText(MApplication.currentUser.icode);
  }

  private void onBackClick(View view) {
    // 用户点击了顶部的返回键。
    onBackPressed();
  }

  private void shareToWeChat(View view) {
    // 分享到微信好友。
    shareHelper.shareToWeChat(this, shareUrl, shareText, shareTitle);
  }

  private void shareToMoments(View view) {
    // 分享到微信朋友圈。
    shareHelper.shareToMoments(this, shareUrl, shareText, shareTitle);
  }

  private void shareBySystemChooser(View view) {
    // 触发系统分享。
    Intent sendIntent = new Intent();
    sendIntent.setAction(Intent.ACTION_SEND);
    sendIntent.setType("text/plain");
    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
    // The system share sends the description and the URL as one plain-text body, separated by a
    // blank line, with the app name as the subject.
    sendIntent.putExtra(Intent.EXTRA_TEXT, shareText + "\n\n" + shareUrl);

    Intent shareIntent = Intent.createChooser(sendIntent, shareTitle);
    // NEW_TASK starts the chooser in its own task instead of on top of this activity's task.
    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(shareIntent);
  }

  /**
   * The icon and the text taps do the same thing: both copy currentUser.icode as it reads at tap
   * time.
   */
  private void copyInviteCodeOnIconClick(View view) {
    // 复制用户的邀请码到剪切板。
    ClipboardUtil.copy(this, MApplication.currentUser.icode);
  }

  private void copyInviteCodeOnTextClick(View view) {
    // 复制用户的邀请码到剪切板。
    ClipboardUtil.copy(this, MApplication.currentUser.icode);
  }
}
