package org.yy.adblocker.mine.api;

import org.yy.adblocker.base.api.BaseResponse;

import unnamed.ApiEndpoint;
import unnamed.n60;

public interface AvailableApi {

  /**
   * Only success or failure is used; AvailableChecker ignores the response body.
   */
  @ApiEndpoint("available")
  n60<BaseResponse> available();
}
