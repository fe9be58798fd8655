package com.norvania.androidwallpaper.fragments.adapters;

import android.view.View;
import android.view.ViewGroup;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.fragments.adapters.views.KeywordView;
import com.norvania.androidwallpaper.fragments.adapters.views.KeywordView_;
import com.norvania.androidwallpaper.models.Keyword;
import com.norvania.androidwallpaper.views.adapter.BaseListAdapter;

public class KeywordAdapter extends BaseListAdapter<Keyword> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        KeywordView keywordView;

        // Holders are found by the view tagging itself. tag_bean is set on creation and on reuse, so
        // recycled views carry their current item's bean.
        if (null == convertView) {
            keywordView = KeywordView_.build(parent.getContext());
            keywordView.setTag(keywordView);
            keywordView.setTag(R.id.tag_bean, getItem(position));

            convertView = keywordView;
        } else {
            keywordView = (KeywordView) convertView.getTag();
            keywordView.setTag(R.id.tag_bean, getItem(position));
        }

        keywordView.bind(parent.getContext(), getItem(position));

        return convertView;
    }
}
