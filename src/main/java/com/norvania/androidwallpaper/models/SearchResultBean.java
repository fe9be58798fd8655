/*
 * A page of search results: the matched keywords plus the total from JSON total_count.
 */
package com.norvania.androidwallpaper.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SearchResultBean implements Serializable {
    public List<Keyword> data;
    @SerializedName("total_count")
    public int totalCount;
}
