/*
 * Serializable paging state with public fields, starting at page 1 with no records.
 */
package com.nd.hilauncherdev.shop.api6.net;

import java.io.Serializable;

/**
 * 分页信息
 */
public class PageInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 当前页, 从1开始 */
    public int currentPageNum = 1;

    /** 总记录数 */
    public int totalRecordNums = 0;
}
