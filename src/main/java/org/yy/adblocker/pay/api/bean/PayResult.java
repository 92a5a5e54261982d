package org.yy.adblocker.pay.api.bean;

import org.yy.adblocker.login.api.bean.User;

/**
 * 支付结果。
 */
public class PayResult {

  /**
   * 支付结果，{@code true} 代表支付成功，{@code false} 代表未支付成功。
   */
  public boolean pay_status;

  /**
   * 用户信息。
   */
  public User user;
}
