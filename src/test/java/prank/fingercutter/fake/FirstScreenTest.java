/*
 * Tests the start screen against a local feed serving two entries at /slash and the body "not
 * json" at /bad. Online, the tests check fullscreen, the saved display size, the preloaded
 * interstitial, the visible promo views, the grid's cached icons, and each link's intent. They
 * also cover the toasts shown when no activity can open a link, and the interstitial handling on
 * start. Back opens the exit screen when online; when offline it asks before leaving. Feeds that
 * cannot be fetched or parsed leave the grid empty.
 */
package prank.fingercutter.fake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.ads.made.MainA;
import com.ads.made.MainE;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FirstScreenTest {

	@Before
	public void feed() throws Exception {
		Feed.start();
		Feed.bodies.put("/slash", Feed.of("market://details?id=example.one", "http://example.test/two"));
		Feed.bodies.put("/bad", "not json");
		// Feed.start clears bodies once the server is up, so these puts must come after it.
		Global.slash = Feed.base + "/slash";
	}

	@After
	public void stop() {
		Feed.server.stop(0);
	}

	private static First_0 start() {
		// setup() runs create, start, resume and visible, so the first layout and the feed request
		// have begun.
		return Robolectric.buildActivity(First_0.class).setup().get();
	}

	/** What a tap on the view started: the intent's data. */
	private static String opened(First_0 a, View view) {
		// The click must start an ACTION_VIEW intent; its data URI is returned for comparison.
		view.performClick();
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		return started.getDataString();
	}

	@Test
	public void onlineStartIsFullScreenSavesSizePreloadsAdAndFillsPromoGrid() throws Exception {
		First_0 a = start();
		assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(a.getResources().getDisplayMetrics().widthPixels, Global.width);
		assertEquals(a.getResources().getDisplayMetrics().heightPixels, Global.height);
		// Loads complete at once here, so a request made during setup already reports loaded.
		assertTrue(a.mInterstitialAd.isLoaded());
		assertEquals(View.VISIBLE, a.findViewById(R.id.adsBy123).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.onesapp).getVisibility());
		GridView grid = Feed.loadedGrid(a, R.id.slash_grid);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(2, grid.getChildCount());
		assertTrue(Feed.cached(Feed.base + "/0.png"));
		assertTrue(Feed.cached(Feed.base + "/1.png"));
	}

	@Test
	public void promoGridTapOpensThatEntrysLink() throws Exception {
		First_0 a = start();
		assertEquals("http://example.test/two", opened(a, Feed.loadedGrid(a, R.id.slash_grid).getChildAt(1)));
		// The last tapped index is kept in the shared static MainA.position.
		assertEquals(1, MainA.position);
	}

	@Test
	public void promoImageOpensFeaturedAppsStorePage() {
		First_0 a = start();
		assertEquals("market://details?id=prank.fake.currency.scanner", opened(a, a.findViewById(R.id.onesapp)));
	}

	@Test
	public void rateUsOpensThisAppsStorePage() {
		First_0 a = start();
		// The store prefix plus this app's own package name.
		assertEquals("market://details?id=prank.fingercutter.fake", opened(a, a.findViewById(R.id.rateus)));
	}

	@Test
	public void moreAppsOpensMoreUrl() {
		First_0 a = start();
		assertEquals(Global.more_url, opened(a, a.findViewById(R.id.moreapp)));
	}

	@Test
	public void linksToastWhenNothingCanOpenThem() throws Exception {
		First_0 a = start();
		GridView grid = Feed.loadedGrid(a, R.id.slash_grid);
		// Robolectric then throws ActivityNotFoundException for intents nothing resolves, which
		// the screen turns into toasts.
		shadowOf(a.getApplication()).checkActivities(true);
		a.findViewById(R.id.onesapp).performClick();
		assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.rateus).performClick();
		a.findViewById(R.id.moreapp).performClick();
		assertEquals("You don't have Google Play installed OR Internet connection", ShadowToast.getTextOfLatestToast());
		grid.getChildAt(0).performClick();
		// Four clicks and four toasts: each failed open showed exactly one, the grid tap included.
		assertEquals(4, ShadowToast.shownToastCount());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	/** Records what the start tap asks of the app's interstitial, which it wraps. */
	static class Recorded extends InterstitialAd {
		/**
		 * Calls are forwarded to the app's original ad, so its listener and loaded state take
		 * effect; the state of this wrapper's own super instance is unused.
		 */
		final InterstitialAd ad;
		final boolean ready;
		int shows, loads;

		Recorded(First_0 a, boolean ready) {
			super(a);
			ad = a.mInterstitialAd;
			this.ready = ready;
		}

		@Override
		public boolean isLoaded() {
			// With ready false, the ad reports not loaded whatever the wrapped ad holds.
			return ready && ad.isLoaded();
		}

		@Override
		public void show() {
			shows++;
			ad.show();
		}

		@Override
		public void loadAd(AdRequest request) {
			loads++;
			ad.loadAd(request);
		}
	}

	@Test
	public void startOpensCutterThenShowsReadyInterstitialOrRequestsOne() {
		First_0 a = start();
		Recorded ready = new Recorded(a, true);
		a.mInterstitialAd = ready;
		a.findViewById(R.id.start).performClick();
		assertEquals(IntroActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// shown, and its closing requested the next one
		assertEquals(1, ready.shows);
		// Showing the loaded ad closes it at once through its listener, and the one recorded load
		// is the request made on that close.
		assertEquals(1, ready.loads);
		// The forwarded request reloaded the wrapped ad after the show emptied it.
		assertTrue(ready.ad.isLoaded());

		Recorded none = new Recorded(a, false);
		a.mInterstitialAd = none;
		a.findViewById(R.id.start).performClick();
		// Not loaded, so the tap must not show it; it only requests one.
		assertEquals(0, none.shows);
		assertEquals(1, none.loads);
	}

	@Test
	public void backOnlineOpensExitScreen() {
		First_0 a = start();
		a.onBackPressed();
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(MainE.class.getName(), started.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
		assertTrue(a.isFinishing());
	}

	@Test
	public void offlineHidesPromoAndBackAsksBeforeExit() {
		Feed.offline();
		First_0 a = start();
		assertEquals(View.GONE, a.findViewById(R.id.onesapp).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.adsBy123).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.slash_grid).getVisibility());

		a.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure want to Exit ?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling runs the dismissal that the button posts to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// Cancelling leaves the screen open and starts nothing.
		assertFalse(a.isFinishing());
		assertNull(shadowOf(a).getNextStartedActivity());
		a.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Only the positive button finishes the activity.
		assertTrue(a.isFinishing());
	}

	@Test
	public void unreachableOrNonJsonFeedLeavesPromoGridEmpty() throws Exception {
		// /missing gets a 404, so the fetch fails; /bad fails to parse. Either way fromjson
		// returns null, and the grid must still get an adapter with 0 items.
		for (String path : new String[] {"/missing", "/bad"}) {
			Global.slash = Feed.base + path;
			GridView grid = (GridView) start().findViewById(R.id.slash_grid);
			assertTrue(Feed.until(() -> grid.getAdapter() != null));
			assertEquals(0, grid.getAdapter().getCount());
		}
	}
}
