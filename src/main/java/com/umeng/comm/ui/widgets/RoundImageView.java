/*
 * An ImageView whose picture is loaded by URL through the community service's display call, and
 * whose every draw is clipped to a circle.
 */
package com.umeng.comm.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.umeng.comm.core.imageloader.DisplayOptions;
import com.umeng.comm.core.services.CommunityServiceHolder;

/**
 * 圆形的图像（头像、话题图标），图片由社区的图片加载服务按url加载。
 */
public class RoundImageView extends ImageView {

    /**
     * One Path is reused across draws so onDraw allocates nothing; it is reset each time because
     * addCircle adds to whatever the path already holds.
     */
    private final Path clipPath = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url, DisplayOptions options) {
        CommunityServiceHolder.getInstance().getService().display(url, this, options);
    }

    /**
     * Draws the image inside the largest circle centred in the view.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a 100 by 60 view gets radius 30 at centre (50, 30), so the 20 px on each side
        // fall outside the circle.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // Saving and restoring around the parent's draw confines the clip to this image.
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
