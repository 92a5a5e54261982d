/*
 * Declares one Retrofit call, a POST with no body to available, which returns an untyped
 * BaseResponse.
 */
package org.yy.adblocker.mine.api;

import org.yy.adblocker.base.api.BaseResponse;

import retrofit2.http.POST;
import io.reactivex.Observable;

public interface AvailableApi {

  @POST("available")
  Observable<BaseResponse> available();
}
