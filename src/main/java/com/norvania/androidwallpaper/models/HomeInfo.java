/*
 * Turns the wallpaper home payload into the ordered list of cards the tab shows. Sections backed
 * by a list are wrapped into BannerCardBean, VerticalColumn, HotSearches or LookAround only when
 * the list is non-empty. Single-object sections are added whenever they are non-null, and two
 * type-10 divider cards are always added. The private fields have no setters here, so getCardItems
 * is the only way their content leaves the object.
 */
package com.norvania.androidwallpaper.models;

import android.text.TextUtils;

import com.norvania.androidwallpaper.fragments.maintab.card.CardItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 壁纸tab页内容类型列表
 */
public class HomeInfo implements Serializable {

    private Version version;// 壁纸库最新版信息
    private List<Banner> topBanner; // 轮播图列表
    private List<Image> hotKeyword; //热门搜索信息列表
    private Album albumList;// 实体类(组合在专辑列表 热门专辑 最新专辑)
    private List<Image> verticalList;//竖屏壁纸列表
    private List<Image> seeSomething;//敬请期待/为你推荐
    private Event activityList;//活动列表
    private Ad buttomBanner;//底部广告条
    private WallWord wallwordsList;//大家都在说列表
    private TodayRank dailyRanking;//每日排行Bean
    //壁纸配置信息显示
    public int showThemeIcon;//主题（主题按钮）0:不显示;1:显示
    public int showAppIcon;//壁纸（app安装按钮）0:不显示;1:显示

    /**
     * Returns null for a null or empty list so getCardItems can skip the section; the other three
     * card helpers work the same way.
     */
    private BannerCardBean getTopBannerCard() {
        BannerCardBean bean = null;
        if (topBanner != null && topBanner.size() > 0) {
            bean = new BannerCardBean();
            bean.list = topBanner;
        }
        return bean;
    }

    private VerticalColumn getVerticalColumnCard() {
        VerticalColumn card = null;
        if (verticalList != null && verticalList.size() > 0) {
            card = new VerticalColumn();
            card.list = verticalList;
        }
        return card;
    }

    private HotSearches getHotSearchesCard() {
        HotSearches card = null;
        if (hotKeyword != null && hotKeyword.size() > 0) {
            card = new HotSearches();
            card.list = hotKeyword;
        }
        return card;
    }

    private LookAround getLookAroundCard() {
        LookAround card = null;
        if (seeSomething != null && seeSomething.size() > 0) {
            card = new LookAround();
            card.list = seeSomething;
        }
        return card;
    }

    /**
     * The order is fixed: banner, version, album, activity, divider, wall words, vertical column,
     * hot searches, daily ranking, look-around, bottom ad, divider. Example: a payload with only a
     * two-item topBanner and buttomBanner gives [BannerCardBean, divider, Ad, divider], and an
     * empty payload still yields the two dividers.
     */
    public List<CardItem> getCardItems(boolean showVersionDialog) {
        List<CardItem> list = new ArrayList<>();
        BannerCardBean banner = getTopBannerCard();
        if (banner != null) {
            list.add(banner);//轮播图
        }
        // The version card appears only when the caller asks for it and the version has a
        // non-empty url.
        if (version != null && !TextUtils.isEmpty(version.url) && showVersionDialog) {
            list.add(version);//版本更新
        }
        if (albumList != null) {
            list.add(albumList); //组合专辑列表
        }
        if (activityList != null) {
            list.add(activityList); //活动列表
        }
        //分割线
        CardItem card = new CardItem() {
            @Override
            public int getCardType() {
                return 10;
            }
        };
        list.add(card);

        if (wallwordsList != null) {
            list.add(wallwordsList); //大家都在说 列表
        }
        VerticalColumn column = getVerticalColumnCard();
        if (column != null) {
            list.add(column); //竖屏精选列表
        }
        HotSearches hot = getHotSearchesCard();
        if (hot != null) {
            list.add(hot); //热门搜索列表
        }
        if (dailyRanking != null) {
            list.add(dailyRanking); //每日排行
        }
        LookAround look = getLookAroundCard();
        if (look != null) {
            list.add(look); //敬请期待列表
        }
        if (buttomBanner != null) {
            list.add(buttomBanner); //底部广告
        }
        //分割线
        CardItem card2 = new CardItem() {
            @Override
            public int getCardType() {
                return 10;
            }
        };
        list.add(card2);
        return list;
    }


}
