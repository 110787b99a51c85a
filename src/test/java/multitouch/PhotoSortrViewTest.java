/*
 * Each test starts the editor with a photo in Utill.bitone and select and position extras, takes
 * the PhotoSortrView out of the photoView layout and feeds it hand-built touch events. It then
 * finds where the photo was drawn by flattening the editor and reading the photo's bounds. The
 * static bitmaps in Utill are cleared after every test, so a photo cannot carry over into the next
 * test.
 */
package multitouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import velvelin.shape.collagemaker.R;
import velvelin.shape.collagemaker.Shape_Make_Activity_shapcollg;
import velvelin.shape.collagemaker.Utill;

@RunWith(RobolectricTestRunner.class)
public class PhotoSortrViewTest {

	Shape_Make_Activity_shapcollg activity;
	PhotoSortrView sorter;

	@After
	public void resetUtill() {
		Utill.bitone = null;
		Utill.bitnext = null;
	}

	void start(Bitmap photo) {
		Utill.bitone = photo;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Shape_Make_Activity_shapcollg.class)
				.putExtra("select", 3).putExtra("position", 2);
		activity = Robolectric.buildActivity(Shape_Make_Activity_shapcollg.class, intent).setup().get();
		// The sorter is expected to be the first child of the photoView LinearLayout; the cast
		// fails if anything else is there.
		sorter = (PhotoSortrView) ((LinearLayout) activity.findViewById(R.id.photoView)).getChildAt(0);
	}

	/** Flattens the editor as its save button does, and returns where the photo was drawn. */
	Rect drawn() {
		// onDraw is the only place the bounds are set, so the current centre and scale show up
		// only after a draw; the bitmap itself is thrown away.
		Shape_Make_Activity_shapcollg.loadBitmapFromView(activity.findViewById(R.id.rel_main_sorter));
		return new Rect(sorter.photo.getBounds());
	}

	/**
	 * xy holds one x,y pair per finger, and pointer ids run 0, 1, … in that order.
	 */
	void touch(int action, float... xy) {
		int count = xy.length / 2;
		PointerProperties[] properties = new PointerProperties[count];
		PointerCoords[] coords = new PointerCoords[count];
		for (int p = 0; p < count; p++) {
			properties[p] = new PointerProperties();
			properties[p].id = p;
			properties[p].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[p] = new PointerCoords();
			coords[p].x = xy[2 * p];
			coords[p].y = xy[2 * p + 1];
		}
		MotionEvent event = MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		sorter.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * 100 x 50 in a 300 x 300 border gives scale = min(300/100, 300/50) = 3, so the drawn photo is
	 * 300 x 150 around (150, 150).
	 */
	@Test
	public void photoStartsFittedAndCentredInTheBorder() {
		start(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
		// The square layout's border is 300 x 300: the photo is scaled to its width and centred.
		assertEquals(new Rect(0, 75, 300, 225), drawn());
	}

	@Test
	public void oneFingerDragsThePhoto() {
		start(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
		// DOWN only records the midpoint (150, 150); MOVE then adds (30, 20) to the centre, giving
		// (180, 170); UP changes nothing.
		touch(MotionEvent.ACTION_DOWN, 150, 150);
		touch(MotionEvent.ACTION_MOVE, 180, 170);
		touch(MotionEvent.ACTION_UP, 180, 170);
		assertEquals(new Rect(30, 95, 330, 245), drawn());
	}

	@Test
	public void twoFingersPinchThePhotoAroundTheirMidpoint() {
		start(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
		// Index 1 goes into the action bits, so getActionIndex names the second finger.
		int pointerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		int pointerUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		touch(MotionEvent.ACTION_DOWN, 60, 150);
		touch(pointerDown, 60, 150, 240, 150);
		// The first move starts the pinch, the second spreads the fingers from 220 to 330 apart.
		touch(MotionEvent.ACTION_MOVE, 40, 150, 260, 150);
		// Factor 330/220 = 1.5 about focus 150 leaves the centre at 150 and makes the width 300 ×
		// 1.5 = 450. The height is 225, so the bounds run from round(37.5) = 38 to round(262.5) =
		// 263, which is why exactCenterY gets a tolerance of 1.
		touch(MotionEvent.ACTION_MOVE, -15, 150, 315, 150);
		// The lifted finger drops out of the midpoint, so lastX becomes -15 before UP, and the
		// last event moves nothing.
		touch(pointerUp, -15, 150, 315, 150);
		touch(MotionEvent.ACTION_UP, -15, 150);
		Rect bounds = drawn();
		assertEquals(450, bounds.width());
		assertEquals(150, bounds.centerX());
		assertEquals(150, bounds.exactCenterY(), 1);
	}

	@Test
	public void noPhotoIsLoadedWithoutUtillBitone() {
		// With no bitmap the photo stays null.
		start(null);
		assertNull(sorter.photo);
	}
}
