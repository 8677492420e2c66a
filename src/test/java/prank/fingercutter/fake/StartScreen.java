/*
 * Names the component the launcher would start, so the result follows the manifest and not a fixed
 * class.
 */
package prank.fingercutter.fake;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under its host, Robolectric: launches what the launcher would, waits for the
 * promo grid, prints the screen and saves it to target/start-screen.png. Not part of the tests;
 * the README runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

	@Test
	public void launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> main = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// The launch intent is passed in, so the activity sees what a real launch would give it.
		Activity activity = Robolectric.buildActivity(main, intent).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.slash_grid);
		// The result is not checked: after at most five seconds the screen is printed as it
		// stands, loaded or not.
		Feed.until(() -> Feed.loaded(grid));
		View screen = activity.getWindow().getDecorView();
		System.out.println("Started " + main.getName() + ":");
		print(screen);
		System.out.println("Promo grid items: "
				+ (grid.getAdapter() == null ? 0 : grid.getAdapter().getCount()));
		// Sized to the decor view after layout; the native graphics mode makes draw render real
		// pixels.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// FileOutputStream does not create directories, so target must already exist.
		try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/start-screen.png");
	}

	private static void print(View view) {
		// Returning here skips the whole subtree, so children of hidden views are never printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// App resource ids carry 0x7f in their top byte, so framework and generated ids are left
		// unprinted, while their children are still walked.
		if (view.getId() > 0 && view.getId() >>> 24 == 0x7f) {
			String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
			System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + " ("
					+ view.getClass().getSimpleName() + ")" + text);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
