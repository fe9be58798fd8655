/*
 * Gives the fixed text set at construction to the FeedImageHolder's textListener on each click.
 */
package com.umeng.comm.ui.adapter;

import android.view.View;

/**
 * 文本点击事件
 */
class TextClickListener implements View.OnClickListener {
    final FeedImageHolder outer;
    final String text;

    TextClickListener(FeedImageHolder _outer, String _text) {
        outer = _outer;
        text = _text;
    }

    @Override
    public void onClick(View v) {
        outer.textListener.onTextClick(text);
    }
}
