/*
 * Draws one bitmap through a transform matrix and lets the user pan it with one finger and
 * pinch-zoom it with two. touchMode holds the gesture state: 1 for a drag, 2 for a zoom, 0 after a
 * finger lifts. Each move rebuilds the matrix from baseMatrix, the copy taken when the gesture
 * began. After every touch event, fitToBounds pulls the image back so it is centered or fills the
 * view, and the view is redrawn.
 */
package com.norvania.androidwallpaper.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

import com.norvania.androidwallpaper.constants.AppConstants;

public class ZoomView extends View {
	/** 触摸模式 */
	public int touchMode = 0;
	/** 开始距离 */
	public float startDistance = 0f;
	/** 中点 */
	public PointF midPoint = new PointF();
	/** 开始的点 */
	public PointF startPoint = new PointF();

	/** 居中后的初始矩阵 */
	private Matrix savedMatrix = new Matrix();
	/** 矩阵（缩放大小和位置） */
	private Matrix matrix = new Matrix();
	/** 触摸开始时的矩阵 */
	private Matrix baseMatrix = new Matrix();

	/** 激活长按功能 */
	public ZoomView(Context context) {
		super(context);
		setLongClickable(true);
	}

	public ZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLongClickable(true);
	}


	/** 设置矩阵位置,居中 */
	private void centerBitmap(Bitmap bitmap) {
		// Centers the bitmap using the screen size from AppConstants rather than the view size.
		// For example, a screen height of 1280 and a bitmap height of 800 give top = 240; a bitmap
		// larger than the screen gives a negative offset.
		float top = (AppConstants.SCREEN_HEIGHT - bitmap.getHeight()) / 2;
		float left = (AppConstants.SCREEN_WIDTH - bitmap.getWidth()) / 2;
		// 矩阵处理
		matrix.postTranslate(left, top);
		savedMatrix.set(matrix);
	}

	/**
	 * 计算中点
	 */
	private void computeMidPoint(PointF point, MotionEvent event) {
		// Midpoint between pointers 0 and 1, so the event must carry at least two pointers.
		point.set((event.getX(0) + event.getX(1)) / 2,
				(event.getY(0) + event.getY(1)) / 2);
	}

	/**
	 * 开始拖动
	 */
	private void startDrag(MotionEvent event) {
		touchMode = 1;
		startPoint.x = event.getX();
		startPoint.y = event.getY();
		// The matrix is copied when the gesture starts, so each move applies the total offset from
		// this point rather than adding up step by step.
		baseMatrix.set(matrix);
	}

	/**
	 * 限制缩放的比例
	 */
	private void limitScale(float[] values) {
		float scaleX;
		float[] values2 = new float[9];
		matrix.getValues(values2);
		// MSCALE_X is the scale factor here because no rotation is ever applied to the matrix.
		scaleX = values2[Matrix.MSCALE_X];
		if (scaleX >= 4) {// 最大放大比例
			// At 4x or more, the values from before this zoom step are restored, which stops
			// growth at about 4x.
			matrix.setValues(values);
		}
		if (scaleX <= 1) {// 恢复原大
			// At 1x or less, the matrix is reset to identity, dropping any offset; fitToBounds
			// then re-centers the image.
			matrix.reset();
		}
	}

	/**
	 * 开始缩放
	 */
	private void startZoom(MotionEvent event) {
		// A second finger closer than 10 px to the first does not start a zoom, and the mode stays
		// as it was.
		if (startDistance > 10f) {
			computeMidPoint(midPoint, event);
			touchMode = 2;
			baseMatrix.set(matrix);
		}
	}

	/**
	 * 计算两点的距离
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * 触控缩放
	 */
	private void zoom(MotionEvent event) {
		float distance = spacing(event);
		float[] values = new float[9];
		matrix.getValues(values);
		if (distance > 10f) {
			// The scale is relative to the spread at gesture start and applied to baseMatrix: a
			// start spread of 200 and a current spread of 300 give 1.5x around the fixed midpoint.
			float scale = distance / startDistance;
			matrix.set(baseMatrix);
			matrix.postScale(scale, scale, midPoint.x, midPoint.y);
		}
		limitScale(values);
	}

	/**
	 * 触控平移
	 */
	private void drag(MotionEvent event) {
		matrix.set(baseMatrix);
		// For example, a down at (100,200) followed by a move to (130,180) shifts the image by
		// (30,-20) from where it was at the down.
		matrix.postTranslate(event.getX() - startPoint.x, event.getY()- startPoint.y);
	}

	/** 限制图片在视图范围内 */
	protected void fitToBounds(boolean limitX, boolean limitY) {
		float dx = 0, dy = 0;
		// 判断是否有图片存在
		if (bitmap != null) {
			// The bitmap bounds are mapped through the matrix to get the image's current position
			// and size on screen.
			RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());// 限制的范围
			matrix.mapRect(rect);
			float height = rect.height();
			float width = rect.width();

			if (limitX) {
				int screenWidth = getWidth();
				if (width < screenWidth) {
					// An image narrower than the view is centered; a wider one has any gap at
					// either edge removed. For example, with a view 1080 wide and an image 2000
					// wide at left 50, dx is -50; with an image 800 wide at left 0, dx is 140.
					dx = (screenWidth - width) / 2 - rect.left;
				} else if (rect.left > 0) { 
					dx = -rect.left;
				} else if (rect.right < screenWidth) {
					dx = screenWidth - rect.right;
				}
			}

			if (limitY) {
				int screenHeight = getHeight();
				if (height < screenHeight) {
					dy = (screenHeight - height) / 2 - rect.top;
				} else if (rect.top > 0) {
					dy = -rect.top;
				} else if (rect.bottom < screenHeight) {
					dy = getHeight() - rect.bottom;
				}
			}
			matrix.postTranslate(dx, dy);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, matrix, null);
		}
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// ACTION_MASK removes the pointer-index bits so that pointer down and up events match
		// their cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			startDrag(event);
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == 1) {// 拖动
				drag(event);
			} else if (touchMode == 2) {// 缩放
				zoom(event);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting any finger ends the gesture, so the remaining finger does nothing until a
			// new down event.
			touchMode = 0;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			startDistance = spacing(event);
			startZoom(event);
			break;
		}
		fitToBounds(true, true);
		invalidate();
		// Returning true keeps the following move and up events coming to this view.
		return true;
	}

	private Bitmap bitmap;

	/**
	 * bm must be non-null, because centerBitmap reads its width and height.
	 */
	public void setBitmap(Bitmap bm) {
		this.bitmap = bm;
		centerBitmap(bitmap);
		invalidate();
	}

}
