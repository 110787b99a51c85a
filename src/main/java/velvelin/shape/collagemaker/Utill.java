package velvelin.shape.collagemaker;

import android.graphics.Bitmap;

/**
 * Bitmaps handed between screens: bitone is the photo the editor loads into the shape, bitnext
 * the flattened result the editor hands to the next screen.
 */
public class Utill {

	public static Bitmap bitone, bitnext;
}
