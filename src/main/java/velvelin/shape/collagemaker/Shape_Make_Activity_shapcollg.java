/*
 * Lets the user place a shape image over a cropped photo, tint the shape from a color palette and
 * set its opacity, then renders the result to a bitmap and opens the sticker screen with it.
 * onCreate reads the FULL_IMAGE preference to pick the full or square layout. It then reads a
 * shape group and index from the launching Intent and looks up the drawable in the matching pair
 * of resource tables. The cropped photo comes in through the static Utill.bitone, and the rendered
 * result goes out through Utill.bitnext. Two toolbar entries toggle the palette strip and the
 * opacity seek bar, and each one hides the other's panel. saveImg writes any bitmap to external
 * storage as a PNG.
 */
package velvelin.shape.collagemaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import multitouch.PhotoSortrView;

/**
 * The view fields below are filled in onCreate after setContentView, so none of them may be used
 * before onCreate has run its findViewById calls.
 */
@SuppressLint("CutPasteId")
@SuppressWarnings("unused")
public class Shape_Make_Activity_shapcollg extends Activity {

	/**
	 * Default preferences for this app; onCreate reads them several times for the FULL_IMAGE key,
	 * which chooses both the layout and the image tables.
	 */
	SharedPreferences sharedPrefs;
	Context context;
	LinearLayout photoView;
    RelativeLayout photoBorder;
    /**
     * Built in code rather than inflated, and added as a child of photoView; it receives the
     * cropped photo near the end of onCreate.
     */
    PhotoSortrView photoSorter;
	Button btn_image_save;
	/**
	 * bit holds the most recent render of rel_main_sorter made by the save button, and crop_bit
	 * holds the photo read from Utill.bitone.
	 */
	Bitmap bit,crop_bit;
	EditText edit_text;

	/**
	 * img_background and img_opacity are looked up with the same ids as img_mask_color and
	 * img_seek_opac, so each pair points to one view.
	 */
	ImageView btn_back_main,back_color,img_mask,img_main,img_background,img_opacity,img_mask_color,img_seek_opac;
	SeekBar seek_opacity;
	HorizontalScrollView scroll_color,scroll_sticker;
	TextView txt_navigation,txt_background,txt_opacity;
	LinearLayout lin_color_Scroll;
	RelativeLayout rel_main_sorter;
	
	/**
	 * shapePosition is the index within a group; both it and shapeGroup come from the launching
	 * Intent's extras.
	 */
	int shapePosition;
	/**
	 * opac_back keeps the last value set by the seek bar; count goes up once when a cropped photo
	 * is handed to the sorter.
	 */
	int shapeGroup,opac_back=0,count=0;

	/**
	 * Palette for the color strip. Every entry is opaque because the strings carry no alpha
	 * digits, and each swatch's tag is its index into this array.
	 */
	static int[] display_color = new int[] { 
		Color.parseColor("#885954"),Color.parseColor("#857373"), Color.parseColor("#fdd835"), Color.parseColor("#fff9c4"), 
		Color.parseColor("#ef6c00"),Color.parseColor("#f57c00"), Color.parseColor("#00bcd4"), Color.parseColor("#26c6da"), 
		Color.parseColor("#4dd0e1"), Color.parseColor("#80deea"), Color.parseColor("#2e7d32"), Color.parseColor("#388e3c"),
		Color.parseColor("#1976d2"), Color.parseColor("#1e88e5"), Color.parseColor("#f8bbd0"), Color.parseColor("#2196f3"),
		Color.parseColor("#9e9e9e"), Color.parseColor("#f5f5f5"), Color.parseColor("#43a047"), Color.parseColor("#4caf50"),
		Color.parseColor("#0d47a1"), Color.parseColor("#1565c0"), Color.parseColor("#854254"), Color.parseColor("#222151"),
		Color.parseColor("#bbdefb"), Color.parseColor("#f57f17"), Color.parseColor("#fb8c00"), Color.parseColor("#ffe0b2"),
		Color.parseColor("#880e4f"), Color.parseColor("#ad1457"), Color.parseColor("#c2185b"), Color.parseColor("#d81b60"), 
		Color.parseColor("#006064"), Color.parseColor("#00838f"), Color.parseColor("#0097a7"), Color.parseColor("#00acc1"),
		Color.parseColor("#f9a825"), Color.parseColor("#4a148c"), Color.parseColor("#FF4848"), Color.parseColor("#FF8A8A"),
		Color.parseColor("#b71c1c"), Color.parseColor("#c62828"), Color.parseColor("#d32f2f"), Color.parseColor("#e53935"),
		Color.parseColor("#f44336"), Color.parseColor("#1b5e20"), Color.parseColor("#616161"), Color.parseColor("#757575"), 
		Color.parseColor("#fbc02d"), Color.parseColor("#253526"), Color.parseColor("#525369"), Color.parseColor("#894512"),
		Color.parseColor("#6a1b9a"), Color.parseColor("#7b1fa2"), Color.parseColor("#ce93d8"), Color.parseColor("#e1bee7"),
		Color.parseColor("#3e2723"), Color.parseColor("#4e342e"), Color.parseColor("#5d4037"), Color.parseColor("#6d4c41"),
		Color.parseColor("#bcaaa4"), Color.parseColor("#d7ccc8"), Color.parseColor("#212121"), Color.parseColor("#424242"), 
		Color.parseColor("#e65100"), Color.parseColor("#b2ebf2") };

	/**
	 * Square image tables, one per shape group. Each has the same length as its full_ counterpart
	 * (for example 16 here and in full_circle), so a position that is valid for one layout is also
	 * valid for the other.
	 */
	int[] square_circle = { R.drawable.square_shape1_1, R.drawable.square_shape1_2,
			R.drawable.square_shape1_3, R.drawable.square_shape1_4,
			R.drawable.square_shape1_5, R.drawable.square_shape1_6,
			R.drawable.square_shape1_7, R.drawable.square_shape1_8,
			R.drawable.square_shape1_9, R.drawable.square_shape1_10,
			R.drawable.square_shape1_11, R.drawable.square_shape1_12,
			R.drawable.square_shape1_13, R.drawable.square_shape1_14,
			R.drawable.square_shape1_15, R.drawable.square_shape1_16};
	
	int[] square_flower = { R.drawable.square_shape2_1, 
							R.drawable.square_shape2_2,	
							R.drawable.square_shape2_3, 
							R.drawable.square_shape2_4,
							R.drawable.square_shape2_5, 
							R.drawable.square_shape2_6,	
							R.drawable.square_shape2_7, 
							R.drawable.square_shape2_8,
							R.drawable.square_shape2_9, 
							R.drawable.square_shape2_10, 
							R.drawable.square_shape2_11,
							R.drawable.square_shape2_12,
							R.drawable.square_shape2_13,
							R.drawable.square_shape2_14, };
	
	int[] square_shape = { R.drawable.square_shape3_1, 
							R.drawable.square_shape3_2, 
							R.drawable.square_shape3_3,
							R.drawable.square_shape3_4, 
							R.drawable.square_shape3_5, 
							R.drawable.square_shape3_6,
							R.drawable.square_shape3_7,
							R.drawable.square_shape3_8,
							R.drawable.square_shape3_9,
							R.drawable.square_shape3_10, 
							R.drawable.square_shape3_11, 
							R.drawable.square_shape3_12,
							R.drawable.square_shape3_13, 
							R.drawable.square_shape3_14, 
							R.drawable.square_shape3_15,
							R.drawable.square_shape3_16, 
							R.drawable.square_shape3_17,
							R.drawable.square_shape3_18, };

	int[] square_star = { R.drawable.square_shape4_1, 
							R.drawable.square_shape4_2, 
							R.drawable.square_shape4_3,
							R.drawable.square_shape4_4, 
							R.drawable.square_shape4_5, 
							R.drawable.square_shape4_6,
							R.drawable.square_shape4_7,
							R.drawable.square_shape4_8,
							R.drawable.square_shape4_9,
							R.drawable.square_shape4_10,
							R.drawable.square_shape4_11 };
	
	int[] square_weather = { R.drawable.square_shape5_1,
								R.drawable.square_shape5_2,
								R.drawable.square_shape5_3,
								R.drawable.square_shape5_4,
								R.drawable.square_shape5_5,
								R.drawable.square_shape5_6,
								R.drawable.square_shape5_7,
								R.drawable.square_shape5_8,
								R.drawable.square_shape5_9,
								R.drawable.square_shape5_10,
								R.drawable.square_shape5_11,
								R.drawable.square_shape5_12 };
	int[] square_emoji = { R.drawable.square_shape6_1, 
							R.drawable.square_shape6_2,
							R.drawable.square_shape6_3, 
							R.drawable.square_shape6_4, 
							R.drawable.square_shape6_5,
							R.drawable.square_shape6_6, 
							R.drawable.square_shape6_7, 
							R.drawable.square_shape6_8,
							R.drawable.square_shape6_9,
							R.drawable.square_shape6_10, 
							R.drawable.square_shape6_11, 
							R.drawable.square_shape6_12,
							R.drawable.square_shape6_13, 
							R.drawable.square_shape6_14, 
							R.drawable.square_shape6_15, };

	/**
	 * Largest table, with 36 entries, so group 1 accepts positions 0 through 35.
	 */
	int[] square_alphabet = { R.drawable.square_shape7_1, 
							R.drawable.square_shape7_2, 
							R.drawable.square_shape7_3,
							R.drawable.square_shape7_4, 
							R.drawable.square_shape7_5, 
							R.drawable.square_shape7_6,
							R.drawable.square_shape7_7, 
							R.drawable.square_shape7_8, 
							R.drawable.square_shape7_9,
							R.drawable.square_shape7_10, 
							R.drawable.square_shape7_11, 
							R.drawable.square_shape7_12,
							R.drawable.square_shape7_13, 
							R.drawable.square_shape7_14, 
							R.drawable.square_shape7_15,
							R.drawable.square_shape7_16, 
							R.drawable.square_shape7_17,
							R.drawable.square_shape7_18,
							R.drawable.square_shape7_19, 
							R.drawable.square_shape7_20, 
							R.drawable.square_shape7_21,
							R.drawable.square_shape7_22, 
							R.drawable.square_shape7_23, 
							R.drawable.square_shape7_24,
							R.drawable.square_shape7_25, 
							R.drawable.square_shape7_26, 
							R.drawable.square_shape7_27,
							R.drawable.square_shape7_28, 
							R.drawable.square_shape7_29, 
							R.drawable.square_shape7_30,
							R.drawable.square_shape7_31, 
							R.drawable.square_shape7_32, 
							R.drawable.square_shape7_33,
							R.drawable.square_shape7_34, 
							R.drawable.square_shape7_35, 
							R.drawable.square_shape7_36, };

	int[] square_animal = { R.drawable.square_shape8_1, 
							R.drawable.square_shape8_2, 
							R.drawable.square_shape8_3,
							R.drawable.square_shape8_4, 
							R.drawable.square_shape8_5, 
							R.drawable.square_shape8_6,
							R.drawable.square_shape8_7, 
							R.drawable.square_shape8_8, 
							R.drawable.square_shape8_9,
							R.drawable.square_shape8_10,
							R.drawable.square_shape8_11 };

	int[] square_fancy1 = { R.drawable.square_shape9_1, 
							R.drawable.square_shape9_2, 
							R.drawable.square_shape9_3,
							R.drawable.square_shape9_4, 
							R.drawable.square_shape9_5, 
							R.drawable.square_shape9_6,
							R.drawable.square_shape9_7, 
							R.drawable.square_shape9_8, 
							R.drawable.square_shape9_9,
							R.drawable.square_shape9_10, 
							R.drawable.square_shape9_11, 
							R.drawable.square_shape9_12,
							R.drawable.square_shape9_13, 
							R.drawable.square_shape9_14, 
							R.drawable.square_shape9_15,
							R.drawable.square_shape9_16 };

	int[] square_fancy2 = { R.drawable.square_shape10_1, R.drawable.square_shape10_2,
							R.drawable.square_shape10_3, R.drawable.square_shape10_4,
							R.drawable.square_shape10_5, R.drawable.square_shape10_6,
							R.drawable.square_shape10_7, R.drawable.square_shape10_8,
							R.drawable.square_shape10_9, R.drawable.square_shape10_10,
							R.drawable.square_shape10_11,
							R.drawable.square_shape10_12 };

	int[] square_heart = { R.drawable.square_shape11_1, 
							R.drawable.square_shape11_2, 
							R.drawable.square_shape11_3,
							R.drawable.square_shape11_4, 
							R.drawable.square_shape11_5, 
							R.drawable.square_shape11_6,
							R.drawable.square_shape11_7, 
							R.drawable.square_shape11_8, 
							R.drawable.square_shape11_9,
							R.drawable.square_shape11_10,
							R.drawable.square_shape11_11, 
							R.drawable.square_shape11_12,
							R.drawable.square_shape11_13, 
							R.drawable.square_shape11_14, 
							R.drawable.square_shape11_15,
							R.drawable.square_shape11_16, 
							R.drawable.square_shape11_17 };

	int[] square_uneven = { R.drawable.square_shape12_1, 
							R.drawable.square_shape12_2, 
							R.drawable.square_shape12_3,
							R.drawable.square_shape12_4, 
							R.drawable.square_shape12_5, 
							R.drawable.square_shape12_6,
							R.drawable.square_shape12_7, 
							R.drawable.square_shape12_8, 
							R.drawable.square_shape12_9,
							R.drawable.square_shape12_10 };

	int[] square_map = { R.drawable.square_shape13_1, R.drawable.square_shape13_2,
							R.drawable.square_shape13_3, R.drawable.square_shape13_4,
							R.drawable.square_shape13_5, R.drawable.square_shape13_6,
							R.drawable.square_shape13_7, R.drawable.square_shape13_8,
							R.drawable.square_shape13_9, R.drawable.square_shape13_10,
							R.drawable.square_shape13_11,
							R.drawable.square_shape13_12,
							R.drawable.square_shape13_13, R.drawable.square_shape13_14,
							R.drawable.square_shape13_15,
							R.drawable.square_shape13_16,
							R.drawable.square_shape13_17,
							R.drawable.square_shape13_18,
							R.drawable.square_shape13_19,
							R.drawable.square_shape13_20 };


	/**
	 * Full image tables, indexed by the same group numbers and positions as the square tables when
	 * the stored FULL_IMAGE value is 1.
	 */
	int[] full_circle = { R.drawable.full_shape1_1, R.drawable.full_shape1_2,
			R.drawable.full_shape1_3, R.drawable.full_shape1_4,
			R.drawable.full_shape1_5, R.drawable.full_shape1_6,
			R.drawable.full_shape1_7, R.drawable.full_shape1_8,
			R.drawable.full_shape1_9, R.drawable.full_shape1_10,
			R.drawable.full_shape1_11, R.drawable.full_shape1_12,
			R.drawable.full_shape1_13, R.drawable.full_shape1_14,
			R.drawable.full_shape1_15, R.drawable.full_shape1_16 };

	int[] full_flower = { R.drawable.full_shape2_1, R.drawable.full_shape2_2,
							R.drawable.full_shape2_3, R.drawable.full_shape2_4,
							R.drawable.full_shape2_5, R.drawable.full_shape2_6,
							R.drawable.full_shape2_7, R.drawable.full_shape2_8,
							R.drawable.full_shape2_9, R.drawable.full_shape2_10,
							R.drawable.full_shape2_11,
							R.drawable.full_shape2_12,
							R.drawable.full_shape2_13,
							R.drawable.full_shape2_14, };

	
	int[] full_shape = { R.drawable.full_shape3_1, R.drawable.full_shape3_2,
			R.drawable.full_shape3_3, R.drawable.full_shape3_4,
			R.drawable.full_shape3_5, R.drawable.full_shape3_6,
			R.drawable.full_shape3_7, R.drawable.full_shape3_8,
			R.drawable.full_shape3_9, R.drawable.full_shape3_10,
			R.drawable.full_shape3_11, R.drawable.full_shape3_12,
			R.drawable.full_shape3_13, R.drawable.full_shape3_14,
			R.drawable.full_shape3_15, R.drawable.full_shape3_16,
			R.drawable.full_shape3_17, R.drawable.full_shape3_18, };

	int[] full_star = { R.drawable.full_shape4_1, R.drawable.full_shape4_2,
			R.drawable.full_shape4_3, R.drawable.full_shape4_4,
			R.drawable.full_shape4_5, R.drawable.full_shape4_6,
			R.drawable.full_shape4_7, R.drawable.full_shape4_8,
			R.drawable.full_shape4_9, R.drawable.full_shape4_10,
			R.drawable.full_shape4_11 };

	int[] full_weather = { R.drawable.full_shape5_1, R.drawable.full_shape5_2,
							R.drawable.full_shape5_3, R.drawable.full_shape5_4,
							R.drawable.full_shape5_5, R.drawable.full_shape5_6,
							R.drawable.full_shape5_7, R.drawable.full_shape5_8,
							R.drawable.full_shape5_9, R.drawable.full_shape5_10,
							R.drawable.full_shape5_11,
							R.drawable.full_shape5_12 };
	
	int[] full_emoji = { R.drawable.full_shape6_1, R.drawable.full_shape6_2,
							R.drawable.full_shape6_3, R.drawable.full_shape6_4,
							R.drawable.full_shape6_5, R.drawable.full_shape6_6,
							R.drawable.full_shape6_7, R.drawable.full_shape6_8,
							R.drawable.full_shape6_9, R.drawable.full_shape6_10,
							R.drawable.full_shape6_11,
							R.drawable.full_shape6_12,
							R.drawable.full_shape6_13,
							R.drawable.full_shape6_14, R.drawable.full_shape6_15, };
	
	int[] full_alphabet = { R.drawable.full_shape7_1,
						R.drawable.full_shape7_2, R.drawable.full_shape7_3,
						R.drawable.full_shape7_4, R.drawable.full_shape7_5,
						R.drawable.full_shape7_6, R.drawable.full_shape7_7,
						R.drawable.full_shape7_8, R.drawable.full_shape7_9,
						R.drawable.full_shape7_10, R.drawable.full_shape7_11,
						R.drawable.full_shape7_12, R.drawable.full_shape7_13,
						R.drawable.full_shape7_14, R.drawable.full_shape7_15,
						R.drawable.full_shape7_16, R.drawable.full_shape7_17,
						R.drawable.full_shape7_18, R.drawable.full_shape7_19,
						R.drawable.full_shape7_20, R.drawable.full_shape7_21,
						R.drawable.full_shape7_22, R.drawable.full_shape7_23,
						R.drawable.full_shape7_24, R.drawable.full_shape7_25,
						R.drawable.full_shape7_26, R.drawable.full_shape7_27,
						R.drawable.full_shape7_28, R.drawable.full_shape7_29,
						R.drawable.full_shape7_30, R.drawable.full_shape7_31,
						R.drawable.full_shape7_32, R.drawable.full_shape7_33,
						R.drawable.full_shape7_34, R.drawable.full_shape7_35,
						R.drawable.full_shape7_36, };

	int[] full_animal = { R.drawable.full_shape8_1, R.drawable.full_shape8_2,
						R.drawable.full_shape8_3, R.drawable.full_shape8_4,
						R.drawable.full_shape8_5, R.drawable.full_shape8_6,
						R.drawable.full_shape8_7, R.drawable.full_shape8_8,
						R.drawable.full_shape8_9, R.drawable.full_shape8_10,
						R.drawable.full_shape8_11 };
	
	int[] full_fancy1 = { R.drawable.full_shape9_1,
						R.drawable.full_shape9_2,
						R.drawable.full_shape9_3,
						R.drawable.full_shape9_4,
						R.drawable.full_shape9_5, 
						R.drawable.full_shape9_6,
						R.drawable.full_shape9_7, 
						R.drawable.full_shape9_8, 
						R.drawable.full_shape9_9,
						R.drawable.full_shape9_10, 
						R.drawable.full_shape9_11, 
						R.drawable.full_shape9_12,
						R.drawable.full_shape9_13, 
						R.drawable.full_shape9_14, 
						R.drawable.full_shape9_15,
						R.drawable.full_shape9_16 };

	int[] full_fancy2 = { R.drawable.full_shape10_1, R.drawable.full_shape10_2,
						    R.drawable.full_shape10_3, R.drawable.full_shape10_4,
						    R.drawable.full_shape10_5, R.drawable.full_shape10_6,
						    R.drawable.full_shape10_7, R.drawable.full_shape10_8,
						    R.drawable.full_shape10_9, R.drawable.full_shape10_10,
						    R.drawable.full_shape10_11, R.drawable.full_shape10_12 };

	int[] full_heart = { R.drawable.full_shape11_1, R.drawable.full_shape11_2,
							R.drawable.full_shape11_3, R.drawable.full_shape11_4,
							R.drawable.full_shape11_5, R.drawable.full_shape11_6,
							R.drawable.full_shape11_7, R.drawable.full_shape11_8,
							R.drawable.full_shape11_9, R.drawable.full_shape11_10,
							R.drawable.full_shape11_11, R.drawable.full_shape11_12,
							R.drawable.full_shape11_13, R.drawable.full_shape11_14,
							R.drawable.full_shape11_15, R.drawable.full_shape11_16,
							R.drawable.full_shape11_17 };
	
	int[] full_uneven = { R.drawable.full_shape12_1,
							R.drawable.full_shape12_2,
							R.drawable.full_shape12_3,
							R.drawable.full_shape12_4,
							R.drawable.full_shape12_5, 
							R.drawable.full_shape12_6,
							R.drawable.full_shape12_7, 
							R.drawable.full_shape12_8, 
							R.drawable.full_shape12_9,
							R.drawable.full_shape12_10 };
	
	int[] full_map = { R.drawable.full_shape13_1, 
							R.drawable.full_shape13_2,
							R.drawable.full_shape13_3, 
							R.drawable.full_shape13_4, 
							R.drawable.full_shape13_5,
							R.drawable.full_shape13_6, 
							R.drawable.full_shape13_7, 
							R.drawable.full_shape13_8,
							R.drawable.full_shape13_9,
							R.drawable.full_shape13_10, 
							R.drawable.full_shape13_11, 
							R.drawable.full_shape13_12,
							R.drawable.full_shape13_13, 
							R.drawable.full_shape13_14, 
							R.drawable.full_shape13_15,
							R.drawable.full_shape13_16, 
							R.drawable.full_shape13_17, 
							R.drawable.full_shape13_18,
							R.drawable.full_shape13_19,
							R.drawable.full_shape13_20 };
	
	
	/**
	 * Builds the screen in a fixed order: layout, photo view, view lookups, listeners, shape
	 * image, cropped photo, palette, then the seek bar listener. The click listeners are
	 * registered before seek_opacity is assigned, which works only because they read the field
	 * when clicked, after onCreate has finished.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		sharedPrefs = PreferenceManager. getDefaultSharedPreferences( this);
		
		// A stored 1 sets only this layout and a stored 2 sets only the next one. With no stored
		// key both checks pass, and the second setContentView replaces the full layout with the
		// square one.
		if (sharedPrefs.getInt("FULL_IMAGE", 1) == 1) {
			setContentView(R.layout.full_shape_maker_activity_shapcollg);
		}
		if (sharedPrefs.getInt("FULL_IMAGE", 2) == 2) {
			setContentView(R.layout.square_shape_maker_activity_shapcollg);
		}
		
		context = this;

        // These views must exist in whichever layout was set, because the sorter is built on them
        // straight away.
        photoView = findViewById(R.id.photoView);
        photoBorder = findViewById(R.id.photoBorder);
        // null is passed as the attribute set because the view is created in code, not inflated
        // from XML.
        photoSorter = new PhotoSortrView(context, null, photoBorder );
        photoView.addView(photoSorter);
        
        // The font loaded from assets is applied only to the navigation title.
        Typeface navigationFont = Typeface.createFromAsset(getAssets(),"Static.otf"); 

        txt_navigation = findViewById(R.id.txt_navigation);
        txt_navigation.setTypeface(navigationFont);
        
        //======================= Id Initialization ============================
        
		img_main = findViewById(R.id.img_main);
		img_mask = findViewById(R.id.img_mask);
		img_seek_opac = findViewById(R.id.img_seek_opac);
		img_mask_color = findViewById(R.id.img_mask_color);

		btn_image_save = findViewById(R.id.btn_image_save);
		btn_back_main = findViewById(R.id.btn_back_main);

		scroll_color = findViewById(R.id.scroll_color);
		scroll_sticker = findViewById(R.id.scroll_sticker);
	
		lin_color_Scroll = findViewById(R.id.lin_color_Scroll);
		// This container is what the save button renders, so whatever it holds at that moment is
		// what the next screen receives.
		rel_main_sorter = findViewById(R.id.rel_main_sorter);
		
		txt_background = findViewById(R.id.txt_background);
		txt_opacity = findViewById(R.id.txt_opacity);

		img_background = findViewById(R.id.img_mask_color);
		img_opacity = findViewById(R.id.img_seek_opac);

		//======================= Button Back ============================
		
		btn_back_main.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Ends this screen without rendering or saving anything.
				Shape_Make_Activity_shapcollg.this.finish();
			}
		});

		//======================= Button save Image ============================
		
		btn_image_save.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Rendering happens at click time, so the bitmap reflects the tint, opacity and
				// photo placement made so far.
				bit = loadBitmapFromView(rel_main_sorter);
				// The bitmap is handed over through the static field rather than as an Intent
				// extra.
				Utill.bitnext = bit;
				Intent int_save =new Intent(Shape_Make_Activity_shapcollg.this,Shape_Sticker_Activity_shapcollg.class);
				// With CLEAR_TOP, if the sticker activity is already in the task, the activities
				// above it are closed, so repeated saves do not keep stacking screens.
				int_save.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(int_save);
			}
		});

		//======================= Function for opacity ============================
		
		findViewById(R.id.lin_seek_opacity).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
			    // Toggles the seek bar and always closes the color strip, so at most one panel
			    // shows at a time. The icons and label colors switch to mark opacity as active
			    // even when this click closes the bar.
			    if (seek_opacity.getVisibility() == View.GONE)
			    	seek_opacity.setVisibility(View.VISIBLE);
			    else 
			    	seek_opacity.setVisibility(View.GONE);
			     
			    scroll_color.setVisibility(View.GONE);
			  
			    img_background.setImageResource(R.drawable.back);
			    img_opacity.setImageResource(R.drawable.opacity_hover);
			  
			    txt_background.setTextColor(Color.parseColor("#989ca6"));
			  	txt_opacity.setTextColor(Color.parseColor("#ff9770"));
			}
		});
		
		//======================= Function for Background ============================
		
		findViewById(R.id.lin_background).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
		    	// Mirrors the opacity handler: toggles the color strip, closes the seek bar and
		    	// highlights the background icon and label instead.
		    	if (scroll_color.getVisibility() == View.GONE)
		    		scroll_color.setVisibility(View.VISIBLE);
		    	else 
		    		scroll_color.setVisibility(View.GONE);
		    	
		    	seek_opacity.setVisibility(View.GONE);
		    	
		    	img_background.setImageResource(R.drawable.back_hover);
		    	img_opacity.setImageResource(R.drawable.opacity);
		    	
		    	txt_background.setTextColor(Color.parseColor("#ff9770"));
			  	txt_opacity.setTextColor(Color.parseColor("#989ca6"));
			}
		});
		
		// Assigned after the click listeners that use it, which is fine because those listeners
		// run later. The seek bar listener near the end of onCreate must stay after this line, or
		// it would be set on null.
		seek_opacity = findViewById(R.id.seek_opacity);

		//======================= Image Selection as Per Selection  ============================
		
		Intent i = getIntent();
		shapePosition = i.getIntExtra("position", 0);
		shapeGroup = i.getIntExtra("select", 0);
		
		// With no stored key only the square set below is used, to match the square layout shown.
		// Both layouts must provide every id looked up in this method, because either may be the
		// one inflated.
		if (sharedPrefs.getInt("FULL_IMAGE", 2) == 2) {
			// "select" values 1 to 13 map to shape groups in alphabetical order, and the full
			// switch below must keep the same mapping. Any other value, including the default 0,
			// leaves img_main with whatever image the layout gives it. shapePosition must be below the
			// chosen group's length, for example under 36 for alphabet or under 10 for uneven, or
			// an ArrayIndexOutOfBoundsException is thrown.
			switch(shapeGroup){
				case 1: img_main.setImageResource(square_alphabet[shapePosition]);
						break;
				case 2: img_main.setImageResource(square_animal[shapePosition]);
						break;
				case 3: img_main.setImageResource(square_circle[shapePosition]);
						break;
				case 4: img_main.setImageResource(square_emoji[shapePosition]);
						break;
				case 5: img_main.setImageResource(square_fancy1[shapePosition]);
						break;
				case 6: img_main.setImageResource(square_fancy2[shapePosition]);
						break;
				case 7: img_main.setImageResource(square_flower[shapePosition]);
						break;
				case 8: img_main.setImageResource(square_heart[shapePosition]);
						break;
				case 9: img_main.setImageResource(square_shape[shapePosition]);
						break;
				case 10: img_main.setImageResource(square_star[shapePosition]);
						break;
				case 11: img_main.setImageResource(square_uneven[shapePosition]);
						break;
				case 12: img_main.setImageResource(square_weather[shapePosition]);
						break;
				case 13: img_main.setImageResource(square_map[shapePosition]);
						break;
			}
		}
		
		// Only a stored value of 1 enters here, matching the full layout chosen at the top of
		// onCreate. For example, select 3 with position 15 gives full_circle[15], its last entry.
		if (sharedPrefs.getInt("FULL_IMAGE", 2) == 1) {
			switch(shapeGroup){
				case 1: img_main.setImageResource(full_alphabet[shapePosition]);
						break;
				case 2: img_main.setImageResource(full_animal[shapePosition]);
						break;
				case 3: img_main.setImageResource(full_circle[shapePosition]);
						break;
				case 4: img_main.setImageResource(full_emoji[shapePosition]);
						break;
				case 5: img_main.setImageResource(full_fancy1[shapePosition]);
						break;
				case 6: img_main.setImageResource(full_fancy2[shapePosition]);
						break;
				case 7: img_main.setImageResource(full_flower[shapePosition]);
						break;
				case 8: img_main.setImageResource(full_heart[shapePosition]);
						break;
				case 9: img_main.setImageResource(full_shape[shapePosition]);
						break;
				case 10: img_main.setImageResource(full_star[shapePosition]);
						break;
				case 11: img_main.setImageResource(full_uneven[shapePosition]);
						break;
				case 12: img_main.setImageResource(full_weather[shapePosition]);
						break;
				case 13: img_main.setImageResource(full_map[shapePosition]);
						break;
			}
		}
		
        //======================= Set Crop Image As Main Images  ============================
        
		crop_bit = Utill.bitone;
		
        // Only runs when a cropped photo was stored before this screen opened; otherwise nothing
        // is given to the sorter and count stays 0.
        if (crop_bit!=null) {
            // Passing the Resources lets the drawable take the screen density when it scales the
            // bitmap.
            Drawable d = new BitmapDrawable(getResources(), crop_bit);
            photoSorter.loadText(this,d);
            count++;
        } 
		
		//======================= Background Color Load ============================
        
		for (int l = 0; l < display_color.length; l++) {
			// A new view is made for each color; after the loop back_color only refers to the last
			// swatch.
			back_color = new ImageView(this);
			back_color.setImageResource(R.drawable.color_box);
			// The tag stores the palette index that colorSwatchListener reads back, boxed as an Integer.
			// The cast there relies on the tag being an int.
			back_color.setTag(l);
			back_color.setPadding(0, 6, 0, 12);
			// The swatch's color_box image gets the same color filter that a click applies to
			// img_main, so each swatch previews its tint.
			back_color.setColorFilter(display_color[l]);
			// One listener object serves every swatch and tells them apart only by tag.
			back_color.setOnClickListener(colorSwatchListener);
			lin_color_Scroll.addView(back_color);
		}
		
		//======================= Set Opacity On Images  ============================
		
		seek_opacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// ImageView.setAlpha(int) takes 0 for fully transparent to 255 for opaque, so the
				// seek bar value is used directly. For example, progress 128 shows the shape at
				// about half opacity.
				opac_back=progress;
				img_main.setAlpha(opac_back);

			}
		});
	}
	
	/**
	 * Masking with SCREENLAYOUT_SIZE_MASK keeps only the size bits of screenLayout, so other flags
	 * in that field do not affect the comparison. Only the large and xlarge size classes return
	 * true.
	 */
	public boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE
                || (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
	
	@SuppressLint("SdCardPath")
	public void saveImg(Bitmap bitmap,String name) {
		
		// The stream grows to the full encoded size before any file is opened.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The bitmap is compressed in memory as PNG (the quality 100 is ignored) before any file
		// is opened, so the whole encoded image is held in the byte stream at once.
		bitmap.compress(Bitmap.CompressFormat.PNG , 100, bytes);

		// Absolute path under external storage. mkdirs returns false when the folder already
		// exists or cannot be made; a folder that could not be made only shows up later as an
		// IOException.
		File saveDirectory = new File("/sdcard/ShapePhotoFrame/");
    	saveDirectory.mkdirs();

    	// A file with the same name is overwritten: createNewFile returns false for an existing
    	// file, and FileOutputStream truncates it.
    	File f = new File(saveDirectory,name+ ".png");
    	try {
    		f.createNewFile();
    		FileOutputStream fo = new FileOutputStream(f);
    		fo.write(bytes.toByteArray());
    		fo.close();
    		// The success toast is reached only after write and close both finished without an
    		// IOException.
    		Toast.makeText(this, "Save Successfully", Toast.LENGTH_SHORT).show();
    	} catch (IOException e) {
    		e.printStackTrace();
    		Toast.makeText(this, "Save Failed", Toast.LENGTH_SHORT).show();
    	}
    }
	
	//======================= Load BitMap From Edited Layout View ============================
	
    public static Bitmap loadBitmapFromView(View v) {
        // Draws the given view into a new bitmap of the view's size and returns it, so the bitmap
        // holds the view and everything drawn inside it.
        Bitmap b;
        // A view that has not been measured reports a height of 0, so it is measured and laid out
        // at the origin before drawing. If either size is still 0, Bitmap.createBitmap throws
        // IllegalArgumentException.
        if (v.getMeasuredHeight() <= 0) 
        {
            v.measure(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // ARGB_8888 uses 4 bytes per pixel, so a 1080 by 1080 view needs 1080 × 1080 × 4 =
            // 4,665,600 bytes, about 4.7 MB.
            b = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.draw(c);
        } 
        else 
        {
            b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            // Applying the current bounds again leaves the view where it is. draw paints in the
            // view's own coordinates, so the bitmap's top-left corner is the view's top-left
            // corner.
            v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            v.draw(c);
        }
        return b;
    }
	
	/**
	 * Created with the activity, before onCreate runs, but it reads img_main only when a swatch is
	 * clicked. setColorFilter(int) tints with SRC_ATOP, so the shape's transparent pixels stay
	 * transparent and each click replaces the previous tint.
	 */
	View.OnClickListener colorSwatchListener = new View.OnClickListener() {
		public void onClick(View v) {
			int colorIndex = (Integer) v.getTag();
			img_main.setColorFilter(display_color[colorIndex]);
		}
	};
	
	/**
	 * Inside onCreate this field is hidden by the local Intent variable i, so that code never
	 * reads or writes it.
	 */
	int i = 0;
}
