/*
 * Keeps named implementations of a subsystem together with a fallback. getService returns the
 * implementation stored under currentKey. Failing that, it returns the first entry the HashMap
 * iterates, or defaultService when the map is empty. register and registerAsCurrent both overwrite
 * an entry with the same key after logging.
 */
package com.umeng.comm.core.services;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.umeng.comm.core.utils.CommLogger;

/**
 * 系统组件的管理类基类
 * 
 * @param <T>
 */
public abstract class ServiceHolder<T> {

    private Map<String, T> serviceMap = new HashMap<String, T>();

    /**
     * Protected so that subclasses can replace it, as the reflective loaders do; it is returned
     * only while serviceMap is empty.
     */
    protected T defaultService;

    private String currentKey;

    public ServiceHolder(T defaultService) {
        this.defaultService = defaultService;
    }

    public ServiceHolder<T> register(String key, T service) {
        warnIfDuplicate(key, service);
        serviceMap.put(key, service);
        return this;
    }

    /**
     * 以实现类的简单类名为key注册,并设为当前服务
     * 
     * @param t
     */
    public void registerAsCurrent(T t) {
        if (t != null) {
            // The key is the simple class name, so two classes with the same simple name in
            // different packages share one slot.
            currentKey = t.getClass().getSimpleName();
            warnIfDuplicate(currentKey, t);
            serviceMap.put(currentKey, t);
        }
    }

    /**
     * 存在相同的key时输出警告,可能是某些地方将某些类注册了多次.
     * 
     * @param key
     * @param t
     */
    private void warnIfDuplicate(String key, T t) {
        if (serviceMap.containsKey(key)) {
            CommLogger.info("", "### 重复注入子系统实现,请检查是否有问题" + ", " + "impl = " + t);
        }
    }

    public T get(String key) {
        return serviceMap.get(key);
    }

    public void setCurrentKey(String currentKey) {
        this.currentKey = currentKey;
    }

    public String getCurrentKey() {
        return currentKey;
    }

    public T getService() {
        return serviceMap.containsKey(currentKey) ? serviceMap.get(currentKey) : findFirstService();
    }

    /**
     * 查找第一个注册的服务,如果没有注册服务则返回默认实现的服务
     * 
     * @return
     */
    private T findFirstService() {
        T t;
        if (serviceMap.size() == 0) {
            t = defaultService;
        } else {
            Iterator<String> iterator = serviceMap.keySet().iterator();
            // HashMap order is not insertion order. For example, with keys a and b and no matching
            // currentKey, either one may be returned.
            t = iterator.hasNext() ? serviceMap.get(iterator.next()) : defaultService;
        }
        return t;
    }

    /**
     * 打印子系统实现
     */
    public void printServices() {
        Iterator<String> iterator = serviceMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            T impl = serviceMap.get(key);
            CommLogger.info("", "### " + this.getClass().getSimpleName() + ",   sdk key : " + key + ", sdk : " + impl);
        }
    }

}
