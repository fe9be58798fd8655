/*
 * Base executor that holds a main-thread Handler, so subclasses can run requests on worker threads
 * yet call back on the UI thread. notifyStart and deliverResult both post through it, and
 * parseResponse turns the reply JSON into a processed Response.
 */
package com.umeng.comm.core.nets.executors;

import android.os.Handler;
import android.os.Looper;

import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

/**
 * 网络请求逻辑执行器
 *
 */
public abstract class RequestExecutor {
    
    /**
     * Static and bound to the main Looper, so every Runnable posted through it runs on the UI
     * thread, whichever executor posts it.
     */
    protected static Handler mainHandler = new Handler(Looper.getMainLooper());
    
    /**
     * 启动请求
     * 
     * @param request
     *            http请求体
     */
    abstract public <T extends Response> void execute(Request<T> request);

    /**
     * 同步执行http请求
     * 
     * @param request
     *            http请求体
     * @return 返回接口调用结果
     */
    abstract public <T extends Response> T executeSync(Request<T> request);
    
    /**
     * 通知开始执行请求
     * @param request
     */
    protected void notifyStart(Request<?> request) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                request.onStart();
            }
        });
    }
    
    /**
     * 解析返回的数据
     * @param request
     * @param jsonObject
     * @return
     */
    protected Response parseResponse(Request<?> request, JSONObject jsonObject) {
        // request.parse gets the JSON as given, including null; process() runs only when parse
        // returns a result.
        Response t = request.parse(jsonObject);
        if (t != null) {
            t.process();
        }
        return t;
    }
    
    /**
     * 将返回的处理结果发送给主线程
     * @param request
     * @param response
     */
    protected <T extends Response> void deliverResult(final Request<T> request, final T response) {
        mainHandler.post(new Runnable() {
            
            @Override
            public void run() {
                request.deliver(response);
            }
        });
    }
}
