/*
 * Card view holder for a single event: one image and a title, with a more icon that opens the
 * active tab and an image tap that opens the event's detail fragment. The constructor finds the
 * views before it wires the listeners. bindData keeps the bound Event in a field so the image
 * click handler can pass it on.
 */
package com.norvania.androidwallpaper.fragments.maintab.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.fragments.maintab.ActiveTabFragment_;
import com.norvania.androidwallpaper.fragments.others.ActiveDetailFragment_;
import com.norvania.androidwallpaper.models.Event;
import com.norvania.androidwallpaper.util.ImageLoader;

public class EventCardHolder extends CardViewHolder {

    private ImageView imageView;
    private View iconMore;
    private TextView nameView;

    /**
     * Null until an Event is bound. The image click checks it before navigating.
     */
    private Event event;

    public EventCardHolder(View view) {
        super(view);
        findViews(view);
        setListeners();
    }

    @Override
    public void bindData(CardItem item) {
        if (null != item && item instanceof Event) {
            event = (Event) item;
            ImageLoader.loadImage(event.imgUrl, imageView);
            // The event is also set as the item view's tag, so code that holds only the view can
            // read it back.
            itemView.setTag(event);
            nameView.setText(event.title);
        }
    }

    private void findViews(View view) {
        imageView = (ImageView) view.findViewById(R.id.image);
        iconMore = view.findViewById(R.id.icon_more);
        nameView = (TextView) view.findViewById(R.id.tv_name);
    }

    private void setListeners() {
        iconMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero is passed as the enter animation, with slide-right-out as the exit.
                ActiveTabFragment_.builder().create().pushFragmentWithAnim(getContext(), 0, R.anim.slide_right_out);
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event object itself, not an id, is handed over under the argument key
                // active.
                if (null != event) {
                    ((ActiveDetailFragment_.ActiveDetailFragmentBuilder) ActiveDetailFragment_.newBuilder().arg("active", event)).createFragment().pushFragment(getContext());
                }
            }
        });
    }
}
