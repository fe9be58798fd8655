// Stand-in for the Baidu native ad SDK's request options (no request is sent, so none are kept).
package com.baidu.mobad.feeds;

public class RequestParameters {

    public static class Builder {

        public Builder confirmDownloading(boolean confirm) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
