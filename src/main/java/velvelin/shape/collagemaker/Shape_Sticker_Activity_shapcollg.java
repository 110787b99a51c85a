package velvelin.shape.collagemaker;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * The screen that follows the editor. It shows the flattened image the editor hands on through
 * Utill.bitnext.
 */
public class Shape_Sticker_Activity_shapcollg extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ImageView img_result = new ImageView(this);
		img_result.setImageBitmap(Utill.bitnext);
		setContentView(img_result);
	}
}
