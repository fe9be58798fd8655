/*
 * Backs a two-row settings list for automatic wallpaper replacement: row 0 holds the replacement
 * interval and row 1 the replacement source. The constructor reads both current values from
 * AppPrefs into the row texts. Each bound row starts with its option footer hidden. Tapping an
 * option saves the choice to AppPrefs, shows it in the row and runs a BottomMarginAnimation on the
 * footer. When that animation ends, the row's arrow flips between its down and up images, with the
 * current state kept in the arrow's tag.
 */
package com.norvania.androidwallpaper.fragments.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.util.AppPrefs;
import com.norvania.androidwallpaper.views.widgets.BottomMarginAnimation;

import java.util.ArrayList;
import java.util.List;

public class FrequencyAdapter extends BaseListAdapter<String> {
    private int offset = 0;
    private float ratio = 0.f;

    List<String> options = new ArrayList<String>();

    public FrequencyAdapter(Context context) {
        //初始化信息
        options.add(context.getString(R.string.frequency,(int)AppPrefs.getReplacementTime(context)/60000L));
        // Way 0 gets the random-wallpaper label and any other value gets the local-wallpaper
        // label, matching the values that the row-1 options store.
        options.add(AppPrefs.getReplacementWay(context) == 0 ? "随机壁纸" : "本地壁纸");
        // setItems keeps this same list, since it holds two entries.
        setItems(options);
    }

    @Override
    public View getItemView(int i, View convertView, ViewGroup parent) {

        View view = convertView;

        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.expand_item, null);
        }

        // getItem is non-null here, because the constructor always sets two items.
        bindView(getItem(i).toString(), view, i);

        return view;
    }

    @Override
    public void bindView(String s, final View convertView, final int position) {



        final View footer = convertView.findViewById(R.id.footer);
        final ImageView arrowImage = (ImageView)convertView.findViewById(R.id.iv);
        // Tag 0 marks the arrow's starting state, and the animation listener flips it between 0
        // and 1.
        arrowImage.setTag(0);
        TextView textView = (TextView) convertView.findViewById(R.id.tv_group);
        TextView textTime=(TextView)convertView.findViewById(R.id.text_time);
        // The row text comes from the stored item, not from the s parameter.
        textTime.setText(getItem(position).toString());
        TextView oneHoursText = (TextView) convertView.findViewById(R.id.tv_one_hours);
        // Each option gets its own listener, capturing this row's footer, position, time text and
        // arrow.
        oneHoursText.setOnClickListener(createClickListener(footer,position,textTime,arrowImage));
        TextView twoHoursText = (TextView) convertView.findViewById(R.id.tv_two_hours);
        twoHoursText.setOnClickListener(createClickListener(footer,position,textTime,arrowImage));
        TextView threeHoursText = (TextView) convertView.findViewById(R.id.tv_three_hours);
        threeHoursText.setOnClickListener(createClickListener(footer,position,textTime,arrowImage));
        // Row 1 reuses the option views with two choices and hides the third; row 0 sets its own
        // texts back, as a recycled view keeps the other row's.
        if(position==1){
            textView.setText("更换类型");
            oneHoursText.setText("随机壁纸");
            twoHoursText.setText("本地壁纸");
            threeHoursText.setVisibility(View.GONE);
        }else{
            textView.setText("更换频率");
            oneHoursText.setText("5分钟");
            twoHoursText.setText("15分钟");
            threeHoursText.setText("30分钟");
            threeHoursText.setVisibility(View.VISIBLE);
        }

        // The width spec is offset minus 10 times ratio, measured exactly; with both fields at
        // their initial 0, that is 0 px. A height spec of 0 means unspecified, so the footer
        // measures at its natural height.
        footer.measure(View.MeasureSpec.makeMeasureSpec((int) (offset - 10 * ratio), View.MeasureSpec.EXACTLY), 0);


        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footer.getLayoutParams();
        // A negative bottom margin equal to the full measured height pulls the footer up by its
        // own size, on top of hiding it.
        lp.bottomMargin = -footer.getMeasuredHeight();
        footer.setVisibility(View.GONE);



    }

    View.OnClickListener createClickListener(final View anchor, final int position, final TextView textTime, final ImageView arrowImage) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The animation is built on the footer, passed in as anchor, before the choice is
                // saved.
                BottomMarginAnimation animation = new BottomMarginAnimation(anchor);
                // Row 0 stores intervals in milliseconds: 5, 15 and 30 minutes times 60000 give
                // 300000, 900000 and 1800000, which the constructor turns back into minutes.
                if (position == 0) {
                    switch (v.getId()) {

                        case R.id.tv_one_hours:
                            textTime.setText(anchor.getContext().getString(R.string.frequency,5));
                            AppPrefs.setReplacementTime(anchor.getContext(),300000L);
                            break;

                        case R.id.tv_two_hours:
                            textTime.setText(anchor.getContext().getString(R.string.frequency,15));
                            AppPrefs.setReplacementTime(anchor.getContext(),900000L);
                            break;

                        case R.id.tv_three_hours:
                            textTime.setText(anchor.getContext().getString(R.string.frequency,30));
                            AppPrefs.setReplacementTime(anchor.getContext(),1800000L);
                            break;

                    }
                } else {
                    // Row 1 stores way 0 or 1; its third option is hidden, so there is no case for
                    // it.
                    switch (v.getId()) {

                        case R.id.tv_one_hours:
                            textTime.setText("随机壁纸");
                            AppPrefs.setReplacementWay(anchor.getContext(),0);
                            break;

                        case R.id.tv_two_hours:
                            textTime.setText("本地壁纸");
                            AppPrefs.setReplacementWay(anchor.getContext(),1);
                            break;
                    }
                }
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // Tag 0 becomes 1 with the down arrow, and tag 1 becomes 0 with the up
                        // arrow. The cast needs an Integer tag, which bindView sets.
                        if((int)arrowImage.getTag()==0){
                            arrowImage.setTag(1);
                            arrowImage.setImageResource(R.drawable.arrows_towards_down);
                        }else{
                            arrowImage.setTag(0);
                            arrowImage.setImageResource(R.drawable.arrows_towards_up);
                        }

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                anchor.startAnimation(animation);

            }
        };
    }
}
