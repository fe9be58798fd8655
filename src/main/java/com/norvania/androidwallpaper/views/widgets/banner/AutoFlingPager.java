/*
 * A ViewPager that advances one page on a timer and can swap in a scroller with a fixed animation
 * duration. startAutoFling posts a delayed message. The handler for that message scrolls to the
 * next page and calls startAutoFling again, so the cycle repeats every autoFlingTime milliseconds
 * until stopAutoFling removes the pending message. A touch stops the timer while the finger is
 * down, and release or cancel restarts it. The adapter must be a BannerAdapter, because
 * scrollToNext casts to it.
 */
package com.norvania.androidwallpaper.views.widgets.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.reflect.Field;

public class AutoFlingPager extends ViewPager {
    /**
     * Delay in milliseconds between automatic page advances; a new value takes effect at the next
     * startAutoFling.
     */
    private int autoFlingTime = 4000;
    private Handler handler;

    private final int startOffset = 0;

    public AutoFlingPager(Context context) {
        super(context);
    }

    public AutoFlingPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoFlingTime(int autoFlingTime) {
        this.autoFlingTime = autoFlingTime;
    }

    /**
     * Replaces ViewPager's private mScroller through reflection with a DurationScroller, so every
     * page scroll lasts duration milliseconds. If the field is missing or cannot be set, the error
     * is printed and the default scroller stays.
     */
    public void setDuration(int duration) {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            DurationScroller durationScroller = new DurationScroller(getContext());
            durationScroller.setDuration(duration);
            scroller.set(this, durationScroller);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void startAutoFling() {
        // Cancelling first keeps at most one message pending, so repeated calls restart the delay
        // instead of stacking timers.
        stopAutoFling();
        if (handler == null) {
            // Created once, on the thread of the first call; that thread's looper then runs every
            // tick.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    scrollToNext();
                    startAutoFling();
                }
            };
        }
        Message message = handler.obtainMessage(0);
        handler.sendMessageDelayed(message, autoFlingTime);
    }

    public void stopAutoFling() {
        if (handler != null) {
            handler.removeMessages(0);
        }
    }

    private void scrollToNext() {
        BannerAdapter adapter = (BannerAdapter) getAdapter();
        if (adapter == null || adapter.getDataSize() <= 0) {
            return;
        }

        int currentPostion = getCurrentItem();
        // 1 % size is 0 when there is one item and 1 otherwise. With three items and current item
        // 6, the next item is 7; with one item the pager stays on the current page.
        int nextPostion = 1 % adapter.getDataSize() + currentPostion;

        setCurrentItem(nextPostion);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // ACTION_UP and ACTION_CANCEL restart the timer; every other action stops it.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            startAutoFling();
        } else {
            stopAutoFling();
        }

        return super.onTouchEvent(ev);
    }
}
