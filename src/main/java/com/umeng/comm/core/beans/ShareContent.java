package com.umeng.comm.core.beans;

/**
 * What a share service is asked to share.
 */
public class ShareContent {
}
