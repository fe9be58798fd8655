/*
 * Holds a single integer id and nothing else.
 */
package com.norvania.androidwallpaper.models;

public class ActiveBean {
    public int id;
}
