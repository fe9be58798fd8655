/*
 * Shows a translucent, title-less option sheet for an album: the four option buttons each pass the
 * tapped view to one caller-supplied click listener and then close the dialog, while the dimiss
 * button only closes it.
 */
package com.norvania.androidwallpaper.fragments.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.norvania.androidwallpaper.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.dialog_album_editer)
public class AlbumEditerDialog extends DialogFragment {

    private View.OnClickListener listener;

    public static void show(FragmentManager fragmentManager, View.OnClickListener listener) {
        // Built through the AlbumEditerDialog_ subclass because that class binds the @Click
        // handlers below. A plain instance would show buttons with nothing attached.
        AlbumEditerDialog dialogFragment = AlbumEditerDialog_.builder().create();
        dialogFragment.setListener(listener);
        dialogFragment.show(fragmentManager, "AlbumEditerDialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
    }


    /**
     * The listener receives the tapped view, so it can tell the four options apart by id. With a
     * null listener the tap only closes the dialog.
     */
    @Click({R.id.update_album, R.id.add_image, R.id.del_image, R.id.del_album})
    void onOptionClick(View btn) {
        if (listener != null) {
            listener.onClick(btn);
        }
        dismiss();
    }

    @Click(R.id.dimiss)
    void onCancelClick(View btn) {
        dismiss();
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}
