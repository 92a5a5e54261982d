/*
 * Wraps the pay API calls for the goods list, order creation and the payment check. Each one turns
 * a response into a plain callback with either the response data or an error message. checkPay
 * also posts AuthEvent on the default EventBus. Every subscription goes through the base
 * repository, and release disposes of them all.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import org.yy.adblocker.base.api.ApiRetrofit;
import org.yy.adblocker.base.api.BaseRepository;
import org.yy.adblocker.base.api.BaseResponse;
import org.yy.adblocker.base.api.BaseSubscriber;
import org.yy.adblocker.base.api.bean.ID;
import org.yy.adblocker.pay.api.PayApi;
import org.yy.adblocker.pay.api.bean.Goods;
import org.yy.adblocker.pay.api.bean.Order;
import org.yy.adblocker.pay.api.bean.PayResult;

import java.util.List;

import io.reactivex.Observable;

public class PayPresenter extends BaseRepository {

    private final PayApi api = ApiRetrofit.getInstance().getApi(PayApi.class);

    public void fetchGoods(ApiCallback<List<Goods>> callback) {
        call(api.goods(), callback);
    }

    public void createOrder(Goods goods, ApiCallback<Order> callback) {
        // The server gets only the goods id, wrapped in an ID body.
        call(api.order(new ID(goods._id)), callback);
    }

    /** A confirmed payment also goes out as AuthEvent with the account's new paid time. */
    public void checkPay(Order order, ApiCallback<PayResult> callback) {
        call(api.check(new ID(order.orderId)), new ApiCallback<PayResult>() {
            @Override
            public void onSuccess(PayResult result) {
                // AuthEvent is posted only when pay_status is true, and before the caller's
                // callback runs. An unpaid result reaches only the callback.
                if (result.pay_status)
                    EventBus.getDefault().post(new AuthEvent(result.user));
                callback.onSuccess(result);
            }

            @Override
            public void onError(String msg) {
                callback.onError(msg);
            }
        });
    }

    public void release() {
        dispose();
    }

    /**
     * Keeps the message and drops the error code, so callers get only the message.
     */
    private <T> void call(Observable<BaseResponse<T>> observable, ApiCallback<T> callback) {
        addSubscription(observable, new BaseSubscriber<BaseResponse<T>>() {
            @Override
            public void onSuccess(BaseResponse<T> response) {
                callback.onSuccess(response.data);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(msg);
            }
        });
    }
}
