// Stand-in for the Baidu native ad SDK's loaded ad (never produced, since no ad fills).
package com.baidu.mobad.feeds;

import android.view.View;

public interface NativeResponse {

    String getIconUrl();

    String getTitle();

    String getDesc();

    void handleClick(View view);
}
