/*
 * Row view for a clock line in a message list: bindMessage copies the bean's date string into the
 * clock text view, which layout binding fills in.
 */
package com.norvania.androidwallpaper.views.widgets.items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.models.MessageBean;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_message_clock)
public class MessageClockItemView extends RelativeLayout {

    @ViewById(R.id.clock)
    TextView clockView;

    public MessageClockItemView(Context context) {
        super(context);
    }

    public MessageClockItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindMessage(MessageBean bean) {
        // A null bean leaves the previous text in place. For a non-null bean, clockView must
        // already be bound by inflation or setText throws.
        if (bean != null) {
            clockView.setText(bean.date);
        }
    }
}
