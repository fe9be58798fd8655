/*
 * Maps each home-card type constant to the view holder that renders it, inflating that card's
 * layout against the RecyclerView parent without attaching it. create switches on these constants
 * as the viewType. Insertion rows are the exception: they get an anonymous holder around an
 * InsertionItemView_ built in code, whose bindData does nothing and which is marked not
 * recyclable.
 */
package com.norvania.androidwallpaper.fragments.maintab.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.views.widgets.items.InsertionItemView_;

//首页卡片类型常量及ViewHolder工厂
public class CardFactory {
    /**
     * The constants run from 0 to 10 with no gaps; any other viewType matches no case in create.
     */
    public static final int TYPE_BANNER = 0;   //轮播图
    public static final int TYPE_DIALOG = 1;    //提示更新
    public static final int TYPE_TODAY_ALBUM = 2; //今日专辑
    public static final int TYPE_LATEST_EVENTS = 3;   //壁纸活动
    public static final int TYPE_MURAL_BOX = 4;   //留言板
    public static final int TYPE_VERTICAL_COLUMN = 5;   //今日壁纸
    public static final int TYPE_SEARCHES = 6;  //热度搜索
    public static final int TYPE_TODAY_LIST = 7;  //今日榜单
    public static final int TYPE_LOOK_AROUND = 8;  //逛一逛
    public static final int TYPE_AD = 9;  //广告
    public static final int TYPE_INSERTION = 10;

    /**
     * An unlisted viewType leaves cardViewHolder null, and that null is returned to the caller.
     */
    public static CardViewHolder create(Context context, ViewGroup parent, int viewType) {
        CardViewHolder cardViewHolder = null;
        switch (viewType) {
            case TYPE_BANNER:
                cardViewHolder = new BannerCardViewHolder(inflateCard(context, parent, R.layout.card_banner));
                break;
            case TYPE_DIALOG:
                cardViewHolder = new VersionCardViewHolder(inflateCard(context, parent, R.layout.card_dialog));
                break;
            case TYPE_TODAY_ALBUM:
                cardViewHolder = new AlbumCardHolder(inflateCard(context, parent, R.layout.card_today_album));
                break;

            case TYPE_LATEST_EVENTS:
                cardViewHolder = new EventCardHolder(inflateCard(context, parent, R.layout.card_latest_events));
                break;
            case TYPE_MURAL_BOX: //留言板
                cardViewHolder = new WallWordCardHolder(inflateCard(context, parent, R.layout.card_mural_box));
                break;
            case TYPE_VERTICAL_COLUMN: //今日壁纸
                cardViewHolder = new VerticalCardHolder(inflateCard(context, parent, R.layout.card_vertical_column));
                break;
            case TYPE_SEARCHES:
                cardViewHolder = new HotSearchCardHolder(inflateCard(context, parent, R.layout.card_searches));
                break;
            case TYPE_TODAY_LIST:
                cardViewHolder = new TodayRankCardHolder(inflateCard(context, parent, R.layout.card_today_list));
                break;
            case TYPE_LOOK_AROUND:
                cardViewHolder = new LookAroundCardHolder(inflateCard(context, parent, R.layout.card_look_around));
                break;
            case TYPE_AD: //广告
                cardViewHolder = new AdCardViewHolder(inflateCard(context, parent, R.layout.card_ad));
                break;
            case TYPE_INSERTION:    //插入项，不复用
                // Uses the parent's context rather than the context argument, and builds the view
                // in code instead of inflating a layout.
                cardViewHolder = new CardViewHolder(InsertionItemView_.build(parent.getContext())) {
                    @Override
                    public void bindData(CardItem item) {
                    }
                };
                // Non-recyclable, so RecyclerView will not reuse this holder for another position
                // once it is detached.
                cardViewHolder.setIsRecyclable(false);
                break;
        }
        return cardViewHolder;
    }

    /**
     * attachToRoot is false: parent only supplies layout params, and RecyclerView attaches the
     * view itself.
     */
    private static View inflateCard(Context context, ViewGroup parent, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }
}
