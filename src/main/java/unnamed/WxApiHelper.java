/*
 * Creates a fresh IWXAPI on every call from the context ToastUtil holds and registers APP_ID with
 * it, so ToastUtil.init must run first.
 */
package unnamed;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxApiHelper {

    public static final String APP_ID = "wx0adblocker";

    public static IWXAPI getApi() {
        IWXAPI api = WXAPIFactory.createWXAPI(ToastUtil.getContext(), APP_ID, true);
        api.registerApp(APP_ID);
        return api;
    }
}
