/*
 * Lists Event objects as rows inflated from item_hot_active, each showing an image, a title, a
 * date range and a status label. Each mutator appends or replaces items and then calls
 * notifyDataSetChanged. Binding goes through getEvent, which returns null for an out-of-range
 * index so the holder can skip it. The two date formats are adapter fields shared by every holder.
 */
package com.norvania.androidwallpaper.fragments.maintab.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.models.Event;
import com.norvania.androidwallpaper.util.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EventAdapter extends RecyclerView.Adapter {

    private List<Event> events = new ArrayList<>();
    /**
     * The start date prints with the year and the end date without it; both formatters use the
     * default locale and time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
    private SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM.dd");

    public class EventViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView timeView;
        private TextView nameView;
        private TextView stateView;

        public EventViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iamge);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            stateView = (TextView) itemView.findViewById(R.id.tv_state);
        }

        public void bind(Event bean) {
            if (null != bean) {
                ImageLoader.loadImage(bean.imgUrl, imageView);
                nameView.setText(bean.title);
                // The times are multiplied by 1000L to turn seconds into the milliseconds Date
                // expects. The long literal makes the product a long, so 1,500,000,000 becomes
                // 1,500,000,000,000 without int overflow.
                String start = dateFormat.format(new Date(bean.startTime*1000L));
                String end = monthDayFormat.format(new Date(bean.endTime*1000L));
                timeView.setText(start + " -- " + end);
                updateState(bean.state);
                // The bean is stored on the row view under tag_bean, so code that only holds the
                // view can read the Event back.
                itemView.setTag(R.id.tag_bean, bean);
            }
        }

        private void updateState(int state) {
            // States 1 and 2 share the activeing_bg background; any other value, including 0,
            // takes the last branch and the active_end_bg background. Each label starts with a tab
            // character.
            if (state == 1) {//--未开始
                stateView.setText("\t未开始");
                stateView.setBackgroundResource(R.drawable.activeing_bg);
            } else if (state == 2) {//--进行中
                stateView.setText("\t进行中");
                stateView.setBackgroundResource(R.drawable.activeing_bg);
            } else {//--已结束
                stateView.setText("\t已结束");
                stateView.setBackgroundResource(R.drawable.active_end_bg);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindEventHolder((EventViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEventHolder(parent, viewType);
    }

    public EventViewHolder createEventHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout attributes on the row's root are not resolved against
        // a parent at this point.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_active, null);
        return new EventViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    public Event getEvent(int position) {
        // Indexes below 0, or at or past the size, give null instead of throwing.
        if (position > -1 && position < events.size()) {
            return events.get(position);
        }
        return null;
    }

    public void addEvent(Event event) {
        if (null != event) {
            events.add(event);
            notifyDataSetChanged();
        }
    }

    public void addEvents(List<Event> list) {
        if (null != list) {
            events.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setEvents(List<Event> list) {
        if (null != list) {
            events.clear();
            events.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void bindEventHolder(EventViewHolder holder, int position) {
        holder.bind(getEvent(position));
    }
}
