/*
 * Holds one message from the server's message list, filled by Gson, and its type decides how
 * showDetail opens it and whether isable reports it as openable. EVENT, VERSION and COMEND each
 * open their own screen and return. LIKE, WALLPAGER, EXCLUSIVE and any other type fall through to
 * opening the content page for the numeric actionId. isable checks the fields each of those paths
 * reads, and it always refuses messages whose userId matches the current community user.
 */
package com.norvania.androidwallpaper.models;

import android.content.Context;
import android.text.TextUtils;

import com.norvania.androidwallpaper.community.CommunityManager;
import com.norvania.androidwallpaper.fragments.content.TalkWallpaperFragment_;
import com.norvania.androidwallpaper.fragments.dialogs.UpdateVersionDialog;
import com.norvania.androidwallpaper.fragments.others.ActiveDetailFragment_;
import com.norvania.androidwallpaper.util.Navigator;
import com.google.gson.annotations.SerializedName;

public class MessageBean {
    /**
     * Values of the type field that showDetail and isable switch on; isable also accepts type 0,
     * which has no named constant.
     */
    private static final int COMEND = 6;
    private static final int VERSION = 5;
    private static final int EVENT = 4;//活动
    private static final int LIKE = 3;
    private static final int WALLPAGER = 2;
    private static final int EXCLUSIVE = 1;

    @SerializedName("user_img_url")
    public String userHeaderUrl;

    @SerializedName("user_name")
    public String userName;

    @SerializedName("datetime")
    public long timeMillis;

    @SerializedName("img_url")
    public String imageUrl;

    @SerializedName("small_img_url")
    public String wallpager;

    public String title;
    public String content;

    public int type;

    @SerializedName("action_id")
    public String actionId;

    @SerializedName("activity")
    private Event event;
    private Version version;

    private boolean able;

    /**
     * Example: type 6 with actionId "42" pushes the talk fragment with pid 42 and imageUrl, while
     * type 3 with actionId "42" leaves the switch and opens content page 42.
     */
    public void showDetail(Context context){
        switch(type){
            case EVENT:{
                // An EVENT with no activity object does nothing, and the return below keeps it
                // from reaching the actionId path.
                if(event != null){
                    ((ActiveDetailFragment_.ActiveDetailFragmentBuilder) ActiveDetailFragment_.newBuilder()
                            .arg("active", event))
                            .createFragment()
                            .pushFragment(context);
                }
                return;
            }
            case VERSION:{
                UpdateVersionDialog.show(context, version);
                return;
            }
            case COMEND:{
                // Integer.valueOf throws on a null or non-numeric actionId, and the empty catch
                // turns that into a tap that does nothing.
                try {
                    TalkWallpaperFragment_.builder()
                            .arg("pid", Integer.valueOf(actionId))
                            .arg("image_url",imageUrl)
                            .build().pushFragment(context);

                }catch (Exception e){}
                return;
            }
            case LIKE:
                break;
            case WALLPAGER:
                break;
            case EXCLUSIVE:
                break;
        }
        // Reached by LIKE, WALLPAGER, EXCLUSIVE and unlisted types; a null or empty actionId opens
        // nothing.
        if(!TextUtils.isEmpty(actionId)) {
            try {
                Navigator.openContentPage(context,
                        Integer.valueOf(actionId));
            }catch (Exception e){}
        }
    }

    /**
     * Only checks that date is non-empty and ignores type.
     */
    public boolean isClockType(){
        return !TextUtils.isEmpty(date);
    }

    public boolean isable(){
        // A message from the current user is never openable, whatever its type.
        if(TextUtils.equals(userId, CommunityManager.getInstance().getCurrentUserId())){
            return false;
        }
        boolean able;
        switch (type){
            case 0:
                able = true;
                break;
            case VERSION:
                able = version != null;
                break;
            case COMEND:{
                able = !TextUtils.isEmpty(actionId) && !TextUtils.isEmpty(imageUrl);
                break;
            }
            // EVENT always reports false here, whether or not event is set.
            case EVENT:
                able = false;
                break;
            case LIKE:
            case WALLPAGER:
            case EXCLUSIVE:
                able = !TextUtils.isEmpty(actionId);
                break;
            default:
                able = false;
        }
        return able;
    }

    /**
     * Read by isClockType; a non-empty value is all it checks.
     */
    public String date;

    //用户id
    @SerializedName("uid")
    public String userId;

    //ID
    public Integer id;
    public Integer remind;

    //操作类型
    public int action;
    public Integer code;

    public Integer pcid;
    public Integer method;
    public Integer clear;
    public Integer data;

}
