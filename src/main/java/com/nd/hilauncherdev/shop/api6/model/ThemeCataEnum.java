package com.nd.hilauncherdev.shop.api6.model;

/**
 * Category selector for theme list requests; DEFAULT is the value to use when no other category
 * applies.
 */
public enum ThemeCataEnum {
  NEW_THEME,//最新
  DAILYRECOMMENT,//每日推荐
  RANKING_BOUGHT,//  排行付费
  RANKING_FREE,//排行免费
  RANKING_BOY,//排行男生
  RANKING_GIRL,//排行女生
  THEMECATAGORY,//分类
  THEME_TAG,//标签
  THEME_TAGIDS,
  COLLECTIONTHEME, // 主题合集
  SEARCH,//搜索
  MODULE_CATAGORY, //专题
  EVENTPLAN,//活动专页专用
  DEFAULT
}
