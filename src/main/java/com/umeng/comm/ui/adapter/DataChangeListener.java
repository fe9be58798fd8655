/*
 * Code callback that ignores the code it gets and redraws the whole FeedAdapter list.
 */
package com.umeng.comm.ui.adapter;

import com.umeng.comm.core.callback.Callbacks;

class DataChangeListener implements Callbacks.CodeCallback {
    final FeedAdapter adapter;

    DataChangeListener(FeedAdapter _adapter) {
        adapter = _adapter;
    }


    @Override
    public void onCode(int errCode) {
        // 直接刷新整个列表
        adapter.notifyDataSetChanged();
    }
}
