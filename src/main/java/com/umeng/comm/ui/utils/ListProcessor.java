/*
 * Callback that receives a list of beans and returns the list to use.
 */
package com.umeng.comm.ui.utils;

import com.umeng.comm.core.beans.CommBean;

import java.util.List;

public interface ListProcessor<T extends CommBean> {
	
	public List<T> process(List<T> oldlst);

}
