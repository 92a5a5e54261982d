package org.yy.adblocker.login.api;

import org.yy.adblocker.base.api.BaseResponse;
import org.yy.adblocker.login.api.bean.ModifyBody;
import org.yy.adblocker.login.api.bean.User;
import org.yy.adblocker.login.api.bean.WxLoginBody;

import unnamed.ApiEndpoint;
import unnamed.c6;
import unnamed.n60;

/**
 * Each method calls the path named in its ApiEndpoint; delete returns a bare BaseResponse, the
 * others carry a User.
 */
public interface UserApi {

  @ApiEndpoint("user/auth")
  n60<BaseResponse<User>> auth();

  @ApiEndpoint("user/delete")
  n60<BaseResponse> delete();

  @ApiEndpoint("user/wxlogin")
  n60<BaseResponse<User>> wxlogin(@c6 WxLoginBody body);

  @ApiEndpoint("user/modify")
  n60<BaseResponse<User>> modify(@c6 ModifyBody body);
}
