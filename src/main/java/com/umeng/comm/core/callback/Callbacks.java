/*
 * Callback contracts used across the SDK, plus click listeners that run a click only once the
 * current user has been confirmed as logged in. A listener's click goes to
 * LoginHelper.fetchCurrentUser, and the subclass hook runs only when the response code is 0.
 * Otherwise the failure is shown as a toast or written to the log. LoginClickableSpan cannot
 * extend LoginClickHandler because it already extends ClickableSpan, so it holds a
 * LoginClickHandler in a field and forwards clicks to it.
 */
package com.umeng.comm.core.callback;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.LoginResponse;
import com.umeng.comm.core.utils.CommLogger;
import com.umeng.comm.core.utils.LoginHelper;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.core.utils.ToastUtils;

/**
 * SDK中定义一些回调方法
 */
public abstract class Callbacks {

    /**
     * Define the CodeCallback interface
     */
    public static interface CodeCallback {
        /**
         * 调用该接口时返回响应码
         * 
         * @param code
         */
        public void onCode(int code);
    }

    /**
     * Define the ResultCallback interface
     *
     */
    public static interface ResultCallback<T> {
        /**
         * 调用该接口时返回响应码和对象
         * 
         */
        public void onResult(int code, T resultObject);
    }

    /**
     * Define the ErrorCallback interface
     *

     */
    public static interface ErrorCallback {
        /**
         * 调用该接口时返回错误码和错误信息
         * 
         * @param code
         * @param msg
         */
        public void onError(int code, String msg);
    }

    /**
     * Define the TypedCallback interface
     *

     * @param <T> child for Response
     */
    public static interface TypedCallback<T> {

        /**
         * Called with the response of the request.
         */
        public void onSuccess(T response);

        /**
         * Called when the request starts, before onSuccess.
         */
        public void onFinish();
    }

    /**
     * Define a abstract class implements TypedCallback with an empty onFinish()
     *
     * @param <T> child for Response
     */
    public static abstract class SimpleCallback<T> implements TypedCallback<T> {

        /**
         * The empty onFinish lets subclasses implement only onSuccess, which is how the login
         * checks below build their callbacks.
         */
        @Override
        public void onFinish() {
        }
    }

    /*
     * Define the ResponseCallback interface
     *
     */
    public static interface ResponseCallback extends TypedCallback<Response> {

    }

    /**
     * Define a handler for LoginClick {@link LoginClickListener} and {@link LoginItemClickListener}
     */
    abstract static class LoginClickHandler {

        /**
         * 点击按钮时检查登录状态的函数：已登录时才处理点击事件
         * 
         * @param view
         */
        public final void onClick(final View view) {
            
            // A null view gives a null context. That context goes to fetchCurrentUser and also
            // decides whether a failure is shown as a toast or only logged.
            final Context callerContext = view != null? view.getContext() : null;

            // The click action runs inside this asynchronous callback, so onLoggedInClick may run
            // after onClick has returned.
            LoginHelper.fetchCurrentUser(callerContext, new SimpleCallback<LoginResponse>() {

                @Override
                public void onSuccess(LoginResponse response) {
                    // 已经登录
                    if (response.code == 0) {
                        // With code 0 the click goes ahead. Any other code shows a toast only when
                        // a context exists and the code is not 40000, and otherwise logs the
                        // failure message.
                        onLoggedInClick(view);
                    } else if (callerContext != null && response.code != 40000) {
                        ToastUtils.showToast("umeng_comm_login_failed");
                    } else {
                        CommLogger.error("", ResFinder.getString("umeng_comm_login_failed"));
                    }
                }
            });
        }

        /**
         * 已经处于登录状态，处理点击事件
         * 
         * @param view
         */
        protected abstract void onLoggedInClick(View view);
    }

    /**
     * 该抽象类用于登录时检查点击事件：点击时先检查登录状态，已经登录才处理点击事件
     */
    public static abstract class LoginClickListener extends LoginClickHandler implements View.OnClickListener {
    }

    /**
     * 该抽象类用于登录时检查列表项点击事件：点击时先检查登录状态，已经登录才转发其点击事件
     */
    public static abstract class LoginItemClickListener implements AdapterView.OnItemClickListener {

        /**
         * Runs the same login check as LoginClickHandler.onClick but passes the position on to
         * onItemClickLoggedIn. The parent and id are not forwarded.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, final View view,
                final int position, long id) {
            
            final Context callerContext = view != null? view.getContext() :null;

            LoginHelper.fetchCurrentUser(callerContext, new SimpleCallback<LoginResponse>() {

                @Override
                public void onSuccess(LoginResponse response) {
                    // 已经登录
                    if (response.code == 0) {
                        onItemClickLoggedIn(view, position);
                    } else if (callerContext != null && response.code != 40000) {
                        ToastUtils.showToast("umeng_comm_login_failed");
                    } else {
                        CommLogger.error("", ResFinder.getString("umeng_comm_login_failed"));
                    }
                }
            });
        }

        /**
         * 已经处于登录状态，处理点击事件
         * 
         * @param view
         * @param position
         */
        protected abstract void onItemClickLoggedIn(View view, int position);
    }

    /**
     * 用于检查ClickableSpan的登录状态，已经登录则执行点击。
     */
    public static abstract class LoginClickableSpan extends ClickableSpan {

        /**
         * The anonymous subclass sends the logged-in click back to this span's onClickLoggedIn, so
         * the span reuses the handler's check and its toast or log handling.
         */
        LoginClickHandler loginHandler = new LoginClickHandler() {

            @Override
            protected void onLoggedInClick(View view) {
                LoginClickableSpan.this.onClickLoggedIn(view);

            }
        };

        /**
         * Declared final so subclasses cannot skip the login check. They put their click action in
         * onClickLoggedIn instead.
         */
        @Override
        public final void onClick(final View widget) {
            loginHandler.onClick(widget);
        }

        /**
         * 已经处于登录状态，处理点击事件
         * 
         * @param view
         */
        protected abstract void onClickLoggedIn(View view);
    }
}
