/*
 * Calls the user API through the shared Retrofit instance and turns replies into EventBus posts or
 * callback calls. Each request goes through BaseRepository.addSubscription with a BaseSubscriber
 * that separates success from error.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import org.yy.adblocker.base.api.ApiRetrofit;
import org.yy.adblocker.base.api.BaseRepository;
import org.yy.adblocker.base.api.BaseResponse;
import org.yy.adblocker.base.api.BaseSubscriber;
import org.yy.adblocker.login.api.UserApi;
import org.yy.adblocker.login.api.bean.ModifyBody;
import org.yy.adblocker.login.api.bean.User;

public class UserPresenter extends BaseRepository {

    private final UserApi api = ApiRetrofit.getInstance().getApi(UserApi.class);

    /** Answers with a ModifyEvent; the server's nickname codes 2002/2003/2004 become 6/7/8. */
    public void modify(ModifyBody body) {
        addSubscription(api.modify(body), new BaseSubscriber<BaseResponse<User>>() {
            @Override
            public void onSuccess(BaseResponse<User> response) {
                EventBus.getDefault().post(new ModifyEvent(4, response.data));
            }

            @Override
            public void onError(int code, String msg) {
                // Success is posted as type 4 with the returned user; every error code other than
                // the three nickname codes becomes 5. Example: 2003 gives 7, and 500 gives 5.
                int type = code == 2002 ? 6 : code == 2003 ? 7 : code == 2004 ? 8 : 5;
                EventBus.getDefault().post(new ModifyEvent(type, null));
            }
        });
    }

    public void delete(ApiCallback<BaseResponse> callback) {
        addSubscription(api.delete(), new BaseSubscriber<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                callback.onSuccess(response);
            }

            @Override
            public void onError(int code, String msg) {
                // Only the message reaches the callback; the numeric code is dropped.
                callback.onError(msg);
            }
        });
    }
}
