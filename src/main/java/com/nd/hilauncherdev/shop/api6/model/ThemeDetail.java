/*
 * Extends a theme list item with detail-page fields such as tags, version, author, size and a list
 * of preview image URLs.
 */
package com.nd.hilauncherdev.shop.api6.model;

import java.util.ArrayList;

public class ThemeDetail extends ThemeItem {

  private static final long serialVersionUID = 1L;

  private String tags;
  private String previewurl;
  private int version;
  /**
   * Starts empty, so getPreviewList returns a list that can be added to; setPreviewList replaces
   * the list object itself and stores a null as given.
   */
  private ArrayList<String> previewList = new ArrayList<String>();
  private String commentUrl;
  private String authorLogo;

  public void setTags(String tags) {
    this.tags = tags;
  }

  public void setVersion(int version) {
    this.version = version;
  }

  public ArrayList<String> getPreviewList() {
    return previewList;
  }

  public void setPreviewList(ArrayList<String> previewList) {
    this.previewList = previewList;
  }

  private String author; // 作者
  private String size; // 大小
  public String getAuthor() {
    return author;
  }

  public void setAuthor(String author) {
    this.author = author;
  }

  public String getSize() {
    return size;
  }

  public void setSize(String size) {
    this.size = size;
  }
}
