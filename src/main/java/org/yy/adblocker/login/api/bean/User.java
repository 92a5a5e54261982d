/*
 * User record returned by the user endpoints: identity, token, profile fields and expiry flags.
 */
package org.yy.adblocker.login.api.bean;

public class User {

  public String _id;
  public String icode;
  public String token;
  public String nickname;
  public String avatar;
  public boolean expire;
  public String expire_time;
  public boolean forever;
}
