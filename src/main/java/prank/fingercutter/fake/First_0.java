/*
 * Serves as the full-screen home screen. It initializes the shared ImageLoader, prepares an
 * interstitial ad and stores the screen size in Global. When online, it fetches a list of promoted
 * apps from Global.slash into the static MainA lists and shows them in a grid. Its buttons open
 * IntroActivity (offering the interstitial), this app's store page, Global.more_url, or a fixed
 * store listing. The back key goes to MainE when online; offline, it asks whether to exit. MainE
 * sizes its icons from Global.width and draws them through the ImageLoader that this screen sets
 * up.
 */
package prank.fingercutter.fake;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ads.made.MainA;
import com.ads.made.MainE;
import com.ads.made.MainG;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class First_0 extends Activity {

	DisplayImageOptions options;
	grid_adapter adapter;
	ImageView oneapps, rateus, moreapp,start;
	GridView First_0_grid;
	/**
	 * Reloaded after each close and whenever a show is attempted with no ad ready, so a later
	 * Start tap can find one loaded.
	 */
	InterstitialAd mInterstitialAd;
	String applink, appicon;
	AdView mAdView;
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// fullscreen
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Window features must be requested before content is added, so these calls stay ahead of
		// setContentView.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.first_0);
		// Both promo grids load their icons through the one image loader set up here.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		
		// prepare the InterstitialAd
		mInterstitialAd = new InterstitialAd(this);
		// The ad unit id comes from a string resource, so swapping units needs no code change.
		mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
		// Once the user dismisses an ad, the next one is requested right away.
		mInterstitialAd.setAdListener(new AdListener(){
			   @Override
			   public void onAdClosed() {
			      requestNewInterstitial();
			   }
		});
		requestNewInterstitial();
		

		// Stores the display size in pixels in Global. Both grid adapters size their icons from
		// Global.width, and they only draw after the asynchronous fetch completes, which happens
		// after this assignment.
		Display d = getWindowManager().getDefaultDisplay();
		Point s = new Point();
		d.getSize(s);
		Global.width = s.x;
		Global.height = s.y;

		oneapps = findViewById(R.id.onesapp);
		TextView ads = findViewById(R.id.adsBy123);
		// The promo label starts out visible and is hidden, together with oneapps, only when the
		// device is offline.
		ads.setVisibility(View.VISIBLE);

		try {
			if (Global.isNetworkConnected(getApplicationContext())) {

				First_0_grid = findViewById(R.id.slash_grid);
				First_0_grid.setVisibility(View.VISIBLE);

				StrictMode.ThreadPolicy policys = new StrictMode.ThreadPolicy.Builder()
						.permitAll().build();
				StrictMode.setThreadPolicy(policys);
				// image loader
				options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.ic_stub)
						.showImageForEmptyUri(R.drawable.ic_empty)
						.showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
						.cacheOnDisk(true).considerExifParams(true)
						.bitmapConfig(Bitmap.Config.RGB_565).build();

				// Same background/foreground split as MainE.get_data: the parse runs off the main
				// thread, and set_data runs back on it.
				new get_data().execute();

			} else {
				// Offline, no fetch is started, so the grid never gets an adapter.
				oneapps.setVisibility(View.GONE); // ads
				ads.setVisibility(View.GONE); // ads text
			}

		} catch (Exception e1) {
		}
		// Wired in either case, but the view is GONE when offline, so it can only be tapped
		// online.
		oneapps.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Uri uri = Uri
						.parse("market://details?id=prank.fake.currency.scanner");
				Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(myAppLinkToMarket);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(First_0.this,
							"You don't have Google Play installed",
							Toast.LENGTH_LONG).show();
				}
			}
		});
		start = findViewById(R.id.start);
		moreapp = findViewById(R.id.moreapp);
		rateus = findViewById(R.id.rateus);

		start.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(First_0.this, IntroActivity.class);
				startActivity(i);
				// IntroActivity starts first, and a loaded interstitial then appears over it. If
				// no ad is loaded, the tap simply triggers a new request.
				showInterstitial();
			}
		});

		rateus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(myAppLinkToMarket);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(First_0.this,
							"You don't have Google Play installed",
							Toast.LENGTH_LONG).show();
				}
			}
		});
		moreapp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final Intent more = new Intent(Intent.ACTION_VIEW, Uri.parse(Global.more_url));
				try {
					startActivity(more);
				} catch (ActivityNotFoundException anfe1) {
					Toast.makeText(First_0.this, "You don't have Google Play installed OR Internet connection", Toast.LENGTH_LONG).show();
				}
			}
		});

	}

	/**
	 * Nothing is shown when no ad is ready; the call turns into a load request, so the ad can
	 * appear on a later tap.
	 */
	private void showInterstitial() {
	    // Show the ad if it's ready. Otherwise request a new one.
	    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
	        mInterstitialAd.show();
	    } else {
	       requestNewInterstitial();
	    }
	   }
	
	/**
	 * The isLoaded check keeps an ad that is already loaded from being replaced. Requests are
	 * tagged for child-directed treatment.
	 */
	private void requestNewInterstitial() {
	    // Request a new ad if one isn't already loaded.
	    if (!mInterstitialAd.isLoaded()) {
	        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true)
	         .build();
	        mInterstitialAd.loadAd(adRequest);
	    }
	   }

	public class get_data extends AsyncTask<String, String, String> {
		final String TAG = "AsyncTaskParseJson.java";
		JSONArray jArray = null;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... arg0) {

			try {
				MainG jp = new MainG();

				// Reads from Global.slash, whereas MainE reads Global.exit. Both overwrite the
				// same MainA lists, so whichever fetch ran last decides what either grid shows and
				// opens.
				JSONObject json = jp.fromjson(Global.slash);

				// Replaced before parsing, so a null result or an early JSONException leaves empty
				// or partial lists rather than stale ones.
				MainA.applicationurl = new ArrayList<String>();
				MainA.applicationicon = new ArrayList<String>();
				if (json != null) {
					jArray = json.getJSONArray("Applications");
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject c = jArray.getJSONObject(i);

						// An entry whose link matches Global.sameurl, ignoring case, shows
						// Global.appicon and opens Global.link. All other entries keep their own
						// link and icon, and both lists stay the same length.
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
				set_data();
			} catch (Exception e) {
			}
		}
	}

	private void set_data() {
		try {
			First_0_grid = findViewById(R.id.slash_grid);

			// Counts rows from this list, while getView indexes the MainA statics directly, so the
			// two must match in length.
			adapter = new grid_adapter(MainA.applicationicon);
			First_0_grid.setAdapter(adapter);

		} catch (Exception e) {
		}

	}

	public class grid_adapter extends BaseAdapter {
		private ArrayList<String> cList;

		public grid_adapter(ArrayList<String> c) {
			cList = c;
		}

		@Override
		public int getCount() {
			return cList.size();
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
				view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.a0item, null);

				ImageView imgView = view
						.findViewById(R.id.appicon);

				// A smaller divisor than in MainE gives about three icons per row. For example,
				// 1080 / 3.1 = 348.38, which becomes 348 pixels square.
				imgView.getLayoutParams().width = (int) (Global.width / 3.1);
				imgView.getLayoutParams().height = (int) (Global.width / 3.1);

				final ProgressBar pbarview = view.findViewById(R.id.pb);

				ImageLoader.getInstance().displayImage(
						MainA.applicationicon.get(position), imgView, options,
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri,View view) {
								pbarview.setProgress(0);
								pbarview.setVisibility(View.VISIBLE);
							}

							@Override
							public void onLoadingFailed(String imageUri,View view, FailReason failReason) {
								pbarview.setVisibility(View.GONE);
							}

							@Override
							public void onLoadingComplete(String imageUri,View view, Bitmap loadedImage) {
								pbarview.setVisibility(View.GONE);
							}
						},
						new ImageLoadingProgressListener() {
							@Override
							public void onProgressUpdate(String imageUri,View view, int current, int total) {
								// For example, 300 of 1200 bytes gives a progress of 25.
								pbarview.setProgress(Math.round(100.0f * current/ total));
							}
						});

				view.setTag(position);
				view.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						try {
							// The Integer tag's hashCode equals the stored position, so a tap on
							// row 2 opens MainA.applicationurl.get(2).
							MainA.position = v.getTag().hashCode();
							MainA.applicationurl_stirng = MainA.applicationurl.get(MainA.position).toString();
			                final Intent i1 = new Intent(Intent.ACTION_VIEW, Uri.parse(MainA.applicationurl_stirng));
			                try {
			                    startActivity(i1);
			                } catch (ActivityNotFoundException anfe) {
			                	 Toast.makeText(First_0.this, "You don't have Google Play installed OR Internet connection", Toast.LENGTH_LONG).show();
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

	// when the device back key is pressed
	@SuppressLint("InlinedApi")
	@Override
	public void onBackPressed() {
		try {

			// Online, back leaves through MainE and finishes this screen instead of closing the
			// app directly.
			if (Global.isNetworkConnected(getApplicationContext())) {
				Intent start = new Intent(First_0.this, MainE.class);
				start.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				start.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(start);
				finish();
			} else {
				// Offline, a confirmation dialog is shown: Yes finishes this screen, and No
				// dismisses the dialog. Because the dialog is cancelable, the back key also
				// dismisses it.
				final AlertDialog.Builder alearbox = new AlertDialog.Builder(First_0.this);
				alearbox.setMessage("Are you sure want to Exit ?");
				alearbox.setCancelable(true);
				alearbox.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							@SuppressLint("InlinedApi")
							public void onClick(DialogInterface dialog, int id) {
								try {
									finish();
								} catch (Exception e) {
								}

							}
						});
				alearbox.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

				final AlertDialog alert11 = alearbox.create();
				alert11.show();
			}
			
		} catch (Exception e1) {
		}
	}
}
