/*
 * Shows a card-style confirm dialog with a title, a message and two buttons. Callers fill a
 * SimpleDialogBuilder, whose show() puts the non-empty texts into the fragment arguments and hands
 * the callbacks straight to the new fragment before showing it. Once the views are bound,
 * setupViews reads the arguments back and overwrites layout text only for keys that are present,
 * so missing or empty values keep the layout's own text. A button click dismisses the dialog first
 * and then runs that button's callback. The dismiss listener runs from onDestroyView, and the
 * static show* helpers are presets built on the builder.
 */
package com.norvania.androidwallpaper.fragments.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 缺省Card风格对话框
 */
@EFragment(R.layout.dialog_card_layout)
public class SimpleDialogFragment extends DialogFragment {

    /**
     * Set only through setDismissListener and invoked from onDestroyView with this fragment's
     * dialog.
     */
    DialogInterface.OnDismissListener dismissListener;

    /**
     * Run after the sure button has dismissed the dialog; when null, the click only dismisses.
     */
    ButtonClickCallback sureListener;

    /**
     * Counterpart of sureListener for the cancel button.
     */
    ButtonClickCallback cancelListener;

    /**
     * Receives the fragment as well as the clicked view, so a callback can act on the dialog,
     * which is already being dismissed when it is called.
     */
    public interface ButtonClickCallback {
        void onClick(DialogFragment dialog, View view);
    }

    /**
     * These keys are shared by SimpleDialogBuilder.show, which writes them, and setupViews, which
     * reads them; renaming only one side makes getString return null, and the text quietly falls
     * back to the layout default.
     */
    private static final String TITLE_ARG = "TITLE";
    private static final String MESSAGE_ARG = "MESSAGE";
    private static final String CANCEL_ARG = "CANCEL";
    private static final String SURE_ARG = "SURE";

    /**
     * Null until the view is bound, so the setText helpers below must not be called with non-empty
     * text before binding.
     */
    @ViewById(R.id.title)
    TextView titleView;

    @ViewById(R.id.message)
    TextView messageView;

    @ViewById(R.id.cancel)
    Button cancelButton;

    @ViewById(R.id.sure)
    Button sureButton;


    /**
     * Holds dialog settings; every setter returns the builder so calls chain, and nothing happens
     * until show(). Later setters overwrite earlier ones: setSureText after setSureButton replaces
     * the label but keeps the listener.
     */
    public static class SimpleDialogBuilder {

        String title;

        String message;

        String cancelText;

        String sureText;

        ButtonClickCallback sureListener;

        ButtonClickCallback cancelListener;

        DialogInterface.OnDismissListener dismissListener;

        public SimpleDialogBuilder setTitle(String title) {
            this.title = title;
            return SimpleDialogBuilder.this;
        }

        public SimpleDialogBuilder setMessage(String message) {
            this.message = message;
            return SimpleDialogBuilder.this;
        }

        public SimpleDialogBuilder setCancelText(String text) {
            this.cancelText = text;
            return SimpleDialogBuilder.this;
        }

        public SimpleDialogBuilder setSureText(String text) {
            this.sureText = text;
            return SimpleDialogBuilder.this;
        }

        /**
         * Sets the label and the callback together; a null listener clears any cancel callback set
         * earlier.
         */
        public SimpleDialogBuilder setCancelButton(String text, ButtonClickCallback listener) {
            this.cancelText = text;
            this.cancelListener = listener;
            return SimpleDialogBuilder.this;
        }

        public SimpleDialogBuilder setSureButton(String text, ButtonClickCallback listener) {
            this.sureText = text;
            this.sureListener = listener;
            return SimpleDialogBuilder.this;
        }

        public SimpleDialogBuilder setSureListener(ButtonClickCallback l) {
            this.sureListener = l;
            return SimpleDialogBuilder.this;
        }

        public SimpleDialogBuilder setCancelListener(ButtonClickCallback l) {
            this.cancelListener = l;
            return SimpleDialogBuilder.this;
        }

        public SimpleDialogBuilder setDismissListener(DialogInterface.OnDismissListener l) {
            this.dismissListener = l;
            return SimpleDialogBuilder.this;
        }

        /**
         * Empty or null texts are left out of the arguments, so the dialog keeps the layout's text
         * for them; for example, title "Note" with message "" stores only the TITLE key. Listeners
         * are not put into the arguments but are set directly on the created instance.
         */
        public void show(FragmentManager fragmentManager, String tag) {
            SimpleDialogFragment_.SimpleDialogFragmentBuilder builder = SimpleDialogFragment_.newBuilder();
            if (!TextUtils.isEmpty(title)) {
                builder.arg(TITLE_ARG, title);
            }
            if (!TextUtils.isEmpty(message)) {
                builder.arg(MESSAGE_ARG, message);
            }
            if (!TextUtils.isEmpty(sureText)) {
                builder.arg(SURE_ARG, sureText);
            }
            if (!TextUtils.isEmpty(cancelText)) {
                builder.arg(CANCEL_ARG, cancelText);
            }
            // create() returns a new fragment with the collected arguments attached.
            SimpleDialogFragment fragment = builder.create();
            if (sureListener != null) {
                fragment.setSureListener(sureListener);
            }
            if (cancelListener != null) {
                fragment.setCancelListener(cancelListener);
            }
            if (dismissListener != null) {
                fragment.setDismissListener(dismissListener);
            }
            fragment.show(fragmentManager, tag);
        }
    }


    /**
     * 显示注销对话框
     */
    public static void showLogoutDialog(FragmentManager fragmentManager, ButtonClickCallback sureListener, DialogInterface.OnDismissListener dismissListener) {
        // Title and message are fixed; the caller's callback goes to the cancel-side button, and
        // the sure-side button has no callback, so clicking it only dismisses.
        new SimpleDialogBuilder()
                .setTitle("提示")
                .setMessage("是否注销当前用户?")
                .setCancelButton("确定", sureListener)
                .setSureButton("取消", null)
                .setDismissListener(dismissListener)
                .show(fragmentManager, "LogoutDialog");
    }


    /**
     * 显示删除专辑对话框
     */
    public static void showDeleteAlbumsDialog(FragmentManager fragmentManager, String message, ButtonClickCallback sureListener, DialogInterface.OnDismissListener dismissListener) {
        // Same button setup as showLogoutDialog, but the caller supplies the message; an empty
        // message keeps the layout's default text.
        new SimpleDialogBuilder()
                .setTitle("提示")
                .setMessage(message)
                .setCancelButton("确定", sureListener)
                .setSureButton("取消", null)
                .setDismissListener(dismissListener)
                .show(fragmentManager, "DeleteAlbums");
    }

    /**
     * 显示退出应用对话框
     */
    public static void showExitAppDialog(FragmentManager fragmentManager, String message, ButtonClickCallback sureListener, DialogInterface.OnDismissListener dismissListener) {
        // Differs from showDeleteAlbumsDialog only in the fragment tag.
        new SimpleDialogBuilder()
                .setTitle("提示")
                .setMessage(message)
                .setCancelButton("确定", sureListener)
                .setSureButton("取消", null)
                .setDismissListener(dismissListener)
                .show(fragmentManager, "ExitApp");
    }


    /**
     * 显示下载提示对话框
     */
    public static void showDownloadDialog(FragmentManager fragmentManager, String message, ButtonClickCallback sureListener, DialogInterface.OnDismissListener dismissListener) {
        // Same pattern with a different cancel-side label and its own tag.
        new SimpleDialogBuilder()
                .setTitle("提示")
                .setMessage(message)
                .setCancelButton("继续", sureListener)
                .setSureButton("取消", null)
                .setDismissListener(dismissListener)
                .show(fragmentManager, "DownLoad");
    }

    /**
     * Runs after the views are bound and reads back the keys written by SimpleDialogBuilder.show;
     * a skipped key yields null, and that view is left unchanged.
     */
    @AfterViews
    void setupViews() {
        Bundle argMap = getArguments();
        String title = argMap.getString(TITLE_ARG);
        String message = argMap.getString(MESSAGE_ARG);
        String cancel = argMap.getString(CANCEL_ARG);
        String sure = argMap.getString(SURE_ARG);
        setTitleText(title);
        setMessageText(message);
        setCancelText(cancel);
        setSureText(sure);
    }

    @Click(R.id.sure)
    void onSureClicked(View v) {
        // Dismissing before the callback means the callback runs while the dialog is already
        // closing; allowing state loss lets the click dismiss even after the host has saved its
        // state.
        dismissAllowingStateLoss();
        if (sureListener != null) {
            sureListener.onClick(SimpleDialogFragment.this, v);
        }
    }

    @Click(R.id.cancel)
    void onCancelClicked(View v) {
        dismissAllowingStateLoss();
        if (cancelListener != null) {
            cancelListener.onClick(SimpleDialogFragment.this, v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the dialog window no title bar and a transparent background, so only the layout's
        // card is visible.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
    }

    /**
     * Ignores empty or null text, keeping whatever the view already shows.
     */
    public void setTitleText(String titleText) {
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }
    }

    private void setMessageText(String messageText) {
        if (!TextUtils.isEmpty(messageText)) {
            messageView.setText(messageText);
        }
    }

    /**
     * Same empty-text rule as setTitleText.
     */
    public void setSureText(String text) {
        if (!TextUtils.isEmpty(text)) {
            sureButton.setText(text);
        }
    }

    public void setCancelText(String text) {
        if (!TextUtils.isEmpty(text)) {
            cancelButton.setText(text);
        }
    }

    /**
     * Replaces any earlier callback; it is read only at click time, so it can be set after show().
     */
    public void setSureListener(ButtonClickCallback l) {
        this.sureListener = l;
    }

    public void setCancelListener(ButtonClickCallback l) {
        this.cancelListener = l;
    }

    public void setDismissListener(DialogInterface.OnDismissListener l) {
        dismissListener = l;
    }

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView, while getDialog() still returns this fragment's dialog.
        if (dismissListener != null) {
            dismissListener.onDismiss(getDialog());
        }
        super.onDestroyView();
    }
}
