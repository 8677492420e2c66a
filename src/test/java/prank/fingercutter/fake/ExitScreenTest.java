/*
 * Tests the exit screen against a local feed of two entries, the second being this app's own store
 * link. An ordinary entry must show its own icon and open its link on a tap. The own entry must be
 * replaced by Global.link and Global.appicon. The no and close buttons are checked too, and
 * offline the screen must only toast and leave the grid without an adapter.
 */
package prank.fingercutter.fake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.ads.made.MainA;
import com.ads.made.MainE;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExitScreenTest {

	@Before
	public void feed() throws Exception {
		Feed.start();
		// sameurl plus this app's package equals the second link, so that entry is the one to be
		// replaced.
		Feed.bodies.put("/exit", Feed.of("http://example.test/zero", "market://details?id=prank.fingercutter.fake"));
		Global.exit = Feed.base + "/exit";
		// The server answers any path ending in .png with the same icon, so own.png loads like the
		// feed icons.
		Global.appicon = Feed.base + "/own.png";
		Global.sameurl = "market://details?id=";
		// the start screen, loading the same feed, sets the image loader up
		Global.slash = Global.exit;
		// Only create runs; the start screen is never resumed, which is enough for its loader
		// set-up.
		Robolectric.buildActivity(First_0.class).create();
	}

	@After
	public void stop() {
		Feed.server.stop(0);
	}

	@Test
	public void onlineFillsGridFromExitFeedAndIconTapOpensLink() throws Exception {
		MainE a = Robolectric.buildActivity(MainE.class).setup().get();
		// Waits up to five seconds for every item to appear and every icon's progress bar to
		// leave.
		GridView grid = Feed.loadedGrid(a, R.id.mainGrid);
		assertEquals(2, grid.getChildCount());
		// Memory-cache keys begin with the icon URL and "_", which Feed.cached matches.
		assertTrue(Feed.cached(Feed.base + "/0.png"));
		grid.getChildAt(0).performClick();
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("http://example.test/zero", started.getDataString());
	}

	@Test
	public void thisAppsOwnEntryShowsGlobalLinkAndIcon() throws Exception {
		MainE a = Robolectric.buildActivity(MainE.class).setup().get();
		GridView grid = Feed.loadedGrid(a, R.id.mainGrid);
		// Index 1 of the shared list holds Global.link in place of the feed's own link.
		assertEquals(Global.link, MainA.applicationurl.get(1));
		assertTrue(Feed.cached(Global.appicon));
		grid.getChildAt(1).performClick();
		assertEquals(Global.link, shadowOf(a).getNextStartedActivity().getDataString());
	}

	@Test
	public void closeFinishesAndNoGoesBackToStart() {
		MainE a = Robolectric.buildActivity(MainE.class).setup().get();
		a.findViewById(R.id.nobutton).performClick();
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(First_0.class.getName(), started.getComponent().getClassName());
		// Exact equality: the intent must carry these two flags and no others.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
		assertTrue(a.isFinishing());

		MainE b = Robolectric.buildActivity(MainE.class).setup().get();
		b.findViewById(R.id.closebutton).performClick();
		assertTrue(b.isFinishing());
		// Close only finishes; no activity is started.
		assertNull(shadowOf(b).getNextStartedActivity());
	}

	@Test
	public void offlineAsksToCheckConnection() {
		Feed.offline();
		MainE a = Robolectric.buildActivity(MainE.class).setup().get();
		assertEquals("Please Cheack Your Internet Connection !!!", ShadowToast.getTextOfLatestToast());
		// No adapter at all: the grid is never filled when offline.
		assertNull(((GridView) a.findViewById(R.id.mainGrid)).getAdapter());
	}
}
