package com.umeng.comm.core.beans;

/**
 * A community object that can be written to the local database.
 */
public interface CommBean {

    /**
     * Saves this object, and the records it owns, to the local database.
     */
    void persist();
}
