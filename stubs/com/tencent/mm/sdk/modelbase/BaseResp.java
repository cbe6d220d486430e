// Stand-in for a WeChat SDK response.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
}
