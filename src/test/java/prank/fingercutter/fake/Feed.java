package prank.fingercutter.fake;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Test helpers: a promo feed server on this machine, the main looper's wait, going offline. */
class Feed {

	/**
	 * Shared by all tests; start clears it, so put bodies only after start.
	 */
	static final Map<String, String> bodies = new HashMap<>();
	static HttpServer server;
	static String base;

	/** Serves the bodies put in {@link #bodies} by path, and a PNG icon at any *.png path. */
	static void start() throws IOException {
		byte[] png = Files.readAllBytes(Paths.get("stubs/feed/icon1.png"));
		// Port 0 picks a free port, and base records the one actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		server.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			// Every .png path gets the same bytes, so any icon URL from of() loads.
			byte[] body = path.endsWith(".png") ? png
					: bodies.containsKey(path) ? bodies.get(path).getBytes(StandardCharsets.UTF_8) : null;
			// A length of -1 sends the 404 with no body.
			ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				ex.getResponseBody().write(body);
			}
			ex.close();
		});
		server.start();
		// Clearing after start means bodies put earlier are lost.
		bodies.clear();
	}

	/** A feed of these links, the i-th with the icon {@code base/i.png}. */
	static String of(String... links) {
		// Call this after start, since the icon URLs use base. Links go in unescaped, so they must
		// hold no quotes or backslashes. For example, of("a") gives
		// {"Applications":[{"ap_link":"a","ap_icon":"<base>/0.png"}]}.
		StringBuilder json = new StringBuilder("{\"Applications\":[");
		for (int i = 0; i < links.length; i++) {
			json.append(i == 0 ? "" : ",").append("{\"ap_link\":\"").append(links[i])
					.append("\",\"ap_icon\":\"").append(base).append('/').append(i).append(".png\"}");
		}
		return json.append("]}").toString();
	}

	/** Runs the main looper until done, for five seconds at most; tells whether it is done. */
	static boolean until(BooleanSupplier done) throws InterruptedException {
		// 500 rounds of 10 ms make the five seconds. The sleep lets fetch and load threads run,
		// and idle runs the callbacks they posted to the main looper.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return done.getAsBoolean();
	}

	/** The grid shows all its items, each icon done loading (its progress bar gone). */
	static boolean loaded(GridView grid) {
		// Fewer children than items means the grid has not laid out every entry yet.
		if (grid.getAdapter() == null || grid.getChildCount() < grid.getAdapter().getCount()) {
			return false;
		}
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (grid.getChildAt(i).findViewById(R.id.pb).getVisibility() == View.VISIBLE) {
				return false;
			}
		}
		return true;
	}

	/** The activity's promo grid once loaded; the test fails when it does not load. */
	static GridView loadedGrid(Activity a, int grid) throws InterruptedException {
		GridView view = (GridView) a.findViewById(grid);
		assertTrue(until(() -> loaded(view)));
		return view;
	}

	/** Whether the image loader holds this icon, decoded, in its memory cache. */
	static boolean cached(String icon) {
		// Memory cache keys are the URL followed by an underscore and the decoded size, so the
		// prefix matches whatever size was decoded.
		return ImageLoader.getInstance().getMemoryCache().keys().stream().anyMatch(k -> k.startsWith(icon + "_"));
	}

	static void offline() {
		// With no active network, Global.isNetworkConnected returns false.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}
}
