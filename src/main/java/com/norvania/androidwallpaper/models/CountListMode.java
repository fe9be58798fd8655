/*
 * Pairs a count with a list of any type T.
 */
package com.norvania.androidwallpaper.models;

public class CountListMode<T> {

    public int count;
    public T list;
}
