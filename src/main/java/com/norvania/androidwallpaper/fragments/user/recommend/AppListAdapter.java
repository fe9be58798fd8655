/*
 * Adapter that shows AppInfo items as AppItemView views. createItemView builds a view, and
 * bindItemView hands that view the item at a position together with the position.
 */
package com.norvania.androidwallpaper.fragments.user.recommend;

import android.content.Context;
import android.view.View;

import com.norvania.androidwallpaper.models.AppInfo;
import com.norvania.androidwallpaper.views.lists.ViewItemAdapter;
import com.norvania.androidwallpaper.views.widgets.items.AppItemView;
import com.norvania.androidwallpaper.views.widgets.items.AppItemView_;

public class AppListAdapter extends ViewItemAdapter<AppInfo> {
    @Override
    protected View createItemView(Context context) {
        // bindItemView casts every view to AppItemView, so views created here must stay of that
        // type.
        return AppItemView_.build(context);
    }

    @Override
    protected void bindItemView(View view, int position) {
        ((AppItemView) view).bind(get(position), position);
    }
}
