package com.umeng.comm.ui.social;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.umeng.comm.core.utils.ResFinder;

/**
 * <p>
 * 普通的AlertDialog列表
 * </p>
 * 
 */
public class AlertDialogs {

    /**
     * 显示一个带有提示信息的确认对话框
     * 
     * @param context 上下文参数
     * @param message 提示信息
     * @param okListener 用户点击确定时需要执行的Listener
     */
    public static void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener okListener) {
        showTwoButtonDialog(context, message, okListener, null);
    }

	/**
	 * 显示一个带有提示信息和两个按钮的提示框
	 * 
	 * @param context 上下文参数
	 * @param message 提示信息
	 * @param okListener 用户点击确定时需要执行的Listener
	 * @param cancelListener 用户点击取消时需要执行的Listener
	 */
    public static void showTwoButtonDialog(Context context, String message, DialogInterface.OnClickListener okListener,
            DialogInterface.OnClickListener cancelListener) {
        // 初始化字符串
        String okButton = ResFinder.getString("umeng_comm_ok");
        String cancelButton = ResFinder.getString("umeng_comm_cancel");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton(okButton, okListener);
        builder.setNegativeButton(cancelButton, cancelListener);
        builder.create().show();
    }
}
