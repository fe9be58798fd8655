/*
 * Album detail model, read through its SerializedName keys, that also serves as card type 2. Flags
 * arrive as integers and are exposed as booleans in which only 1 means true. Helpers derive a pid
 * string and a count label from list.
 */
package com.norvania.androidwallpaper.models;

import com.norvania.androidwallpaper.fragments.maintab.card.CardItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

// 表示专辑详情
public class Album extends BaseModel implements CardItem, Serializable {

    public String id;
    public String title;
    @SerializedName("like_count")
    public int likeCount;
    public int count;
    public String datetime;
    public List<Image> list;
    /**
     * canEdit is true only for 1; every other value reads as false.
     */
    @SerializedName("is_editor")
    private int isEditor;
    @SerializedName("is_liked")
    private int liked;
    public String uid;

    @Override
    public int getCardType() {
        return 2;
    }

    public boolean isLiked() {
        return liked == 1;
    }

    /**
     * Stores 1 or 0, keeping the same form as the incoming JSON.
     */
    public void setLiked(boolean liked) {
        this.liked = liked ? 1 : 0;
    }

    public boolean canEdit() {
        return isEditor == 1;
    }

    private String[] getPicIds() {
        String[] pids;
        if (list == null || list.isEmpty()) {
            pids = new String[0];
        } else {
            int sz = list.size();
            pids = new String[sz];
            for (int i = 0; i < sz; i++) {
                // A null entry in list throws inside the try and is stored as "".
                try {
                    pids[i] = list.get(i).pid;
                } catch (Exception e) {
                    pids[i] = "";
                }
            }
        }
        return pids;
    }

    /**
     * Builds comma-terminated text: pids "3" and "5" give "3,5,", and an empty or null list gives
     * "".
     */
    public String getPicIdsJson() {
        String[] pids = getPicIds();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < pids.length; i++) {
            buffer.append(pids[i]).append(',');
        }
        return buffer.toString();
    }

    // 返回P的个数
    public String getCountHint() {
        // count wins when it is nonzero. With count 0 and three images in list the result is "3P";
        // with count 12 it is "12P".
        int total = count;
        if (total == 0 && list != null && !list.isEmpty()) {
            total = list.size();
        }
        return String.format("%dP", total);
    }
}
