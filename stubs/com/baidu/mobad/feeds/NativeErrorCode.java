// Stand-in for the Baidu native ad SDK's error codes: the only failure is that no ad loaded.
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
    LOAD_AD_FAILED
}
