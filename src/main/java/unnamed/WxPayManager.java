/*
 * Hands back the freshly registered API object that WxApiHelper builds.
 */
package unnamed;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WxPayManager {

    public static IWXAPI getApi() {
        return WxApiHelper.getApi();
    }
}
