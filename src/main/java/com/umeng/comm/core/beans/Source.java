/*
 * Names the account systems and maps them to and from their lower-case stored form.
 */
package com.umeng.comm.core.beans;

import java.util.Locale;

/**
 * The account system a user signed in with. The lower-case name is what the server and the
 * local store keep.
 */
public enum Source {
    SINA, QQ, WEIXIN, OTHER;

    @Override
    public String toString() {
        return name().toLowerCase(Locale.US);
    }

    /**
     * Reads a stored source; an unknown or empty value gives OTHER.
     */
    public static Source fromString(String value) {
        for (Source source : values()) {
            // equalsIgnoreCase matches any case, so Weixin and WEIXIN both give WEIXIN; a null
            // value matches nothing and gives OTHER.
            if (source.toString().equalsIgnoreCase(value)) {
                return source;
            }
        }
        return OTHER;
    }
}
