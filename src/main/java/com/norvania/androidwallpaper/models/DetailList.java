/*
 * Serializable bundle of images with the current position and their source; isLoadMore starts
 * true.
 */
package com.norvania.androidwallpaper.models;

import java.io.Serializable;
import java.util.List;

//存储相关Image列表及位置
public class DetailList implements Serializable {

    public List<Image> data;//数据列表
    public int position;
    public int source; //数据来源
    public String sourceId; //关键字；专辑id
    public int order;
    public boolean isLoadMore = true;
}
