package org.yy.adblocker.pay.api;

import java.util.List;

import org.yy.adblocker.base.api.BaseResponse;
import org.yy.adblocker.base.api.bean.ID;
import org.yy.adblocker.pay.api.bean.Goods;
import org.yy.adblocker.pay.api.bean.Order;
import org.yy.adblocker.pay.api.bean.PayResult;

import unnamed.c6;
import unnamed.f80;
import unnamed.n60;

/**
 * 支付相关的 API。
 */
public interface PayApi {

  /**
   * 获取商品列表。
   */
  @f80("goods/list")
  n60<BaseResponse<List<Goods>>> goods();

  /**
   * 创建订单。
   */
  @f80("pay/order")
  n60<BaseResponse<Order>> order(@c6 ID body);

  /**
   * 查询支付结果。
   */
  @f80("pay/check")
  n60<BaseResponse<PayResult>> check(@c6 ID body);
}
