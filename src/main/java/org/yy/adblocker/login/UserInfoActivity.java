/*
 * Shows the current user's avatar, nickname and id from MApplication.currentUser, and lets the
 * user change the nickname, log out or delete the account. Deletion reports back through an
 * ApiCallback. A nickname change is sent with presenter.modify, and the result is handled in
 * handleModifyEvent, which is registered on EventBus from onCreate to onDestroy. A successful
 * delete and a confirmed logout both end in logout(), which clears the stored user, posts a
 * UserEvent and closes the screen.
 */
package org.yy.adblocker.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.yy.adblocker.MApplication;
import org.yy.adblocker.R;
import org.yy.adblocker.base.BaseActivity;
import org.yy.adblocker.login.api.bean.ModifyBody;

import unnamed.ImageLoader;
import unnamed.InputDialog;
import unnamed.ModifyEvent;
import unnamed.Prefs;
import unnamed.ApiCallback;
import unnamed.ToastUtil;
import unnamed.UserEvent;
import unnamed.UserPresenter;

public class UserInfoActivity extends BaseActivity {

  public ImageView avatarView;
  public TextView nicknameView;
  public TextView idView;

  /**
   * Created near the end of onCreate; click handlers reach it only after onCreate returns, so it
   * is set by then.
   */
  public UserPresenter presenter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2131492902);
    // Deletion needs a confirmation; only the positive button calls the server.
    findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        new AlertDialog.Builder(UserInfoActivity.this)
          .setTitle(2131689740)
          .setMessage(2131689528)
          .setPositiveButton(2131689522, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              showLoadingDialog();
              // The loading dialog is dismissed on both outcomes; on failure the user stays here
              // with a message.
              presenter.delete(new ApiCallback() {
                @Override
                public void onSuccess(Object value) {
                  dismissLoadingDialog();
                  logout();
                }

                @Override
                public void onError(String msg) {
                  dismissLoadingDialog();
                  ToastUtil.show(2131689551);
                }
              });
            }
          }).setNegativeButton(2131689517, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        }).show();
      }
    });
    findViewById(R.id.back_view).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    findViewById(R.id.nickname).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The dialog starts filled with the current nickname; checks happen in onConfirm.
        InputDialog inputDialog = new InputDialog(UserInfoActivity.this,
          2131689593,
          new InputDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String content, String tag, Dialog dialog) {
              // TextUtils.isEmpty treats null and "" alike. Bad input leaves the dialog open so it
              // can be fixed: a 21-char name is rejected, 20 passes. length() counts UTF-16 units,
              // so some emoji count as two.
              if (TextUtils.isEmpty(content)) {
                ToastUtil.show(2131689605);
              } else if (content.length() > 20) {
                ToastUtil.show(2131689604);
              } else {
                updateNickname(content);
                dialog.dismiss();
              }
            }
          },
          MApplication.currentUser.nickname);
        inputDialog.setHint(2131689553);
        inputDialog.show();
      }
    });
    findViewById(R.id.logout).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Logging out also needs a confirmation, but it makes no server call.
        new AlertDialog.Builder(UserInfoActivity.this)
          .setTitle(2131689590)
          .setMessage(2131689591)
          .setPositiveButton(2131689522, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              logout();
            }
          }).setNegativeButton(2131689517, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        }).show();
      }
    });
    avatarView = findViewById(R.id.avatar);
    nicknameView = findViewById(R.id.nickname_view);
    idView = findViewById(R.id.tuid);
    // These reads need a non-null currentUser; opening the screen with no user would throw
    // NullPointerException.
    nicknameView.setText(MApplication.currentUser.nickname);
    idView.setText(MApplication.currentUser._id);
    ImageLoader.load(avatarView, MApplication.currentUser.avatar);
    presenter = new UserPresenter();
    // Registered last, so any ModifyEvent delivered to this activity finds the views already
    // bound.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the register in onCreate; without it EventBus would keep a reference to the
    // destroyed activity and keep delivering to it.
    EventBus.getDefault().unregister(this);
  }

  @Subscribe
  public void handleModifyEvent(ModifyEvent event) {
    // Only type 4 changes state: each non-empty field of event.user replaces both the view and
    // currentUser, so an empty avatar keeps the old image. Types 5 to 8 only show a message, and
    // other types do nothing here.
    switch (event.type) {
      case 4:
        if (!TextUtils.isEmpty(event.user.avatar)) {
          ImageLoader.load(avatarView, event.user.avatar);
          MApplication.currentUser.avatar = event.user.avatar;
        }
        if (!TextUtils.isEmpty(event.user.nickname)) {
          nicknameView.setText(event.user.nickname);
          MApplication.currentUser.nickname = event.user.nickname;
        }
        ToastUtil.show(2131689594);
        break;
      case 5:
        ToastUtil.show(2131689551);
        break;
      case 6:
        ToastUtil.show(2131689604);
        break;
      case 7:
        ToastUtil.show(2131689602);
        break;
      case 8:
        ToastUtil.show(2131689603);
        break;
      default:
        break;
    }
    // Runs for every type, unknown ones included, so any delivered ModifyEvent closes the loading
    // dialog.
    dismissLoadingDialog();
  }

  public final void logout() {
    // The in-memory and stored user are cleared before the event is posted, so a handler that
    // checks for a user afterwards finds none.
    MApplication.currentUser = null;
    Prefs.saveUser(this, null);
    EventBus.getDefault().post(new UserEvent(1));
    finish();
  }

  public final void updateNickname(String nickname) {
    // modify takes no callback here; in this class the loading dialog is dismissed only in
    // handleModifyEvent.
    showLoadingDialog();
    ModifyBody body = new ModifyBody();
    body.nickName = nickname;
    presenter.modify(body);
  }
}
