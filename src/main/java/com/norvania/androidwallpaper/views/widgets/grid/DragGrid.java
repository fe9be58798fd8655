/*
 * Grid view whose items, apart from the first, can be long-pressed and dragged to a new cell. A
 * down event records the touch point and installs a long-click listener. The long click snapshots
 * the pressed item into a floating window, hides the original and stops parents from taking the
 * gesture. While the floating image exists, onTouchEvent moves it with the finger and calls
 * reorderItems. reorderItems slides the cells between the dragged item and the one under the
 * finger by one cell each. When the slide on the drop cell ends, it asks the GridAdapter to move
 * the item. Release or cancel removes the floating image. The adapter must be a GridAdapter.
 */
package com.norvania.androidwallpaper.views.widgets.grid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

public class DragGrid extends GridView {

    /**
     * Position of the item being dragged, kept equal to startPosition while reordering. When it is
     * -1 or no floating view exists, onTouchEvent passes touches straight to GridView.
     */
    public int dragPosition;
    public int downX;
    public int downY;
    public int lastX;
    public int lastY;

    /**
     * Difference between the screen (raw) and view-local coordinates of the press, set when a long
     * press starts a drag.
     */
    int offsetX;
    int offsetY;

    private View dragView = null;
    private ViewGroup dragItemView = null;

    private WindowManager windowManager = null;
    private WindowManager.LayoutParams dragLayoutParams = null;
    /**
     * Where inside the dragged item the finger pressed. It is subtracted from the raw touch point,
     * so the floating image keeps that grab point under the finger.
     */
    private int dragOffsetX;
    private int dragOffsetY;
    // 设置手指拖动时的放大系数, 默认等比放大1.2倍
    private double dragScale = 1.2;

    // 每一行的数目
    private int numColumns = 4;
    private Vibrator vibrator;

    // 动画播放标记
    private boolean animating = false;

    // 手指移动水平偏移像素
    private int offsetXPx = 15;
    // 手指移动垂直偏移像素
    private int offsetYPx = 15;

    public DragGrid(Context context) {
        super(context);
        init(context);
    }

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DragGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Converts the horizontal slide offset from 15 dp to pixels, for example 30 at density 2.
        offsetXPx = dpToPx(context, offsetXPx);
    }

    private int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 15 dp at density 1.5 is 22.5,
        // plus 0.5, giving 23.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down point is stored before GridView handles the event, because the long-click
        // listener installed here reads it later to place the floating image.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) ev.getX();
            downY = (int) ev.getY();
            lastX = (int) ev.getX();
            lastY = (int) ev.getY();

            setOnItemClickListener(ev);
        }

        return super.onInterceptTouchEvent(ev);
    }

    public boolean onTouchEvent(MotionEvent ev) {

        // Without an active drag the grid behaves as a plain GridView.
        if (dragView == null || dragPosition == -1) {
            return super.onTouchEvent(ev);
        }

        super.onTouchEvent(ev);
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                lastX = (int) ev.getX();
                downY = (int) ev.getY();
                lastY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE: {

                // Raw coordinates are used because the floating image lives in its own window
                // positioned in screen space.
                updateDragViewPosition(x, y, (int) ev.getRawX(), (int) ev.getRawY());

                // 当动画未播放完时，不处理重排序问题
                if (!animating) {
                    reorderItems(x, y);
                }

                int curPosition = pointToPosition(x, y);
                if (curPosition != INVALID_POSITION) {
                }

                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                // On release the floating image is removed first. beginDrag then records the cell
                // under the finger and sets the adapter's dragging flag to true with a refresh,
                // and parents may intercept touches again.
                removeDragImage();

                beginDrag(x, y);

                requestDisallowInterceptTouchEvent(false);
                break;

        }

        return super.onTouchEvent(ev);
    }

    private void updateDragViewPosition(int x, int y, int rawX, int rawY) {
        if (dragView != null) {
            dragLayoutParams.alpha = 0.6f;
            // Moves the floating window so the grab point stays under the finger, and makes the
            // image 60% opaque.
            dragLayoutParams.x = rawX - dragOffsetX;
            dragLayoutParams.y = rawY - dragOffsetY;
            windowManager.updateViewLayout(dragView, dragLayoutParams);
        }
    }

    /**
     * 保存选中的位置
     */
    private int startPosition;
    private int dropPosition;

    private void beginDrag(int x, int y) {
        dropPosition = pointToPosition(x, y);

        GridAdapter adapter = (GridAdapter) getAdapter();
        adapter.setDragging(true);
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(final MotionEvent event) {
        // Installs a long-click listener bound to this down event; its coordinates are used when
        // the long press fires.
        this.setOnItemLongClickListener(new OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final int x = (int) event.getX();
                final int y = (int) event.getY();
                startPosition = position;
                dragPosition = startPosition;
                // 第一项不能拖动
                if (startPosition < 1) {
                    return false;
                }

                // getChildAt is indexed among visible children, hence the subtraction of the first
                // visible position.
                dragItemView = (ViewGroup) getChildAt(dragPosition - getFirstVisiblePosition());

                GridAdapter adapter = (GridAdapter) getAdapter();
                adapter.styleDragItem(dragItemView);

                // Cell size and row count are set for reorderItems. Rows round up, so 10 items in
                // 4 columns give 2 full rows plus 1 partial row, 3 rows in all.
                itemHeight = dragItemView.getHeight();
                itemWidth = dragItemView.getWidth();
                itemCount = getCount();
                rowCount = itemCount / numColumns;
                remainderCount = itemCount % numColumns;
                if (remainderCount != 0) {
                    rowCount++;
                }

                if (dragPosition == AdapterView.INVALID_POSITION) {
                    return false;
                }

                // lastX and lastY hold the down point in grid coordinates, so this is where inside
                // the item the finger pressed.
                dragOffsetX = lastX - dragItemView.getLeft();
                dragOffsetY = lastY - dragItemView.getTop();
                offsetX = (int) (event.getRawX() - x);
                offsetY = (int) (event.getRawY() - y);

                // Clearing and re-enabling the drawing cache makes getDrawingCache render the item
                // as it looks now, including the style applied above. createBitmap copies that
                // render for the floating view.
                dragItemView.destroyDrawingCache();
                dragItemView.setDrawingCacheEnabled(true);
                // 获取可视item的镜像
                Bitmap bm = Bitmap.createBitmap(dragItemView.getDrawingCache());
                vibrator.vibrate(50);
                showDragImage(bm, (int) event.getRawX(), (int) event.getRawY());

                // endDrag clears the adapter's dragging flag as the floating image appears.
                endDrag();

                // The original cell is hidden so only the floating copy is seen.
                dragItemView.setVisibility(View.INVISIBLE);
                animating = false;

                // Asks parents not to intercept the rest of this gesture.
                requestDisallowInterceptTouchEvent(true);
                return true;
            }
        });
    }

    public void showDragImage(Bitmap bitmap, int x, int y) {
        // Only one floating image exists at a time.
        removeDragImage();

        dragLayoutParams = new WindowManager.LayoutParams();
        dragLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        dragLayoutParams.x = x - dragOffsetX;
        dragLayoutParams.y = y - dragOffsetY;
        // The floating image is the snapshot scaled by dragScale, 1.2 by default.
        dragLayoutParams.width = (int) (dragScale * bitmap.getWidth());
        dragLayoutParams.height = (int) (dragScale * bitmap.getHeight());
        // The window is not touchable and not focusable, so touches keep going to the grid under
        // it. It is laid out in screen coordinates to match the raw touch positions.
        dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        dragLayoutParams.format = PixelFormat.TRANSLUCENT;
        dragLayoutParams.windowAnimations = 0;

        ImageView iv = new ImageView(getContext());
        iv.setImageBitmap(bitmap);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(iv, dragLayoutParams);
        dragView = iv;
    }

    private void removeDragImage() {
        if (dragView != null) {
            windowManager.removeView(dragView);
            dragView = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the floating window here keeps it from outliving the grid.
        removeDragImage();
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 fits in the size bits of a MeasureSpec. With AT_MOST the grid grows to
        // the height of all its rows instead of scrolling.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    private void endDrag() {
        GridAdapter adapter = (GridAdapter) getAdapter();
        adapter.setDragging(false);
    }

    private int remainderCount;
    private int itemHeight;
    private int itemWidth;
    private int itemCount;
    private int rowCount;

    public Animation createMoveAnimation(float toXDelta, float toYDelta) {
        // Deltas are fractions of the item's own size, so 1 moves it by one item width or height.
        // fillAfter keeps the item at its end point until the adapter reorders.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                        toXDelta, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, toYDelta);
        anim.setFillAfter(true);
        anim.setDuration(300);
        return anim;
    }

    /**
     * toString of the animation on the drop cell; onAnimationEnd compares against it so that only
     * that animation's end commits the move.
     */
    private String lastAnimationText;
    private int targetPosition;

    public void reorderItems(int x, int y) {
        int curPosition = pointToPosition(x, y);

        // 第一项不能移动
        if (curPosition <= 0 || curPosition == AdapterView.INVALID_POSITION || curPosition == dragPosition) {
            return;
        }

        dropPosition = curPosition;

        // After this reset dragPosition equals startPosition, so the branch below always computes
        // dropPosition - dragPosition.
        if (dragPosition != startPosition) {
            dragPosition = startPosition;
        }

        int availablePosition;
        if (dragPosition == startPosition || dragPosition != dropPosition) {
            availablePosition = dropPosition - dragPosition;
        } else {
            availablePosition = 0;
        }

        if (availablePosition != 0) {
            // 需要移动的格数
            int rows = Math.abs(availablePosition);
            View dragItem = null;

            if (curPosition != dragPosition) {
                // 隐藏被拖动的项目
                ViewGroup view = (ViewGroup) getChildAt(dragPosition);
                view.setVisibility(INVISIBLE);

                // Slide distance in item sizes is one cell plus the gap: with 150 px items and a
                // 30 px offset, x_value is 1.2.
                float x_value = (float) offsetXPx / itemWidth + 1;
                float y_value = (float) offsetYPx / itemHeight + 1;
                Log.d("x_vlaue", "x_vlaue = " + x_value);
                
                for (int r = 0; r < rows; r++) {
                    float fromXDelta = 0, fromYDelta = 0;
                    // Dragging forward, each cell from dragPosition + 1 to dropPosition shifts
                    // back one place. Dragging backward, each cell from dropPosition to
                    // dragPosition - 1 shifts forward one place.
                    if (availablePosition > 0) {
                        // 拖动后原位置每个item要向前移动
                        targetPosition = dragPosition + r + 1;

                        if (dragPosition / numColumns == targetPosition / numColumns) {
                            // 同一行
                            fromXDelta = -x_value;
                        } else {
                            // Example with 4 columns, dragging 2 to 5: cell 3 slides left. Cell 4
                            // starts a row, so it moves 3 cells right and one row up to the end of
                            // the row above. Cell 5 slides left.
                            if (targetPosition % 4 == 0) {
                                // 换行
                                fromXDelta = 3f * x_value;
                                fromYDelta = -y_value;
                            } else {
                                fromXDelta = -x_value;
                            }
                        }
                    } else {
                        targetPosition = dragPosition - r - 1;

                        if (dragPosition / numColumns == targetPosition / numColumns) {
                            // 同一行
                            fromXDelta = x_value;
                        } else {
                            // Backward example, dragging 5 to 2: cell 4 slides right. Cell 3 ends
                            // a row, so it moves 3 cells left and one row down to the start of the
                            // next row. Cell 2 slides right.
                            if ((targetPosition + 1) % 4 == 0) {
                                // 换行
                                fromYDelta = y_value;
                                fromXDelta = -3 * x_value;
                            } else {
                                fromXDelta = x_value;
                            }
                        }
                    }

                    dragItem = (ViewGroup) getChildAt(targetPosition);
                    Animation animation = createMoveAnimation(fromXDelta, fromYDelta);
                    dragItem.startAnimation(animation);

                    // Only the drop cell's animation is remembered, so only its end commits the
                    // move.
                    if (targetPosition == dropPosition) {
                        lastAnimationText = animation.toString();
                    }
                    animation.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                            // Set while any slide runs, so onTouchEvent skips further reordering
                            // until the commit clears it.
                            animating = true;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (animation.toString().equalsIgnoreCase(lastAnimationText)) {
                                GridAdapter adapter = (GridAdapter) getAdapter();
                                // Commits the reorder in the adapter, which notifies so the cells
                                // redraw in their new order. The dragged item's new index becomes
                                // the base for the next step.
                                adapter.moveItem(startPosition, dropPosition);
                                startPosition = dropPosition; // 开始位置更新为放下的位置
                                dragPosition = dropPosition;
                                animating = false;
                            }

                        }
                    });
                }
            }
        }
    }
}
