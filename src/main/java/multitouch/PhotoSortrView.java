package multitouch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Shows one photo that the user moves with one finger and pinches larger or smaller with two.
 * The photo starts centred and fitted inside the border layout it is handed.
 */
public class PhotoSortrView extends View {

	Drawable photo;
	RelativeLayout photoBorder;
	ScaleGestureDetector scaleDetector;

	// The photo's centre in this view's coordinates and its scale against its own size.
	float centerX, centerY, scale = 1;
	// The midpoint of the fingers at the last touch event.
	float lastX, lastY;

	public PhotoSortrView(Context context, AttributeSet attrs, RelativeLayout photoBorder) {
		super(context, attrs);
		this.photoBorder = photoBorder;

		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {

			public boolean onScale(ScaleGestureDetector detector) {
				// The point under the fingers' midpoint stays where it is while the photo grows or shrinks.
				float factor = detector.getScaleFactor();
				centerX = detector.getFocusX() + (centerX - detector.getFocusX()) * factor;
				centerY = detector.getFocusY() + (centerY - detector.getFocusY()) * factor;
				scale *= factor;
				invalidate();
				return true;
			}
		});
	}

	public void loadText(Context context, Drawable d) {
		photo = d;
		fitInBorder();
	}

	//======================= Start Centred and Fitted in the Border ============================

	void fitInBorder() {
		// Before the first layout the border has no size yet; onSizeChanged fits the photo then.
		if (photo == null || photoBorder.getWidth() == 0 || photoBorder.getHeight() == 0)
			return;
		scale = Math.min((float) photoBorder.getWidth() / photo.getIntrinsicWidth(),
				(float) photoBorder.getHeight() / photo.getIntrinsicHeight());
		centerX = photoBorder.getWidth() / 2f;
		centerY = photoBorder.getHeight() / 2f;
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitInBorder();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (photo == null)
			return;
		float halfWidth = photo.getIntrinsicWidth() * scale / 2;
		float halfHeight = photo.getIntrinsicHeight() * scale / 2;
		photo.setBounds(Math.round(centerX - halfWidth), Math.round(centerY - halfHeight),
				Math.round(centerX + halfWidth), Math.round(centerY + halfHeight));
		photo.draw(canvas);
	}

	//======================= Drag With One Finger, Pinch With Two ============================

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);

		// The photo follows the midpoint of the fingers that stay down; a finger being lifted
		// no longer counts, so the photo does not jump when it goes.
		int action = event.getActionMasked();
		int lifted = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
		float sumX = 0, sumY = 0;
		int fingers = 0;
		for (int p = 0; p < event.getPointerCount(); p++) {
			if (p != lifted) {
				sumX += event.getX(p);
				sumY += event.getY(p);
				fingers++;
			}
		}
		float midX = sumX / fingers, midY = sumY / fingers;

		if (action == MotionEvent.ACTION_MOVE) {
			centerX += midX - lastX;
			centerY += midY - lastY;
			invalidate();
		}
		lastX = midX;
		lastY = midY;
		return true;
	}
}
