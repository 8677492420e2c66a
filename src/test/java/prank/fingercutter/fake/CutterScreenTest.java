/*
 * Drives the cutter screen under Robolectric. Before each test, the sound resource gets a 300 ms
 * duration so the shadow player can play it. A press on the touch view must start a looping
 * vibration, a looping sound and a blood animation placed at the touch, and a release or a cancel
 * must stop all three. The native ad's text is followed through pause, resume and destroy. With no
 * active network, the ad must stay empty and collapsed.
 */
package prank.fingercutter.fake;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class CutterScreenTest {

	@Before
	public void sound() {
		// ShadowMediaPlayer needs info registered for each data source it plays. The raw sound's
		// URI is built from the package and resource id and gets a 300 ms duration with no
		// preparation delay, before any activity is built.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://prank.fingercutter.fake/"
				+ R.raw.turen1), new ShadowMediaPlayer.MediaInfo(300, 0));
	}

	@Test
	public void pressVibratesLoopsSoundAndBleedsAtTouchReleaseStopsAll() {
		ActivityController<IntroActivity> screen = Robolectric.buildActivity(IntroActivity.class).setup();
		IntroActivity a = screen.get();
		// Checks one bit of the window flags, so other flags may be set alongside fullscreen.
		assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(((AnimationDrawable) ((ImageView) a.findViewById(R.id.mainblade)).getDrawable()).isRunning());
		TextView ad = (TextView) a.findViewById(R.id.adView);
		assertEquals("Ad", ad.getText().toString());

		View touch = a.findViewById(R.id.touchView);
		// A press at x = 100, y = 200 in the touch view's coordinates; the margins checked below
		// derive from these.
		touch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
		ShadowVibrator vibrator = shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE));
		assertTrue(vibrator.isVibrating());
		// In the vibrator API, a repeat index of 0 loops the whole pattern from its start until
		// cancelled, while -1 would play it once.
		assertArrayEquals(new long[] {0, 100, 200, 300, 400}, vibrator.getPattern());
		assertEquals(0, vibrator.getRepeat());
		assertTrue(a.mediaplayer.isPlaying());
		assertTrue(a.mediaplayer.isLooping());
		// The blood view is read from a static field of the activity, and must be a child of the
		// touch view itself.
		ImageView blood = IntroActivity.blood_imageview;
		assertSame(touch, blood.getParent());
		assertTrue(((AnimationDrawable) blood.getDrawable()).isRunning());
		// rakt1 is 120 px square: the blood sits a quarter of it up and left of the touch
		RelativeLayout.LayoutParams at = (RelativeLayout.LayoutParams) blood.getLayoutParams();
		// With the touch at (100, 200): 100 − 120 / 4 = 70 and 200 − 30 = 170.
		assertEquals(70, at.leftMargin);
		assertEquals(170, at.topMargin);

		touch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 200, 0));
		assertFalse(vibrator.isVibrating());
		assertNull(blood.getDrawable());
		// END is the state release() leaves, so the player must be released, not only paused or
		// stopped.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(a.mediaplayer).getState());

		// The ad view's text shows its state: "Ad paused" after pause, "Ad" after resume, and
		// empty once destroy has cleared it.
		screen.pause();
		assertEquals("Ad paused", ad.getText().toString());
		screen.resume();
		assertEquals("Ad", ad.getText().toString());
		screen.pause().stop().destroy();
		assertEquals("", ad.getText().toString());
	}

	@Test
	public void cancelledPressStopsVibrationSoundAndBlood() {
		IntroActivity a = Robolectric.buildActivity(IntroActivity.class).setup().get();
		View touch = a.findViewById(R.id.touchView);
		touch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
		// A cancel must undo the press just as a release does.
		touch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 100, 200, 0));
		assertFalse(shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		assertNull(IntroActivity.blood_imageview.getDrawable());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(a.mediaplayer).getState());
	}

	@Test
	public void offlineCollapsesTheAd() {
		// The network goes away before the screen is built. The empty text then shows loadAd never
		// ran, since a load sets the text to "Ad".
		Feed.offline();
		View ad = Robolectric.buildActivity(IntroActivity.class).setup().get().findViewById(R.id.adView);
		assertEquals(0, ad.getHeight());
		assertEquals("", ((TextView) ad).getText().toString());
	}
}
