package org.yy.adblocker.pay.api;

import java.util.List;

import org.yy.adblocker.base.api.BaseResponse;
import org.yy.adblocker.base.api.bean.ID;
import org.yy.adblocker.pay.api.bean.Goods;
import org.yy.adblocker.pay.api.bean.Order;
import org.yy.adblocker.pay.api.bean.PayResult;

import retrofit2.http.Body;
import retrofit2.http.POST;
import io.reactivex.Observable;

/**
 * 支付相关的 API。
 */
public interface PayApi {

  /**
   * 获取商品列表。
   */
  @POST("goods/list")
  Observable<BaseResponse<List<Goods>>> goods();

  /**
   * 创建订单。
   */
  @POST("pay/order")
  Observable<BaseResponse<Order>> order(@Body ID body);

  /**
   * 查询支付结果。
   */
  @POST("pay/check")
  Observable<BaseResponse<PayResult>> check(@Body ID body);
}
