/*
 * Node in a tree of theme categories: id, name, URL and child nodes, whose list starts empty.
 */
package com.nd.hilauncherdev.shop.api6.model;

import java.util.ArrayList;

public class ThemeCategoryNode {
  public int catId;
  public String catName;
  public String catUrl;
  public ArrayList<ThemeCategoryNode> subCategories;

  public ThemeCategoryNode() {
    subCategories = new ArrayList<ThemeCategoryNode>();
  }
}
