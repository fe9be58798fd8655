/*
 * Gson-mapped model that extends BaseModel with a single title field.
 */
package com.norvania.androidwallpaper.models;

public class PreferenceColumnModel extends BaseModel {
    public String title;
}
