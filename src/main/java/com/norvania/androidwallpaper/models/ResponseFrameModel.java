/*
 * Generic wrapper whose one package-private field holds a response payload of type T.
 */
package com.norvania.androidwallpaper.models;

public class ResponseFrameModel<T> {
    T response;
}
