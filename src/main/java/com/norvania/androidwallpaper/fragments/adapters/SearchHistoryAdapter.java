/*
 * Lists search-history keywords as strings. It inflates item_search_history for rows that have no
 * recycled view and binds each keyword into the row's text.
 */
package com.norvania.androidwallpaper.fragments.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;

public class SearchHistoryAdapter extends BaseListAdapter<String> {

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (null == view) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history, null);
        }

        bindView(getItem(position).toString(), view, position);
        return view;
    }

    @Override
    public void bindView(String s, View convertView, int position) {
        TextView keyword = (TextView) convertView.findViewById(R.id.tv_keyword_history);
        // The keyword is also stored on the row under tag_bean, so it can be read back from the
        // row view itself.
        convertView.setTag(R.id.tag_bean , s);
        keyword.setText(s);
    }
}
