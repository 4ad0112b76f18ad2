/* Stand-in for the SwiftPass payment SDK (billing is not rebuilt): one payment to start. */
package com.switfpass.pay.bean;

public class RequestMsg {
    private String tradeType;
    private String tokenId;
    private String mchId;
    private String appId;

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getMchId() {
        return mchId;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
