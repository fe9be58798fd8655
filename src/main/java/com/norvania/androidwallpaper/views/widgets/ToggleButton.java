/*
 * Custom-drawn switch that holds a boolean state and reports real changes to one listener. Clicks
 * and setToggle both go through the same path, which redraws and notifies. onMeasure asks for
 * 50×30 dp by default, and onDraw draws the track and knob from the current size and state.
 */
package com.norvania.androidwallpaper.views.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch: a rounded track with a round knob, green with the knob on the right when on,
 * grey with the knob on the left when off. A click flips it.
 */
public class ToggleButton extends View {

    private static final int COLOR_ON = Color.rgb(0x4c, 0xd9, 0x64);
    private static final int COLOR_OFF = Color.rgb(0xcc, 0xcc, 0xcc);

    public interface OnToggleChangedListener {
        void onToggle(boolean on);
    }

    private boolean toggleOn;
    private OnToggleChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through setToggle so a click redraws and notifies in the same way as a
                // change made in code.
                setToggle(!toggleOn);
            }
        });
    }

    public void setOnToggleChanged(OnToggleChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Changes the state; a real change is reported to the listener.
     */
    public void setToggle(boolean on) {
        // Setting the current state again neither redraws nor calls the listener.
        if (on == toggleOn) {
            return;
        }
        toggleOn = on;
        invalidate();
        if (listener != null) {
            // The state is already updated, so a listener that reads it sees the new value.
            listener.onToggle(on);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is scaled by density, giving 100×60 px at density 2; resolveSize keeps
        // exact sizes from the parent and caps the result at an at-most limit.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        // Half the height rounds the track ends fully and places the knob centre one radius from
        // the edge.
        float radius = h / 2;
        track.set(0, 0, getWidth(), h);
        paint.setColor(toggleOn ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        float cx = toggleOn ? getWidth() - radius : radius;
        // The knob is 2 dp smaller than the half height, so a rim of track colour stays around it;
        // for example, a radius of 30 gives a knob of 26 at density 2.
        canvas.drawCircle(cx, radius, radius - 2 * getResources().getDisplayMetrics().density, paint);
    }
}
