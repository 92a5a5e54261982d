/*
 * Request body for wxlogin, pairing a login code with an icode value.
 */
package org.yy.adblocker.login.api.bean;

public class WxLoginBody {
  public String code;
  public String icode;

  public WxLoginBody(String code, String icode) {
    this.code = code;
    this.icode = icode;
  }
}
