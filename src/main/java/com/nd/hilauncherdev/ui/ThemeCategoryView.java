/*
 * Shows theme-shop categories in a grid. loadData fetches a map of category icons and the category
 * list on a new thread. It copies each matching icon URL onto its node by catId and sends the
 * result to the handler as MSG_LOADED. The handler, on the constructing thread, hides the wait
 * view and either shows the error view or replaces the adapter's items. Tapping a cell opens
 * ThemeShopV6ThemeListActivity for that category, and icons load through ThemeImageLoader, which
 * finds its target view by a URL tag.
 */
package com.nd.hilauncherdev.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.commonview.CommonAppView;
import com.nd.hilauncherdev.commonview.ThemeImageLoader;
import com.nd.hilauncherdev.hitheme.R;
import com.nd.hilauncherdev.shop.api6.model.ThemeCataEnum;
import com.nd.hilauncherdev.shop.api6.model.ThemeCategoryNode;
import com.nd.hilauncherdev.shop.api6.net.AppMarketApi;
import com.nd.hilauncherdev.shop.api6.net.ServerResult;
import com.nd.hilauncherdev.shop.api6.net.ThemeApi;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 主题商城-分类主题列表（分类栏目基本列表）
 */
public class ThemeCategoryView extends CommonAppView {
    static final String TAG = "ThemeShopV2ForCategoryView";

    private static final int MSG_LOADED = 1;

    private GridView gridView;

    LinearLayout waitLayout;
    LinearLayout loadingLayout;
    LinearLayout errorLayout;
    private LinearLayout mainLayout;

    private View refreshButton;

    private LayoutInflater inflater = null;

    private Context context;

    private CategoryAdapter adapter;

    /**
     * The no-argument Handler uses the looper of the thread that builds the view, so handleMessage
     * can change views there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOADED:
                    // 加载完毕
                    waitLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                    mainLayout.setVisibility(View.VISIBLE);
                    ServerResult result = (ServerResult) msg.obj;
                    if (result != null) {
                        // 数据加载失败
                        if (!result.getCsResult().isSuccess()) {
                            errorLayout.setVisibility(View.VISIBLE);
                        } else {
                            ArrayList<ThemeCategoryNode> items = result.itemList;
                            if (adapter != null) {
                                adapter.clearItems();
                                adapter.addItems(items);
                                adapter.notifyDataSetChanged();
                            }
                        }

                    } else {
                        // A null result returns early without calling super.handleMessage and
                        // leaves the current items in place.
                        return;
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };

    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            // The holder comes from the tag that getView sets on each cell, so this listener works
            // only on views built by the adapter.
            CategoryViewHolder holder = (CategoryViewHolder) v.getTag();

            ThemeShopV6ViewParaObj pageParaObj = new ThemeShopV6ViewParaObj();
            pageParaObj.rid = holder.item.catId;
            pageParaObj.title = holder.item.catName;
            pageParaObj.themeCataEnum = ThemeCataEnum.THEMECATAGORY;
            Intent intent = new Intent(context, ThemeShopV6ThemeListActivity.class);
            intent.putExtra("paraObj", pageParaObj);
            intent.putExtra("placeId", ThemeApi.PLACE_ID);
            context.startActivity(intent);
        }
    };

    public ThemeCategoryView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    @Override
    public void inflateView(int viewId) {
        LayoutInflater.from(context).inflate(viewId, this);
    }

    private void initViews() {
        inflateView(R.layout.bdl_tme_catagory_list);

        this.inflater = LayoutInflater.from(context);

        mainLayout = (LinearLayout) findViewById(R.id.catagory_theme_main);

        waitLayout = (LinearLayout) findViewById(R.id.catagory_theme_wait_layout);
        waitLayout.setVisibility(View.VISIBLE);

        gridView = (GridView) findViewById(R.id.category_theme_list);

        errorLayout = (LinearLayout) findViewById(R.id.neterror_layout);
        errorLayout.setVisibility(View.GONE);

        refreshButton = findViewById(R.id.framework_viewfactory_refresh_btn);
        refreshButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                loadData();
            }
        });
        adapter = new CategoryAdapter();
        gridView.setAdapter(adapter);

        // Loading starts last, after the views and the adapter exist, because the handler uses all
        // of them.
        loadData();
    }

    private void loadData() {
        waitLayout.setVisibility(View.VISIBLE);
        // Each call starts a separate thread, so repeated refresh taps can post several results,
        // and each one replaces the grid in the order it arrives.
        new Thread() {
            @Override
            public synchronized void run() {
                HashMap<String, String> iconUrls = AppMarketApi.requestCategoryIcons(getContext());
                ServerResult result = ThemeApi.loadCategories(getContext());
                /* 如果icon的map不为空，那么需要将icon地址填充给ThemeCategoryNode.catUrl属性 */
                if (iconUrls != null && iconUrls.size() > 0) {
                    if (result.getCsResult().isSuccess()) {
                        ArrayList<ThemeCategoryNode> nodes = result.itemList;
                        if (nodes != null && nodes.size() > 0) {
                            for (int i = 0; i < nodes.size(); i++) {
                                ThemeCategoryNode node = nodes.get(i);
                                String catId = String.valueOf(node.catId);
                                String iconUrl = iconUrls.get(catId);
                                if (iconUrl != null) {
                                    node.catUrl = iconUrl;
                                }
                            }
                        }
                    }
                }
                // The result is sent even on failure so the handler can show the error view.
                handler.obtainMessage(MSG_LOADED, result).sendToTarget();
            }
        }.start();
    }

    class CategoryViewHolder {

        TextView nameView, updateNumsView, sumNumsView;
        ImageView imageView;
        ThemeCategoryNode item;

        public CategoryViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.categoryNameTV);
            updateNumsView = (TextView) view.findViewById(R.id.updateNumsTV);
            sumNumsView = (TextView) view.findViewById(R.id.sumNumsTV);
            imageView = (ImageView) view.findViewById(R.id.categoryImg);
        }
    }

    public class CategoryAdapter extends BaseAdapter {

        private ArrayList<ThemeCategoryNode> items;

        /**
         * Set only by the no-argument constructor, which is the one initViews uses.
         */
        private ThemeImageLoader imageLoader;

        public CategoryAdapter() {
            items = new ArrayList<ThemeCategoryNode>();
            imageLoader = new ThemeImageLoader();
        }

        public CategoryAdapter(ArrayList<ThemeCategoryNode> items) {
            this.items = items;
        }

        public void clearItems() {
            items.clear();
        }

        public void addItem(ThemeCategoryNode item) {
            items.add(item);
        }

        public void addItems(ArrayList<ThemeCategoryNode> newItems) {
            items.addAll(newItems);
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            CategoryViewHolder holder = null;
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.bdl_tme_catagory_list_grid_item, null);
                holder = new CategoryViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (CategoryViewHolder) convertView.getTag();
            }
            // The shared listener reads the holder from the tag, so one listener serves every
            // cell.
            convertView.setOnClickListener(itemClickListener);
            ThemeCategoryNode item = items.get(position);
            holder.item = item;
            if (holder.item.catUrl != null) {
                // Tagging the ImageView with its URL lets the load callback find it later through
                // gridView.findViewWithTag.
                holder.imageView.setTag(holder.item.catUrl);
                loadImage(holder.item.catUrl, holder.imageView);
            }
            holder.nameView.setText(item.catName);
            holder.updateNumsView.setText("");
            holder.sumNumsView.setText("");
            return convertView;
        }

        public void loadImage(String imageUrl, ImageView imageView) {

            // A drawable returned at once is shown directly. A null return shows the placeholder,
            // which onImageLoaded replaces if a view tagged with that URL is still in the grid.
            Drawable d = imageLoader.loadDrawable(imageUrl, new ThemeImageLoader.ImageLoadCallback() {

                @Override
                public void onImageLoaded(Drawable d, String imgUrl) {

                    if (gridView != null) {
                        // A recycled view that now carries a different URL tag is not found, so an
                        // old image never lands on a reused cell.
                        ImageView img = (ImageView) gridView.findViewWithTag(imgUrl);

                        if (img != null && d != null) {

                            img.setImageDrawable(d);

                            // A one-second fade from 70% to full opacity marks an image that
                            // arrived late.
                            AlphaAnimation anim = new AlphaAnimation(0.7f, 1.0f);
                            anim.setDuration(1000);
                            img.startAnimation(anim);
                        }
                    }
                }

            });
            if (d == null) {
                imageView.setImageResource(R.drawable.bdl_tme_no_find_small);
            } else {
                imageView.setImageDrawable(d);
            }
        }

    }

}
