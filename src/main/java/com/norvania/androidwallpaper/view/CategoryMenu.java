/*
 * ExpandableListView for the category menu that loads its data as soon as it is constructed. Data
 * comes from a file cache when the file exists and the last update is at most a day old; otherwise
 * CategoryRepository fetches it with a CategoryLoadCallback. The adapter built from cached data is
 * kept in listAdapter, which other code reads through getListAdapter.
 */
package com.norvania.androidwallpaper.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import com.norvania.androidwallpaper.adapter.CategoryListAdapter;
import com.norvania.androidwallpaper.util.CacheFileNames;
import com.norvania.androidwallpaper.util.FileCache;
import com.norvania.androidwallpaper.util.PrefsStore;
import com.norvania.androidwallpaper.provider.data.CategoryRepository;

import java.io.File;
import java.util.List;

/**
 * 分类菜单
 */
public class CategoryMenu extends ExpandableListView {
    CategoryListAdapter listAdapter;

    public CategoryMenu(Context context) {
        super(context);
        // Both constructors call initMenu, so loading starts as soon as the view is built,
        // including when it is inflated from XML.
        initMenu(context);
    }

    public CategoryMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMenu(context);
    }

    /**
     * 应用列表的风格
     */
    private void applyListStyle() {
        // Removes the group arrows, fading edges, dividers and the visible selector, and makes the
        // scroll cache color transparent.
        setGroupIndicator(null);
        setFadingEdgeLength(0);
        setDivider(null);
        setDividerHeight(0);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setVerticalScrollBarEnabled(false);
        setCacheColorHint(Color.TRANSPARENT);
    }

    /**
     * 文件缓存是否有效
     */
    public static boolean isCategoryCacheValid(Context context) {
        String fileName = CacheFileNames.getCategoryCachePath(context);
        boolean isFileExisted = new File(fileName).exists(); // 文件是否存在
        // 86400000 ms is 24 hours. For example, an update made 23 hours ago gives 82800000, which
        // is within the limit, so the cache is used; at 25 hours the cache counts as stale.
        return isFileExisted && System.currentTimeMillis() - PrefsStore.getCategoryUpdateTime(context) <= 86400000L; // 一天更新一次
    }

    /**
     * 初始化菜单
     */
    private void initMenu(Context context) {
        applyListStyle();
        loadCategories(context);
    }

    /**
     * 加载分类
     */
    @SuppressWarnings("unchecked")
    public void loadCategories(Context context) {
        if (isCategoryCacheValid(context)) {// 文件缓存是否有效
            String fileName = CacheFileNames.getCategoryCachePath(context);
            List items = (List) FileCache.readObject(fileName); // 把缓存信息取出来
            // If the cached file cannot be read back as a list, no adapter is set and no network
            // fetch is made on this call.
            if (items != null) {
                listAdapter = new CategoryListAdapter(context, items);
                setAdapter(listAdapter);
            }
        } else {
            CategoryRepository.fetchCategories(context, new CategoryLoadCallback(this, context));
        }
    }

    /**
     * 返回listview的适配器
     */
    public CategoryListAdapter getListAdapter() {
        // Can be null when no adapter has been assigned yet.
        return listAdapter;
    }
}
