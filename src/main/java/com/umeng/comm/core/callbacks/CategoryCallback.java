package com.umeng.comm.core.callbacks;

import com.umeng.comm.core.beans.Category;
import com.umeng.comm.core.callback.Callbacks.SimpleCallback;

import java.util.List;

/**
 * 类型的方法回调接口。
 */
public interface CategoryCallback {
    /**
     * 加载所有分类
     * 
     * @param callback
     */
    void loadCategories(SimpleCallback<List<Category>> callback);
}
