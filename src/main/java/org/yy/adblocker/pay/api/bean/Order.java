package org.yy.adblocker.pay.api.bean;

/**
 * 创建订单的返回值。
 */
public class Order {

  /**
   * 应用 ID，用于唤起微信支付。
   */
  public String appId;

  /**
   * 商户号 ID，用于唤起微信支付。
   */
  public String partnerId;

  /**
   * 预支付 ID，用于唤起微信支付。
   */
  public String prepayId;

  /**
   * 随机字符串，用于唤起微信支付。
   */
  public String nonceStr;

  /**
   * 时间戳，用于唤起微信支付。
   */
  public String timeStamp;

  /**
   * package 参数，用于唤起微信支付。
   */
  public String packageValue;

  /**
   * 签名，用于唤起微信支付。
   */
  public String sign;

  /**
   * 订单号。
   */
  public String orderId;
}
