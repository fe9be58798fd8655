/*
 * Response holding an id and a code; code stays -1 unless it is set.
 */
package com.norvania.androidwallpaper.models;

public class CodeResponseModel {

    public String id;
    public int code =-1;
}
