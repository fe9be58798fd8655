/*
 * Adds nothing to BaseModel beyond its isInsertion flag.
 */
package com.norvania.androidwallpaper.models;

public class FansModel extends BaseModel {
}
