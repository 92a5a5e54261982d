package org.yy.adblocker.pay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.StandInWXApi;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.yy.adblocker.login.api.bean.User;

import appserver.AppServer;
import unnamed.PreferenceHelper;
import unnamed.Prefs;
import unnamed.ToastUtil;

/** The server replacement on 127.0.0.1 with one signed-in account, for the pay, share and mine tests. */
public class Fixture {

    public final Application app = RuntimeEnvironment.getApplication();
    public final AppServer server;
    public final AppServer.Account account = new AppServer.Account();

    public Fixture() throws IOException {
        ToastUtil.init(app);
        StandInWXApi.payErrCode = -2;
        StandInWXApi.lastReq = null;
        server = new AppServer();
        Prefs.setBaseUrl(app, server.url());
        account.openid = "wx_ann";
        account._id = "100";
        account.icode = "AD100";
        account.token = "token100";
        account.nickname = "Ann";
        server.accounts.add(account);
        PreferenceHelper.setToken(app, account.token);
    }

    /** The account as the app receives it from the server. */
    public User user() {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(server.user(account)), User.class);
    }

    /** Runs the main looper until the condition holds (answers come from RxJava's io threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Plays Android: starts the activity that the stand-in or the app asked for last. */
    public Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    public void answerFromWeChat() throws InterruptedException {
        Intent intent = nextStarted();
        Robolectric.buildActivity(org.yy.adblocker.wxapi.WXPayEntryActivity.class, intent).create();
    }
}
