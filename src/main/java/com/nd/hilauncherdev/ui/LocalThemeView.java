/*
 * Shows download tasks whose state is 3 as a three-column grid of theme cards that open the theme
 * detail screen. Nothing loads until refresh creates a DownloadServiceConnection. Its callback, or
 * a state broadcast with state 2 or 3, calls loadDownloadInfos. That method reads the tasks on
 * ThreadPool, filterDownloads copies the matching ones into downloadInfos, and showList rebuilds
 * the adapter on the handler's thread. downloadInfos is guarded by synchronized(this), and
 * addedIds is shared with the adapter so an id appears only once. release closes the connection
 * and unregisters the receiver.
 */
package com.nd.hilauncherdev.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hilauncherdev.commonview.CommonAppView;
import com.nd.hilauncherdev.commonview.NetNoDataAndSettingView;
import com.nd.hilauncherdev.hitheme.R;
import com.nd.hilauncherdev.shop.api6.net.PageInfo;
import com.nd.hilauncherdev.util.ThreadPool;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadCallback;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.helper.IDownloadStateHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalThemeView extends CommonAppView {

    private ThemeGridAdapter listAdapter;

    private ListView listView;

    /**
     * Null until the first filterDownloads; written on a pool thread and read by showList on the
     * handler thread, both under synchronized(this).
     */
    private ArrayList<BaseDownloadInfo> downloadInfos;

    private LinearLayout loadingLayout, waitLayout, errorLayout;

    private View refreshButton;

    private NetNoDataAndSettingView noDataView;

    private LayoutInflater inflater = null;

    private DownloadStateReceiver receiver;

    /**
     * Null until refresh runs startLoading, and replaced by a new connection on each refresh.
     */
    protected DownloadServiceConnection loader = null;

    /**
     * Bound to the thread that constructs the view, so runnables posted to it touch views on that
     * thread.
     */
    private Handler handler = new Handler();

    private Context context;

    /**
     * Ids currently held by the adapter, used as a set; filterNewItems fills it and clearItems
     * empties it.
     */
    private HashMap<String, String> addedIds = new HashMap<String, String>();

    public LocalThemeView(Context context) {
        super(context);
        this.context = context;
        // The receiver is registered before any views exist; broadcasts arriving before
        // startLoading are ignored by loadDownloadInfos.
        registerReceiver();
        // The layout must be inflated before initViews, which looks up its child views.
        inflateView(R.layout.bdl_tme_list);
        this.inflater = LayoutInflater.from(context);
        initViews();
    }

    @Override
    public void inflateView(int viewId) {
        LayoutInflater.from(context).inflate(viewId, this);
    }

    public void refresh() {
        // Clears the superclass loading flag and shows the spinner before a new connection is
        // created.
        loaded = false;
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        startLoading();
    }

    @Override
    public void release() {
        super.release();
        try {
            // The catch also swallows the exception when loader is still null because refresh was
            // never called.
            loader.release();
        } catch (Exception e) {
        }
        unregisterReceiver();
        listAdapter.getItems().clear();
        System.gc();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.theme_shop_theme_list_grid);
        noDataView = (NetNoDataAndSettingView) findViewById(R.id.nodata_layout);
        loadingLayout = (LinearLayout) findViewById(R.id.loadingmid);
        waitLayout = (LinearLayout) findViewById(R.id.wait_layout2);
        errorLayout = (LinearLayout) findViewById(R.id.neterror_layout);
        refreshButton = findViewById(R.id.framework_viewfactory_refresh_btn);
        refreshButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                refresh();
            }
        });
        // The spinner stays visible until the first showList, which needs a refresh to start
        // loading.
        loadingLayout.setVisibility(View.VISIBLE);
        listAdapter = new ThemeGridAdapter();
        listView.setAdapter(listAdapter);
    }

    public void clearList() {
        if (listAdapter != null) {
            listAdapter.clearItems();
        }
    }

    /**
     * Each matching entry is copied with the BaseDownloadInfo copy constructor, so the list holds
     * its own objects. For tasks in states 3, 2 and 3, two copies are kept. A null map leaves the
     * previous list untouched.
     */
    private void filterDownloads(Map<String, BaseDownloadInfo> infos) {
        if (infos != null) {
            synchronized (this) {
                if (downloadInfos == null) {
                    downloadInfos = new ArrayList<BaseDownloadInfo>();
                }
                // The list is emptied in place rather than replaced, so showList always reads one
                // complete snapshot under the same lock.
                downloadInfos.clear();
                for (Map.Entry<String, BaseDownloadInfo> entry : infos.entrySet()) {
                    BaseDownloadInfo info = new BaseDownloadInfo(entry.getValue());
                    if (info.getState() == 3) {
                        downloadInfos.add(info);
                    }
                }
            }
        }
    }

    private void showList() {
        synchronized (this) {
            // The adapter is cleared first; this also empties addedIds, so ids already shown are
            // not filtered out of the new snapshot.
            listAdapter.clearItems();
            listAdapter.addItems(downloadInfos);
            listAdapter.notifyDataSetChanged();
            loadingLayout.setVisibility(View.GONE);
            waitLayout.setVisibility(View.GONE);
            // An empty snapshot shows the no-data view with the local-theme message in place of
            // the grid.
            if (downloadInfos.size() == 0) {
                noDataView
                        .setNoDataInfo(R.drawable.common_empty_view, context.getString(R.string.theme_shop_v2_theme_nodata_local));
                noDataView.setVisibility(View.VISIBLE);
            } else {
                noDataView.setVisibility(View.GONE);
            }

        }
    }

    private void startLoading() {
        // The list fills only when this connection reports back through DownloadStateCallback with
        // true.
        loader = new DownloadServiceConnection(context);
        loader.setCallback(new DownloadStateCallback());
    }

    /**
     * Converts "drawable:name" into a resource id by looking up the text after the last colon in
     * this package. For example, "drawable:icon" decodes R.drawable.icon, and an unknown name
     * gives id 0 and a null bitmap. Any other string is decoded as a file path, and a null path
     * returns null.
     */
    protected Bitmap loadBitmap(String iconPath) {
        Bitmap bitmap = null;
        if (iconPath != null) {
            if (iconPath.startsWith("drawable:")) {
                Resources r = context.getResources();
                int resId = r.getIdentifier(iconPath.substring(iconPath.lastIndexOf(":") + 1), "drawable", context.getPackageName());
                if (resId != 0)
                    bitmap = BitmapFactory.decodeResource(r, resId);
            } else {
                bitmap = BitmapFactory.decodeFile(iconPath);
            }
        }
        return bitmap;
    }

    private void registerReceiver() {
        try {
            // The receiver object is reused if it already exists; any failure to register is only
            // printed.
            if (receiver == null)
                receiver = new DownloadStateReceiver();
            IntentFilter filter = new IntentFilter("com.nd.android.pandahome2_APK_DOWNLOAD_STATE");
            context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterReceiver() {
        try {
            if (receiver != null)
                context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A fresh holder is built for every cell on each getView, so findViewById runs again each
     * time.
     */
    private class ThemeViewHolder {

        public ImageView imageView;

        public TextView titleView;

        public TextView priceView;

        public BaseDownloadInfo info;

        public ThemeViewHolder(View view) {
            this.imageView = (ImageView) view.findViewById(R.id.bdl_imgTheme);
            this.titleView = (TextView) view.findViewById(R.id.bdl_theme_shop_item_title);
            this.priceView = (TextView) view.findViewById(R.id.bdl_theme_shop_item_price);
        }
    }

    private class ThemeGridAdapter extends BaseAdapter {

        public ThemeGridAdapter() {
        }

        /**
         * Identifications of items, in the order they were added.
         */
        private final ArrayList<String> ids = new ArrayList<String>();

        private List<BaseDownloadInfo> items = new ArrayList<BaseDownloadInfo>();

        public void addItems(List<BaseDownloadInfo> newItems) {
            List<BaseDownloadInfo> itemsT = filterNewItems(newItems);
            items.addAll(itemsT);
            for (int i = 0; i < itemsT.size(); i++) {
                BaseDownloadInfo info = itemsT.get(i);
                ids.add(info.getIdentification());
            }
        }

        /**
         * Keeps the first item for each identification and drops later ones. For example, ids [a,
         * b, a] give [a, b], and any id already in addedIds from an earlier addItems is dropped
         * too.
         */
        private List<BaseDownloadInfo> filterNewItems(List<BaseDownloadInfo> newItems) {
            List<BaseDownloadInfo> itemsT = new ArrayList<BaseDownloadInfo>();
            for (int i = 0; i < newItems.size(); i++) {
                BaseDownloadInfo info = newItems.get(i);
                String id = info.getIdentification();
                String obj = LocalThemeView.this.addedIds.get(id);
                if (obj == null) {
                    LocalThemeView.this.addedIds.put(id, id);
                    itemsT.add(info);
                }
            }
            return itemsT;
        }

        public void clearItems() {
            items.clear();
            ids.clear();
            LocalThemeView.this.addedIds.clear();
        }

        public List<BaseDownloadInfo> getItems() {
            return items;
        }

        public int getCount() {
            // Each list row holds three items, so the row count rounds items.size() / 3 up.
            return (items.size() + 2) / 3;
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            RowHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.bdl_theme_shop_v6_ranking_grid_items_three, null);
                holder = new RowHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (RowHolder) convertView.getTag();
            }
            // Cell i of row position shows item position * 3 + i. With 7 items, row 2 shows item 6
            // and hides its other two cells.
            for (int i = 0; i < 3; i++) {
                View v = holder.itemViews[i];
                if (position * 3 + i < items.size()) {
                    v.setVisibility(View.VISIBLE);
                    ThemeViewHolder viewHolder = new ThemeViewHolder(v);
                    BaseDownloadInfo info = items.get(position * 3 + i);
                    viewHolder.info = info;
                    Bitmap bmpIcon = null;
                    if (info.getIconPath() != null)
                        bmpIcon = LocalThemeView.this.loadBitmap(info.getIconPath());
                    // The icon is chosen in order: the task's own icon, then the file type's
                    // default icon, then the no-find placeholder.
                    if (bmpIcon == null) {
                        IDownloadStateHelper helper = info.getFileType().getStateHelper();
                        if (helper != null) {
                            bmpIcon = LocalThemeView.this.loadBitmap(helper.getIconPath());
                        }
                    }
                    if (bmpIcon == null) {
                        viewHolder.imageView.setImageResource(R.drawable.bdl_tme_no_find_small);
                    } else
                        viewHolder.imageView.setImageBitmap(bmpIcon);
                    // The id is copied into a final local so the click listener keeps this cell's
                    // theme even after the row is rebound.
                    final String key = viewHolder.info.getIdentification();
                    v.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            Intent i = new Intent().setClass(context, ThemeShopV6DetailActivity.class);
                            i.putExtra("themeid", key);
                            // FLAG_ACTIVITY_NEW_TASK lets the detail screen start from a context
                            // that is not an Activity.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(i);
                        }
                    });
                    viewHolder.titleView.setText(info.getTitle());
                } else
                    v.setVisibility(View.GONE);
            }
            return convertView;
        }

        public class RowHolder {

            public View[] itemViews = new View[3];

            public RowHolder(View v) {
                itemViews[0] = v.findViewById(R.id.grid_item_one);
                itemViews[1] = v.findViewById(R.id.grid_item_two);
                itemViews[2] = v.findViewById(R.id.grid_item_three);
            }

        }
    }

    public interface OnPageLoadListener {

        void onLoadStart();

        void onPageLoaded(PageInfo pageInfo);
    }

    /**
     * The result is handed to the handler, so loadDownloadInfos starts from the view's thread. A
     * missing or false first argument loads nothing.
     */
    private class DownloadStateCallback implements DownloadCallback<Boolean> {

        @Override
        public void onResult(final Boolean... args) {
            handler.post(new Runnable() {
                public void run() {
                    boolean success = false;
                    if (args != null && args.length > 0)
                        success = args[0];
                    if (success) { // 读取下载列表
                        loadDownloadInfos();
                    }
                }
            });
        }
    }

    /**
     * Does nothing unless a loader exists and reports itself connected. Otherwise the task read
     * runs on the pool, and showList is posted back to the handler.
     */
    private synchronized void loadDownloadInfos() {
        if (loader != null && loader.isConnected()) {
            ThreadPool.execute(new Runnable() {
                public void run() {
                    filterDownloads(loader.getTasks());
                    handler.post(new Runnable() {
                        public void run() {
                            showList();
                        }
                    });
                }
            });
        }
    }

    class DownloadStateReceiver extends BroadcastReceiver {

        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                // A missing "state" extra defaults to 6, which matches neither 2 nor 3, so such
                // broadcasts are ignored.
                int nedState = intent.getIntExtra("state", 6);
                if (nedState == 3
                        || nedState == 2) {
                    loadDownloadInfos();
                }
            }
        }
    }

}
