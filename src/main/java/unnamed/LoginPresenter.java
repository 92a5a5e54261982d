/*
 * Sends the account requests through the shared Retrofit client. It reports results only by
 * posting events on the default EventBus and never returns them. fetchUserInfo checks the saved
 * session, and loginWithWx signs in with a WeChat code. Each subscription is added to the base
 * repository, and destroy disposes of them all, so the owner must call it when it goes away.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import org.yy.adblocker.base.api.ApiRetrofit;
import org.yy.adblocker.base.api.BaseRepository;
import org.yy.adblocker.base.api.BaseResponse;
import org.yy.adblocker.base.api.BaseSubscriber;
import org.yy.adblocker.login.api.UserApi;
import org.yy.adblocker.login.api.bean.User;
import org.yy.adblocker.login.api.bean.WxLoginBody;

/** Answers through AuthEvent (both calls) and LoginEvent (WeChat sign-in). */
public class LoginPresenter extends BaseRepository {

    private final UserApi api = ApiRetrofit.getInstance().getApi(UserApi.class);

    public void fetchUserInfo() {
        addSubscription(api.auth(), new BaseSubscriber<BaseResponse<User>>() {
            @Override
            public void onSuccess(BaseResponse<User> response) {
                EventBus.getDefault().post(new AuthEvent(response.data));
            }

            @Override
            public void onError(int code, String msg) {
                Logger.log("auth " + code + " " + msg);
                // A request that never reached the server keeps the token for the next start.
                EventBus.getDefault().post(code == -1110 ? new LoginEvent(2) : new AuthEvent(null));
            }
        });
    }

    public void loginWithWx(String code, String inviteCode) {
        addSubscription(api.wxlogin(new WxLoginBody(code, inviteCode)), new BaseSubscriber<BaseResponse<User>>() {
            @Override
            public void onSuccess(BaseResponse<User> response) {
                // AuthEvent is posted first, so subscribers get the new user before LoginEvent(0)
                // reports success.
                EventBus.getDefault().post(new AuthEvent(response.data));
                EventBus.getDefault().post(new LoginEvent(0));
            }

            @Override
            public void onError(int code, String msg) {
                Logger.log("wxlogin " + code + " " + msg);
                // A failed sign-in posts no AuthEvent, so the current user is left as it was.
                EventBus.getDefault().post(new LoginEvent(2));
            }
        });
    }

    public void destroy() {
        dispose();
    }
}
