/*
 * Shows a grid of promoted app icons and lets the user open the link behind any icon, or leave
 * through one of two buttons. When online, onCreate starts get_data, whose background step reads a
 * JSON object from Global.exit through MainG and refills the static MainA.applicationurl and
 * MainA.applicationicon lists. onPostExecute then calls set_data, which attaches grid_adapter.
 * getView loads each icon with the shared ImageLoader, which must already be initialized, as
 * First_0.onCreate does. Tapping an icon opens the URL at the same index. The close button just
 * finishes this screen, while the no button restarts First_0 and clears the task.
 */
package com.ads.made;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import prank.fingercutter.fake.First_0;
import prank.fingercutter.fake.Global;
import prank.fingercutter.fake.R;

public class MainE extends Activity {

	Button closeButton, noButton;
	/**
	 * Built only on the online path. The grid is filled only from that same path, so getView never
	 * runs before this is set.
	 */
	DisplayImageOptions options;
	GridView mainGrid;
	grid_adapter adapter;
	String icon, link;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a0xml);

		// If finding or wiring either button throws, onCreate returns here and the data fetch
		// below never starts.
		try {
			// Appends this app's package name once, however often the screen is opened.
			if (!Global.sameurl.endsWith(getPackageName())) {
				Global.sameurl += getPackageName();
			}

			closeButton = findViewById(R.id.closebutton);
			noButton = findViewById(R.id.nobutton);
			closeButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
			noButton.setOnClickListener(new View.OnClickListener() {
				@SuppressLint("InlinedApi")
				@Override
				public void onClick(View v) {
					Intent Exit = new Intent(getApplicationContext(),
							First_0.class);
					// setFlags replaces every flag already on the intent, so CLEAR_TOP has to be
					// added after it rather than before.
					Exit.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					Exit.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(Exit);
					finish();
				}
			});
		} catch (Exception e1) {
			return;
		}

		try {
			if (Global.isNetworkConnected(getApplicationContext())) {
				StrictMode.ThreadPolicy policyi = new StrictMode.ThreadPolicy.Builder()
						.permitAll().build();

				StrictMode.setThreadPolicy(policyi);
				options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.ic_stub)
						.showImageForEmptyUri(R.drawable.ic_empty)
						.showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
						.cacheOnDisk(true).considerExifParams(true)
						.bitmapConfig(Bitmap.Config.RGB_565).build();

				// doInBackground runs off the main thread, and onPostExecute then builds the grid
				// back on the main thread.
				new get_data().execute();

			} else {
				// Offline, nothing is fetched and no adapter is set, so the grid stays empty.
				Toast.makeText(getApplicationContext(),
						"Please Cheack Your Internet Connection !!!",
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e1) {
		}

	}

	public class get_data extends AsyncTask<String, String, String> {
		final String TAG = "AsyncTaskParseJson.java";
		JSONArray jsonARRAY = null;

		@Override
		 protected void onPreExecute() {
		 }
		 
		@Override
		protected String doInBackground(String... arg0) {

			try {
				MainG get_string = new MainG();
				// A null result skips the loop below and leaves both lists empty.
				JSONObject jobject = get_string.fromjson(Global.exit);

				// Both lists are replaced before parsing. A null or failed fetch therefore leaves
				// empty lists rather than the previous entries, and a JSONException partway
				// through keeps only the entries added before it. For example, if the third of
				// five entries lacks ap_icon, two entries remain.
				MainA.applicationurl = new ArrayList<String>();
				MainA.applicationicon = new ArrayList<String>();
				if (jobject != null) {
					jsonARRAY = jobject.getJSONArray("Applications");
					for (int i = 0; i < jsonARRAY.length(); i++) {
						JSONObject c = jsonARRAY.getJSONObject(i);

						// An entry whose ap_link matches Global.sameurl, ignoring case, is swapped
						// for Global.link and Global.appicon. Every other entry is copied as
						// given, so both lists always grow together and keep the same length.
						if (Global.sameurl.equalsIgnoreCase(c
								.getString("ap_link"))) {
							MainA.applicationurl.add(Global.link);
							MainA.applicationicon.add(Global.appicon);
						} else {
							MainA.applicationurl.add(c.getString("ap_link"));
							MainA.applicationicon.add(c.getString("ap_icon"));
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;

		}

		@Override
		protected void onPostExecute(String strFromDoInBg) {
			try {
				// set_data runs even when parsing failed, and in that case shows an empty or
				// partial grid.
				set_data();
			} catch (Exception e) {
			}
		}
	}

	
	private void set_data() {
		try {
			mainGrid = findViewById(R.id.mainGrid);
			// The adapter counts rows from this list, but getView reads icons and URLs from the
			// MainA statics by index. Both must stay the same length and in step, and a later
			// fetch from another screen replaces what this grid shows.
			adapter = new grid_adapter(MainA.applicationicon);
			mainGrid.setAdapter(adapter);
		} catch (Exception e) {
		}
	}

	public class grid_adapter extends BaseAdapter {
		private ArrayList<String> arraylist;
		

		public grid_adapter(ArrayList<String> cat) {
			arraylist = cat;
		}

		@Override
		public int getCount() {
			return arraylist.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint({ "ViewHolder", "InflateParams" })
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			View view = convertView;
			try {

				// A fresh row is inflated on every call, and the convertView passed in is
				// overwritten rather than reused.
				view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.a0item, null);

				ImageView imgView = view
						.findViewById(R.id.appicon);
				// Global.width is the screen width in pixels recorded by First_0.onCreate. For
				// example, 1080 / 2.1 = 514.28, so each icon becomes 514 by 514 pixels, about two
				// per row.
				imgView.getLayoutParams().width = (int) (Global.width / 2.1);
				imgView.getLayoutParams().height = (int) (Global.width / 2.1);

				final ProgressBar pBAR = view.findViewById(R.id.pb);

				ImageLoader.getInstance().displayImage(
						MainA.applicationicon.get(position), imgView, options,
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri,
									View view) {
								pBAR.setProgress(0);
								pBAR.setVisibility(View.VISIBLE);
							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
								pBAR.setVisibility(View.GONE);
							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								pBAR.setVisibility(View.GONE);
							}
						},
						new ImageLoadingProgressListener() {
							@Override
							public void onProgressUpdate(String imageUri,
									View view, int current, int total) {
								// Converts the bytes loaded so far into a percentage. For example,
								// 512 of 2048 gives round(25.0), which is 25.
								pBAR.setProgress(Math
										.round(100.0f * current / total));
							}
						});

				// The row position is kept as the tag so the click handler can find the matching
				// URL.
				view.setTag(position);

				view.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						try {
							// The tag is an Integer, and an Integer's hashCode is its own value. A
							// row tagged 4 therefore opens MainA.applicationurl.get(4).
							MainA.position = v.getTag().hashCode();
							MainA.applicationurl_stirng = MainA.applicationurl
									.get(MainA.position).toString();
			                final Intent ads_intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MainA.applicationurl_stirng));
			                try {
			                    startActivity(ads_intent);
			                } catch (ActivityNotFoundException anfe) {
			                	 // Raised when no installed app can handle the VIEW intent for
			                	 // this URL.
			                	 Toast.makeText(MainE.this, "You don't have Google Play installed OR Internet connection", Toast.LENGTH_LONG).show();
			                }                                              
						} catch (Exception e) {
						}
					}
				});

			} catch (Exception e) {
			}

			return view;
		}
	}

}
