/*
 * Declares an empty class with no fields or methods.
 */
package com.norvania.androidwallpaper.network;

public class Placeholder {
}
