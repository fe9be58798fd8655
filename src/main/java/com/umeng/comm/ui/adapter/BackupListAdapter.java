package com.umeng.comm.ui.adapter;

import android.content.Context;

import com.umeng.comm.core.utils.CommLogger;
import com.umeng.comm.ui.adapter.feed.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter which can backup&restore its item list.
 */
public abstract class BackupListAdapter<T, H extends BaseViewHolder> extends
        BaseAdapter2<T, H> {

    final List<T> backupList = new ArrayList<T>();

    /**
     * Construct an {@link BackupListAdapter}.
     * 
     * @param context
     */
    public BackupListAdapter(Context context) {
        super(context);
    }

    /**
     * Backup the old item list.
     */
    public void backupItems() {
        // Backs up only when the backup is empty, so repeated calls keep the first snapshot until
        // restoreItems clears it.
        if (backupList.size() == 0) {
            backupList.clear();
            backupList.addAll(items);
            CommLogger.log("", "### backup : " + backupList.toString());
        }
    }

    /**
     * Restore item list to the old list.
     */
    public void restoreItems() {
        // Replaces the current items with the snapshot and then empties it; restoring with no
        // backup leaves the list empty.
        items.clear();
        items.addAll(backupList);
        backupList.clear();
        notifyDataSetChanged();
    }
}
