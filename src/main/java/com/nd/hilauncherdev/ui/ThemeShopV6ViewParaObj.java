/*
 * Serializable parameters sent as the "paraObj" extra to choose a theme list and its title.
 */
package com.nd.hilauncherdev.ui;

import com.nd.hilauncherdev.shop.api6.model.ThemeCataEnum;

import java.io.Serializable;

public class ThemeShopV6ViewParaObj implements Serializable {

    private static final long serialVersionUID = 1L;

    public int rid;
    public String title;
    public ThemeCataEnum themeCataEnum = ThemeCataEnum.RANKING_FREE;

}
