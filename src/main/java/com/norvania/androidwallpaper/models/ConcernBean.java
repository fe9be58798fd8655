package com.norvania.androidwallpaper.models;

/**
 * 我的关注
 */

public class ConcernBean {
}
