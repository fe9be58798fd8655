/*
 * An error view with a reload button that can be moved between parent containers. attachTo removes
 * it from any current parent and adds it to the new one filling both dimensions, and detach
 * removes it. The reloadButton field is filled by ErrorView_ after inflation.
 */
package com.norvania.androidwallpaper.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norvania.androidwallpaper.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_error)
public class ErrorView extends RelativeLayout {
    public ErrorView(Context context) {
        super(context);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void detach() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    public void attachTo(ViewGroup parent) {
        if (parent == null) {
            return;
        }
        //移到新的parent之前先把自己移走
        ViewGroup oldParent = (ViewGroup) getParent();
        // The view is removed even when the parent is the same, so addView never meets an
        // existing parent.
        if (oldParent != null) {
            oldParent.removeView(this);
        }
        // A LinearLayout gets the view at index 0 so it comes first; other groups get index -1,
        // which appends it last. Both layout dimensions are -1, MATCH_PARENT.
        parent.addView(this,
                parent instanceof LinearLayout ? 0 : -1,
                new ViewGroup.LayoutParams(-1, -1));
    }

    @ViewById(R.id.btn_reload)
    Button reloadButton;

    /**
     * Must be called after the views are bound, since reloadButton is null before that.
     */
    public void setReloadButtonClickListener(OnClickListener l) {
        reloadButton.setOnClickListener(l);
    }
}
