/*
 * Extends ShareDialog to inflate dialog_share, bind the qq, wechat, cancel and sina buttons to
 * their handlers, and then run initShare. It registers with its own OnViewChangedNotifier in
 * onCreate and keeps the inflated root in onCreateView. It fires the notifier from onViewCreated,
 * so onViewChanged can find the buttons through the overridden findViewById. The nested builder
 * creates the instance and sets the arguments that hold the share URL.
 */
package com.norvania.androidwallpaper.fragments.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvania.androidwallpaper.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShareDialog_
        extends ShareDialog
        implements HasViews, OnViewChangedListener {


    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();
    private View rootView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes notifier_ current only for super.onCreate, so registerListener attaches to it,
        // then restores the previous notifier.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(notifier_);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public View findViewById(int id) {
        // There is no root before onCreateView or after onDestroyView, so null is returned then.
        if (rootView_ == null) {
            return null;
        }
        return rootView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super gives no view, so dialog_share is inflated without attaching; the dialog adds it.
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.dialog_share, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        // Dropped before super so lookups end with the view.
        rootView_ = null;
        super.onDestroyView();
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged now that the root exists.
        notifier_.notifyViewChanged(this);
    }

    public static ShareDialogBuilder builder() {
        return new ShareDialogBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves that button unbound rather than failing.
        View view_qq = hasViews.findViewById(R.id.qq);
        if (view_qq != null) {
            view_qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareDialog_.this.onQqClick(view);
                }
            });
        }
        View view_wechat = hasViews.findViewById(R.id.wechat);
        if (view_wechat != null) {
            view_wechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareDialog_.this.onWeixinClick(view);
                }
            });
        }
        View view_cancel = hasViews.findViewById(R.id.cancel);
        if (view_cancel != null) {
            view_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareDialog_.this.onCancelClick(view);
                }
            });
        }
        View view_sina = hasViews.findViewById(R.id.sina);
        if (view_sina != null) {
            view_sina.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareDialog_.this.onSinaClick(view);
                }
            });
        }
        // Runs after every handler is set, while the views are reachable. initShare reads the URL
        // from the arguments.
        initShare();
    }

    public static class ShareDialogBuilder
            extends FragmentBuilder {

        @Override
        public Object build() {
            return create();
        }

        public ShareDialog create() {
            ShareDialog_ fragment_ = new ShareDialog_();
            // args carries SHARE_URL, which is set in ShareDialog.show.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
