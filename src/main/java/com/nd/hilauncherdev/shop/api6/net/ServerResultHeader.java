/*
 * Serializable result of one server call as filled by HttpRequest2.request: result code, decoded
 * message, raw response body, a network-problem flag and the URL that was called.
 */
package com.nd.hilauncherdev.shop.api6.net;

import java.io.Serializable;

/**
 * 服务端应答头: 结果码(0为成功)、消息及应答内容
 */
public class ServerResultHeader implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The default of -1 keeps a header unsuccessful until a code of 0 is set.
     */
    private int resultCode = -1;

    private String resultMessage = "";

    /**
     * Null when no body was read, including after a network error.
     */
    private String responseJson;

    private boolean networkProblem = false;

    private String requestUrl;

    public boolean isSuccess() {
        return resultCode == 0;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public String getResponseJson() {
        return responseJson;
    }

    public void setResponseJson(String responseJson) {
        this.responseJson = responseJson;
    }

    public boolean getNetworkProblem() {
        return networkProblem;
    }

    public void setNetworkProblem(boolean networkProblem) {
        this.networkProblem = networkProblem;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    @Override
    public String toString() {
        // Includes the URL but leaves out the response body.
        return "ResultCode=" + resultCode + ", ResultMessage=" + resultMessage + ", networkProblem=" + networkProblem
                + ", url=" + requestUrl;
    }
}
