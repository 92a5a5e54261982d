/*
 * Screen that lists purchasable goods, creates an order for the selected one through PayPresenter,
 * and hands the returned parameters to WeChat Pay through WxPayManager. Control runs from
 * loadGoods to onPayClick, then to a PayEvent received from the EventBus, then to checkPayStatus.
 * The order returned by the create call is kept in a field so the later status check can query it.
 * The activity registers on the bus in onCreate and unregisters in onDestroy, where it also
 * releases the presenter it created.
 */
package org.yy.adblocker.pay;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.yy.adblocker.R;
import org.yy.adblocker.base.BaseActivity;
import org.yy.adblocker.pay.api.bean.Goods;
import org.yy.adblocker.pay.api.bean.Order;
import org.yy.adblocker.pay.api.bean.PayResult;

import unnamed.ApiCallback;
import unnamed.GoodsAdapter;
import unnamed.PayBinding;
import unnamed.PayEvent;
import unnamed.PayPresenter;
import unnamed.ToastUtil;
import unnamed.WxPayManager;

public class PayActivity extends BaseActivity {

  public PayBinding binding;
  public GoodsAdapter goodsAdapter;
  public PayPresenter presenter;
  /**
   * Set only when order creation succeeds; until then checkPayStatus does nothing, so a pay event
   * that arrives before any order exists is ignored.
   */
  public Order order;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = PayBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    binding.backButton.setOnClickListener(this::onBackClick);
    binding.errorLayout.setOnClickListener(this::onRefreshClick);
    binding.payButton.setOnClickListener(this::onPayClick);
    binding.goodsList.setLayoutManager(new LinearLayoutManager(this));

    // 初始化 presenter。
    presenter = new PayPresenter();

    // 从接口加载商品信息。
    loadGoods();

    // 注册事件总线，用于接收支付结果事件。
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the presenter created and the bus registration made in onCreate, so this screen
    // stops receiving PayEvents once it is destroyed.
    presenter.release();
    // 取消注册事件总线。
    EventBus.getDefault().unregister(this);
  }

  private void onBackClick(View view) {
    // 用户点击了顶部的返回键。
    onBackPressed();
  }

  private void onRefreshClick(View view) {
    // 点击错误提示布局时重新加载商品。
    loadGoods();
  }

  /**
   * Reads the selection from goodsAdapter, which loadGoods assigns only after a successful fetch;
   * the loading dialog stays up until the create call reports back.
   */
  private void onPayClick(View view) {
    // 弹出加载对话框。
    showLoadingDialog();
    // 调用后台接口，生成订单，并返回支付平台需要的参数。
    presenter.createOrder(goodsAdapter.getSelected(), new ApiCallback<Order>() {
      @Override
      public void onSuccess(Order result) {
        // 隐藏加载对话框。
        PayActivity.this.dismissLoadingDialog();
        // Kept so checkPayStatus can ask the backend about this exact order after WeChat reports
        // back.
        order = result;
        // 使用返回的参数唤起微信支付界面。
        PayReq req = new PayReq();
        // Every request field is copied unchanged from the backend's Order; sendReq only starts
        // the payment, and this callback does not wait for its outcome.
        req.appId = result.appId;
        req.partnerId = result.partnerId;
        req.prepayId = result.prepayId;
        req.nonceStr = result.nonceStr;
        req.timeStamp = result.timeStamp;
        req.packageValue = result.packageValue;
        req.sign = result.sign;
        WxPayManager.getApi().sendReq(req);
      }

      @Override
      public void onError(String error) {
        // 订单创建失败。
        ToastUtil.show(R.string.message_order_failed);
        PayActivity.this.dismissLoadingDialog();
      }
    });
  }

  @Subscribe
  public void handlePayResult(PayEvent event) {
    // Any result other than RESULT_SUCCESS is ignored; even a success is not taken as final,
    // because checkPayStatus still asks the backend for the recorded status.
    if (event.result == PayEvent.RESULT_SUCCESS) {
      // 支付成功，检查最新的支付结果。
      checkPayStatus();
    }
  }

  public final void checkPayStatus() {
    if (order != null) {
      // 弹出加载对话框。
      showLoadingDialog();
      // 调用后台接口，查询最新的支付结果。
      presenter.checkPay(order, new ApiCallback<PayResult>() {
        @Override
        public void onSuccess(PayResult result) {
          // Only a confirmed pay_status closes the screen; false just dismisses the dialog and
          // keeps the screen open.
          if (result.pay_status) {
            // 支付成功。
            ToastUtil.show(R.string.message_pay_success);
            PayActivity.this.finish();
          } else {
            // 未支付成功，隐藏加载对话框。
            PayActivity.this.dismissLoadingDialog();
          }
        }

        @Override
        public void onError(String error) {
          // 查询支付结果失败。
          ToastUtil.show(R.string.message_check_failed);
          PayActivity.this.dismissLoadingDialog();
        }
      });
    }
  }

  /**
   * Also the retry path from the error layout: it resets to the loading state, then shows either
   * the content or the error layout depending on the fetch outcome.
   */
  public final void loadGoods() {
    // 初始化页面状态。
    binding.errorLayout.setVisibility(View.GONE);
    binding.contentLayout.setVisibility(View.GONE);
    binding.loadingView.setVisibility(View.VISIBLE);
    // 调用后台接口，获取商品列表。
    presenter.fetchGoods(new ApiCallback<List<Goods>>() {
      @Override
      public void onSuccess(List<Goods> goods) {
        // 隐藏加载动画。
        binding.loadingView.setVisibility(View.GONE);
        // 显示内容布局。
        binding.contentLayout.setVisibility(View.VISIBLE);
        // 刷新列表。
        goodsAdapter = new GoodsAdapter(goods, selected -> binding.priceText.setText(
            String.format(getString(R.string.message_pay_button), selected.price)));
        // A new adapter is created on each successful load; its selection callback rewrites
        // priceText whenever the user picks another item.
        binding.goodsList.setAdapter(goodsAdapter);
        binding.errorLayout.setVisibility(View.GONE);
        // Sets the price for the adapter's current selection right away, using the same format
        // string as the selection callback.
        binding.priceText.setText(
            String.format(getString(R.string.message_pay_button), goodsAdapter.getSelected().price));
      }

      @Override
      public void onError(String error) {
        // 隐藏加载动画。
        binding.loadingView.setVisibility(View.GONE);
        // 显示错误提示布局。
        binding.errorLayout.setVisibility(View.VISIBLE);
      }
    });
  }
}
