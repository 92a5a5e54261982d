/*
 * Request body for UserApi.modify, carrying only a new nickname.
 */
package org.yy.adblocker.login.api.bean;

public class ModifyBody {

  public String nickName;
}
