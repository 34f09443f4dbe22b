/*
 * Starts the app the way a launcher would and saves the first screen as a PNG. It asks the package
 * manager for this package's MAIN/LAUNCHER activity and builds it with that intent. It then idles
 * the main looper and draws the window's decor view into a bitmap. NATIVE graphics mode does real
 * drawing, so the bitmap holds the rendered screen.
 */
package jp.talvilia.bowlscore;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a launcher would, under Robolectric as the host, and saves its first screen
 * as target/screen.png. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class StartApp {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// The first match is taken. If the manifest declares no launcher activity, get(0) throws.
		ActivityInfo info = context.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo;
		intent.setClassName(info.packageName, info.name);
		Class<? extends Activity> launcher = Class.forName(info.name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
		// Idling runs the work posted during startup, so the drawing shows the screen as laid out.
		shadowOf(getMainLooper()).idle();

		View window = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's measured size, which follows the w411dp-h731dp
		// qualifier.
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		File screen = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(screen)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The absolute path is printed so the image can be found after a run.
		System.out.println(screen.getAbsolutePath());
	}
}
