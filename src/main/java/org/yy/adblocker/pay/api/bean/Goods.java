package org.yy.adblocker.pay.api.bean;

/**
 * 商品信息和购买后的有效期。
 */
public class Goods {

  /**
   * 商品 ID。
   */
  public String _id;

  /**
   * 商品代码。
   */
  public String code;

  /**
   * 商品名称，展示给用户看的。
   */
  public String name;

  /**
   * 商品价格。
   */
  public String price;

  /**
   * 商品购买后的有效期。
   */
  public String expire_time;
}
