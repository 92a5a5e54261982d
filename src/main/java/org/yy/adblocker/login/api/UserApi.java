package org.yy.adblocker.login.api;

import org.yy.adblocker.base.api.BaseResponse;
import org.yy.adblocker.login.api.bean.ModifyBody;
import org.yy.adblocker.login.api.bean.User;
import org.yy.adblocker.login.api.bean.WxLoginBody;

import retrofit2.http.POST;
import retrofit2.http.Body;
import io.reactivex.Observable;

/**
 * Each method calls the path named in its POST; delete returns a bare BaseResponse, the
 * others carry a User.
 */
public interface UserApi {

  @POST("user/auth")
  Observable<BaseResponse<User>> auth();

  @POST("user/delete")
  Observable<BaseResponse> delete();

  @POST("user/wxlogin")
  Observable<BaseResponse<User>> wxlogin(@Body WxLoginBody body);

  @POST("user/modify")
  Observable<BaseResponse<User>> modify(@Body ModifyBody body);
}
