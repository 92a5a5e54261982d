/*
 * Asks the server whether the service is available and stores the answer in Prefs: success sets
 * true, and any error sets false except code -1110. The request goes through
 * BaseRepository.addSubscription with a BaseSubscriber that routes the outcome to onSuccess or
 * onError.
 */
package org.yy.adblocker.mine.api;

import org.yy.adblocker.base.api.ApiRetrofit;
import org.yy.adblocker.base.api.BaseRepository;
import org.yy.adblocker.base.api.BaseResponse;
import org.yy.adblocker.base.api.BaseSubscriber;

import unnamed.Logger;
import unnamed.Prefs;
import unnamed.ToastUtil;

public class AvailableChecker extends BaseRepository {

  private AvailableApi api;

  public AvailableChecker() {
    this.api = ApiRetrofit.getInstance().getApi(AvailableApi.class);
  }

  public void check() {
    addSubscription(api.available(), new BaseSubscriber<BaseResponse>() {
      @Override
      public void onError(int code, String msg) {
        Logger.log("onError " + code + ",msg=" + msg);
        // availability stays unchanged for error code -1110
        if (code != -1110) {
          Prefs.setAvailable(ToastUtil.getContext(), false);
        }
      }

      @Override
      public void onSuccess(BaseResponse response) {
        // ToastUtil.getContext() supplies the context for Prefs because the checker holds none of
        // its own.
        Prefs.setAvailable(ToastUtil.getContext(), true);
      }
    });
  }
}
