/* Stand-in for the WeChat SDK (billing is not rebuilt): the WeChat app's answer to a request. */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    /** 0 done, -1 failed, -2 cancelled by the user. */
    public int errCode;
    private final int type;

    public BaseResp(int type, int errCode) {
        this.type = type;
        this.errCode = errCode;
    }

    public int getType() {
        return type;
    }
}
