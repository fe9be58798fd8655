/*
 * Shows a version-upgrade dialog whose message is the version's description rendered as HTML and
 * whose sure button opens the version's URL. Callers pass a Version to the static show(Context,
 * Version) or to the builder. The version travels as a serializable fragment argument and is read
 * back into the version field once the views are bound. The click handler then uses that field, so
 * it sees whatever populateViews stored.
 */
package com.norvania.androidwallpaper.fragments.dialogs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.models.Version;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 版本升级对话框
 */
@EFragment(R.layout.dialog_version)
public class UpdateVersionDialog extends DialogFragment {
    @ViewById(R.id.message)
    TextView messageView;

    @ViewById(R.id.sure)
    Button sureButton;

    @ViewById(R.id.editer)
    ImageView editorImage;

    private static final String VERSION_ARG = "VERSION";

    /**
     * Filled from the arguments in populateViews and read by onSureClicked; it stays null if the
     * argument was missing.
     */
    Version version;

    public static class UpdateVersionDialogBuilder {

        Version version;

        public UpdateVersionDialogBuilder setVersion(Version version) {
            this.version = version;
            return UpdateVersionDialogBuilder.this;
        }

        /**
         * A null version adds no argument, and a null or empty tag falls back to a fixed tag, so
         * show(Context, Version) can pass null.
         */
        public void show(FragmentManager fragmentManager, String tag) {
            UpdateVersionDialog_.UpdateVersionDialogFragmentBuilder builder = UpdateVersionDialog_.newBuilder();
            if (version != null) {
                builder.arg(VERSION_ARG, version);
            }
            UpdateVersionDialog fragment = builder.create();
            if (TextUtils.isEmpty(tag)) {
                tag = "UpdateVersionDialog";
            }
            fragment.show(fragmentManager, tag);
        }
    }

    public interface UpdateVersionClickCallback {
        void onClick(DialogFragment dialog, View view);
    }

    /**
     * 显示版本更新对话框
     */
    public static void show(Context context, Version version) {
        // Needs a FragmentActivity for the support fragment manager; any other context, or null,
        // shows nothing.
        if (context != null && context instanceof FragmentActivity) {
            new UpdateVersionDialogBuilder()
                    .setVersion(version)
                    .show(((FragmentActivity) context).getSupportFragmentManager(), null);
        }
    }


    @AfterViews
    public void populateViews() {
        Bundle bundle = getArguments();
        // A missing key gives null. Html.fromHtml turns the description's markup into styled text,
        // and an empty description keeps the layout's text.
        version = (Version) bundle.getSerializable(VERSION_ARG);
        if (version != null && !TextUtils.isEmpty(version.description)) {
            messageView.setText(Html.fromHtml(version.description));
        }
    }

    /**
     * Reads version.url only when a version is present, so a missing version does nothing; the
     * dialog stays open after the browser is launched.
     */
    @Click(R.id.sure)
    void onSureClicked(View v) {
        String url = version != null ? version.url : null;
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            v.getContext().startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same translucent, title-less window style as SimpleDialogFragment.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
    }
}
