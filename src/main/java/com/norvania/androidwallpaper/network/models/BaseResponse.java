package com.norvania.androidwallpaper.network.models;

/**
 * 接口的返回实体
 */

public class BaseResponse {
}
