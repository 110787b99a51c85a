/*
 * Robolectric tests of the editor screen, started the way start does it: an optional FULL_IMAGE
 * preference plus select and position extras. They check which shape drawable appears, the
 * background and opacity tabs, the back and save buttons, the hand-off to the sticker screen,
 * saveImg, isTablet and loadBitmapFromView. shownResId reads which resource an ImageView's
 * drawable was created from.
 */
package velvelin.shape.collagemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Shape_Make_Activity_shapcollgTest {

	@After
	public void resetUtill() {
		Utill.bitone = null;
		Utill.bitnext = null;
	}

	/** Starts the editor as the launcher does; fullImage null leaves FULL_IMAGE unstored. */
	static Shape_Make_Activity_shapcollg start(Integer fullImage, int select, int position) {
		if (fullImage != null)
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
					.putInt("FULL_IMAGE", fullImage).commit();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Shape_Make_Activity_shapcollg.class)
				.putExtra("select", select).putExtra("position", position);
		// setup() takes the activity through create, start, resume and visible, so views have
		// their laid-out sizes when the tests read them.
		return Robolectric.buildActivity(Shape_Make_Activity_shapcollg.class, intent).setup().get();
	}

	static int shownResId(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	//======================= open the editor on a chosen shape ============================

	@Test
	public void fullImageShowsTheFullShapeFillingTheFreeSpace() {
		// FULL_IMAGE 1 should pick the full shape, which is not square. Together with the next
		// test, these expect select 3 to name group 1, select 7 group 2, and the drawable suffix
		// to be position + 1.
		Shape_Make_Activity_shapcollg a = start(1, 3, 2);
		assertEquals(R.drawable.full_shape1_3, shownResId(a.img_main));
		assertNotEquals(a.rel_main_sorter.getWidth(), a.rel_main_sorter.getHeight());
		assertEquals("Static.otf", shadowOf(a.txt_navigation.getTypeface()).getFontDescription().getFamilyName());
	}

	@Test
	public void squareImageShowsTheSquareShapeInASquare() {
		Shape_Make_Activity_shapcollg a = start(2, 7, 13);
		assertEquals(R.drawable.square_shape2_14, shownResId(a.img_main));
		assertEquals(a.rel_main_sorter.getWidth(), a.rel_main_sorter.getHeight());
	}

	@Test
	public void noStoredFullImageShowsTheSquareShape() {
		// Without a stored FULL_IMAGE the square shape is expected.
		assertEquals(R.drawable.square_shape1_3, shownResId(start(null, 3, 2).img_main));
	}

	@Test
	public void selectOutsideTheGroupsLeavesTheLayoutImage() {
		// A select outside the known groups should leave img_main with no drawable.
		assertNull(start(1, 14, 0).img_main.getDrawable());
	}

	//======================= background colour ============================

	@Test
	public void backgroundTabTogglesTheSwatchesAndASwatchTintsTheShape() {
		Shape_Make_Activity_shapcollg a = start(1, 3, 0);
		View tab = a.findViewById(R.id.lin_background);
		// The opacity bar is shown first so the test can see the background tab hide it.
		a.seek_opacity.setVisibility(View.VISIBLE);
		tab.performClick();
		assertEquals(View.VISIBLE, a.scroll_color.getVisibility());
		assertEquals(View.GONE, a.seek_opacity.getVisibility());
		assertEquals(R.drawable.back_hover, shownResId(a.img_mask_color));
		assertEquals(R.drawable.opacity, shownResId(a.img_seek_opac));
		assertEquals(Color.parseColor("#ff9770"), a.txt_background.getCurrentTextColor());
		assertEquals(Color.parseColor("#989ca6"), a.txt_opacity.getCurrentTextColor());

		// One child per swatch; clicking index 5 should tint the shape with display_color[5] in
		// SRC_ATOP mode.
		assertEquals(66, a.lin_color_Scroll.getChildCount());
		a.lin_color_Scroll.getChildAt(5).performClick();
		assertEquals(new PorterDuffColorFilter(Shape_Make_Activity_shapcollg.display_color[5], PorterDuff.Mode.SRC_ATOP),
				a.img_main.getColorFilter());

		// A second click on the same tab hides the swatches again.
		tab.performClick();
		assertEquals(View.GONE, a.scroll_color.getVisibility());
	}

	//======================= opacity ============================

	@Test
	public void opacityTabTogglesTheBarAndTheBarSetsTheShapeAlpha() {
		Shape_Make_Activity_shapcollg a = start(1, 3, 0);
		View tab = a.findViewById(R.id.lin_seek_opacity);
		// The swatches are shown first so the test can see the opacity tab hide them.
		a.scroll_color.setVisibility(View.VISIBLE);
		tab.performClick();
		assertEquals(View.VISIBLE, a.seek_opacity.getVisibility());
		assertEquals(View.GONE, a.scroll_color.getVisibility());
		assertEquals(R.drawable.back, shownResId(a.img_mask_color));
		assertEquals(R.drawable.opacity_hover, shownResId(a.img_seek_opac));
		assertEquals(Color.parseColor("#989ca6"), a.txt_background.getCurrentTextColor());
		assertEquals(Color.parseColor("#ff9770"), a.txt_opacity.getCurrentTextColor());

		// With a maximum of 255 the progress is used directly as the image alpha, so 100 gives
		// alpha 100.
		assertEquals(255, a.seek_opacity.getMax());
		a.seek_opacity.setProgress(100);
		assertEquals(100, a.img_main.getImageAlpha());

		tab.performClick();
		assertEquals(View.GONE, a.seek_opacity.getVisibility());
	}

	@Test
	public void openingAndClosingTheOpacityTabKeepsTheChosenOpacity() {
		Shape_Make_Activity_shapcollg a = start(1, 3, 0);
		a.seek_opacity.setProgress(100);
		View tab = a.findViewById(R.id.lin_seek_opacity);
		// Opening and closing the tab must not reset the alpha set before it.
		tab.performClick();
		tab.performClick();
		assertEquals(100, a.img_main.getImageAlpha());
	}

	//======================= back ============================

	@Test
	public void backFinishesTheEditor() {
		Shape_Make_Activity_shapcollg a = start(1, 3, 0);
		a.btn_back_main.performClick();
		assertTrue(a.isFinishing());
	}

	//======================= save and go on ============================

	@Test
	public void saveFlattensTheEditorAndStartsTheStickerScreenWithIt() {
		Shape_Make_Activity_shapcollg a = start(1, 3, 0);
		a.btn_image_save.performClick();
		// The flattened bitmap is expected at the exact size of rel_main_sorter.
		assertEquals(a.rel_main_sorter.getWidth(), Utill.bitnext.getWidth());
		assertEquals(a.rel_main_sorter.getHeight(), Utill.bitnext.getHeight());

		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(Shape_Sticker_Activity_shapcollg.class.getName(), next.getComponent().getClassName());
		// Only the CLEAR_TOP bit is checked, since other flags may be set alongside it.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// The sticker screen is built from the very intent the editor started.
		Shape_Sticker_Activity_shapcollg sticker = Robolectric.buildActivity(Shape_Sticker_Activity_shapcollg.class, next).setup().get();
		ImageView shown = (ImageView) ((ViewGroup) sticker.findViewById(android.R.id.content)).getChildAt(0);
		// assertSame shows the bitmap is handed over by reference through the static field, not
		// copied.
		assertSame(Utill.bitnext, ((BitmapDrawable) shown.getDrawable()).getBitmap());
	}

	//======================= save a bitmap to a file ============================

	@Test
	public void saveImgWritesThePictureAndToasts() {
		Shape_Make_Activity_shapcollg a = start(1, 3, 0);
		// saveImg is expected to write name + ".png" under /sdcard/ShapePhotoFrame.
		File saved = new File("/sdcard/ShapePhotoFrame/shape_test.png");
		try {
			a.saveImg(Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888), "shape_test");
			assertTrue(saved.length() > 0);
			assertEquals("Save Successfully", ShadowToast.getTextOfLatestToast());
			// A name whose subfolder does not exist makes the write fail, which should show the
			// failure toast.
			a.saveImg(Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888), "no_such_folder/shape_test");
			assertEquals("Save Failed", ShadowToast.getTextOfLatestToast());
		} finally {
			// The file is deleted in finally, so it does not outlive a failed assertion.
			saved.delete();
		}
	}

	//======================= tablet check ============================

	@Test
	public void onlyLargeAndXlargeScreensAreTablets() {
		Shape_Make_Activity_shapcollg a = start(1, 3, 0);
		// Default qualifiers describe a normal-size screen, which should not count as a tablet;
		// each setQualifiers call changes the configuration for the calls that follow.
		assertFalse(a.isTablet(RuntimeEnvironment.getApplication()));
		RuntimeEnvironment.setQualifiers("large");
		assertTrue(a.isTablet(RuntimeEnvironment.getApplication()));
		RuntimeEnvironment.setQualifiers("xlarge");
		assertTrue(a.isTablet(RuntimeEnvironment.getApplication()));
	}

	//======================= view to bitmap ============================

	@Test
	public void aLaidOutViewIsDrawnAtItsSize() {
		Shape_Make_Activity_shapcollg a = start(1, 3, 0);
		Bitmap b = Shape_Make_Activity_shapcollg.loadBitmapFromView(a.rel_main_sorter);
		assertEquals(a.rel_main_sorter.getWidth(), b.getWidth());
		assertEquals(a.rel_main_sorter.getHeight(), b.getHeight());
	}

	@Test
	public void aViewNeverLaidOutIsMeasuredFirst() {
		// This swatch was never attached or laid out, so it starts at size 0; loadBitmapFromView
		// is expected to measure and lay it out at its drawable's size, as the width check
		// afterwards shows.
		ImageView swatch = new ImageView(RuntimeEnvironment.getApplication());
		swatch.setImageResource(R.drawable.color_box);
		Bitmap b = Shape_Make_Activity_shapcollg.loadBitmapFromView(swatch);
		assertEquals(36, b.getWidth());
		assertEquals(36, b.getHeight());
		assertEquals(36, swatch.getWidth());
	}
}
