package velvelin.shape.collagemaker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: the README's start command. It does the host's part, as a device and the previous
 * screen would, starts the editor and draws its window into target/screen.png.
 * mvn -B test -Dtest=StartEditor -Dselect=3 -Dposition=2 -Dfull=1 -Dphoto=FILE
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartEditor {

	@Test
	public void start() throws Exception {
		String full = System.getProperty("full");
		if (full != null)
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
					.putInt("FULL_IMAGE", Integer.parseInt(full)).commit();
		String photo = System.getProperty("photo");
		if (photo != null) {
			byte[] data = Files.readAllBytes(Paths.get(photo));
			Utill.bitone = BitmapFactory.decodeByteArray(data, 0, data.length);
		}

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Shape_Make_Activity_shapcollg.class)
				.putExtra("select", Integer.getInteger("select", 0))
				.putExtra("position", Integer.getInteger("position", 0));
		Shape_Make_Activity_shapcollg editor = Robolectric.buildActivity(Shape_Make_Activity_shapcollg.class, intent).setup().get();

		Bitmap screen = Shape_Make_Activity_shapcollg.loadBitmapFromView(editor.getWindow().getDecorView());
		File out = new File("target/screen.png");
		try (FileOutputStream stream = new FileOutputStream(out)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println(out.getAbsolutePath());
	}
}
