/*
 * A bottom-style confirm dialog with a title, an optional message and two buttons. The static show
 * methods store the texts in the argument bundle, putting the optional ones only when non-empty,
 * and set the click and dismiss listeners on the instance. onViewCreated then fills the layout
 * from the bundle and wires both buttons to call their listener and close. The dismiss listener
 * runs from onDestroyView.
 */
package com.norvania.androidwallpaper.fragments.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;

/**
 * 底部弹窗
 */
public class SimpleBottomDialog extends DialogFragment {

    /**
     * Bundle keys. Only TITLE_KEY is always present; the other three appear only when their text
     * is non-empty.
     */
    private static final String TITLE_KEY = "BUNDLE_TITLE";
    private static final String MESSAGE_KEY = "BUNDLE_MESSAGE";

    private static final String CANCEL_KEY = "BUNDLE_CANCEL";

    private static final String SURE_KEY = "BUNDLE_SURE";


    private View.OnClickListener cancelListener;
    private View.OnClickListener sureListener;

    private DialogInterface.OnDismissListener dismissListener;


    public static void show(FragmentManager fragmentManager, String title, View.OnClickListener listener, DialogInterface.OnDismissListener dismissListener) {
        // Short form with no message, the layout's default button texts and no cancel listener;
        // listener becomes the sure listener. For example, show(fm, "t", l, d) leaves only
        // TITLE_KEY in the bundle, and l runs when the suer button is tapped.
        show(fragmentManager, title, null, null, null, null, listener, dismissListener);
    }


    public static void show(FragmentManager fragmentManager, String title, String message, String cancelText, View.OnClickListener cancelListener, String sureText, View.OnClickListener sureListener, DialogInterface.OnDismissListener dismissListener) {
        SimpleBottomDialog dialogFragment = new SimpleBottomDialog();
        Bundle bundle = new Bundle();
        // Put even when title is null, so the title view is always set and is cleared in that
        // case.
        bundle.putString(TITLE_KEY, title);
        if (!TextUtils.isEmpty(message)) {
            bundle.putString(MESSAGE_KEY, message);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            bundle.putString(CANCEL_KEY, cancelText);
        }
        if (!TextUtils.isEmpty(sureText)) {
            bundle.putString(SURE_KEY, sureText);
        }
        // The texts go in the arguments, while the listeners are held only in fields of this
        // instance.
        dialogFragment.setArguments(bundle);
        dialogFragment.setCancelListener(cancelListener);
        dialogFragment.setSureListener(sureListener);
        dialogFragment.setDismissListener(dismissListener);
        dialogFragment.show(fragmentManager, "SimpleBottomDialog");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the dialog window holds the view.
        return inflater.inflate(R.layout.dialog_simple, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Always non-null when the dialog comes from show. Without arguments the raw layout stays
        // and neither button gets a handler.
        if (bundle != null) {
            TextView textView = (TextView) view.findViewById(R.id.title);
            String title = bundle.getString(TITLE_KEY);
            textView.setText(title);

            // Without a message, the layout's own message text stays.
            if (bundle.containsKey(MESSAGE_KEY)) {
                String message = bundle.getString(MESSAGE_KEY);
                TextView messageView = (TextView) view.findViewById(R.id.message);
                messageView.setText(message);
            }

            TextView cancelBtn = (TextView) view.findViewById(R.id.cancel);
            // The button text is replaced only if one was supplied; otherwise the layout default
            // shows.
            if (bundle.containsKey(CANCEL_KEY)) {
                String cancelText = bundle.getString(CANCEL_KEY);
                cancelBtn.setText(cancelText);
            }
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View btn) {
                    // The listener runs before dismiss; a null listener only closes the dialog.
                    if (cancelListener != null) {
                        cancelListener.onClick(btn);
                    }
                    dismiss();
                }
            });

            TextView sureBtn = (TextView) view.findViewById(R.id.suer);
            if (bundle.containsKey(SURE_KEY)) {
                String sureText = bundle.getString(SURE_KEY);
                sureBtn.setText(sureText);
            }
            sureBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View btn) {
                    if (sureListener != null) {
                        sureListener.onClick(btn);
                    }
                    dismiss();
                }
            });
        }
    }


    @Override
    public void onDestroyView() {
        if (dismissListener != null) {
            // Runs on every view teardown, whichever button closed the dialog, and before super so
            // that getDialog() still returns the dialog.
            dismissListener.onDismiss(getDialog());
        }
        super.onDestroyView();
    }

    public void setCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }

    public void setSureListener(View.OnClickListener sureListener) {
        this.sureListener = sureListener;
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
