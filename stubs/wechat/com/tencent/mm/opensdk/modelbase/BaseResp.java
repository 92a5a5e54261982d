// Stand-in for WeChat's OpenSDK class com.tencent.mm.opensdk.modelbase.BaseResp.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {

    /**
     * Only ERR_OK is defined here; the OpenSDK also defines ERR_USER_CANCEL (-2) and other codes.
     */
    public interface ErrCode {
        int ERR_OK = 0;
    }

    public int errCode;
    public String errStr;

    /** The kind of answer (1 sign-in), carried in the intent that delivers it. */
    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("type", getType());
        bundle.putInt("errCode", errCode);
        bundle.putString("errStr", errStr);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("errCode");
        errStr = bundle.getString("errStr");
    }
}
