/*
 * Defines four states in declared order, with ordinals from 0 for READ to 3 for FINISHED.
 */
package com.norvania.androidwallpaper.constants;

public enum Status {
    READ,
    PENDING,
    RUNNING,
    FINISHED,
}
