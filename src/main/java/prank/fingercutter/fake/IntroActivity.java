/*
 * Plays a looping blade animation in full screen and reacts to a press on the touch area. Each
 * press starts a repeating vibration and a looping sound, and adds a blood animation view centred
 * near the touch point. Releasing or cancelling the press stops all three and releases the sound
 * player. When online, a native express ad is loaded; offline, its view is collapsed. Its pause,
 * resume and destroy calls follow the activity lifecycle.
 */
package prank.fingercutter.fake;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

public class IntroActivity extends Activity
{
	ImageView imBlade;
	/**
	 * Holds only the view added by the latest press, which is the one the release handler stops
	 * and clears.
	 */
	public static ImageView blood_imageview;
	int cut_sound= R.raw.turen1;
	MediaPlayer mediaplayer;
	RelativeLayout touch_and_blood;
	/**
	 * Read as alternating off and on durations in milliseconds: no delay, 100 on, 200 off, 300 on,
	 * 400 off.
	 */
	long[] vibratorArray={0, 100, 200, 300, 400};
	Vibrator viberater;
	AnimationDrawable animationforblade;
	AnimationDrawable animationforblood;
	private NativeExpressAdView adView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		// fullscreen
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
	    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	                              WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);
		
		try {
			if (Global.isNetworkConnected(getApplicationContext())) {
				adView = findViewById(R.id.adView);
				AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true)
				         .build();
				adView.loadAd(adRequest);
			} else {
				adView = findViewById(R.id.adView);
				// Offline, no ad is requested and the ad view's height is set to zero so it takes
				// no space.
				adView.getLayoutParams().height = 0;
			}
		
		}catch (Exception e) {
		}
		
		imBlade=findViewById(R.id.mainblade);
		// Both casts require the drawables to be animation lists. The single blood animation
		// object is reused for every view added on touch.
		animationforblade = (AnimationDrawable)getResources().getDrawable(R.drawable.cutterdesc);
        animationforblood = (AnimationDrawable)getResources().getDrawable(R.drawable.raktdesc);
       
        imBlade.setImageDrawable(animationforblade);
    	((Animatable) imBlade.getDrawable()).start();
        
    	touch_and_blood=findViewById(R.id.touchView);
    	touch_and_blood.setOnTouchListener(new touch_listener());
		}
	// onTouch() method declared..
	public class touch_listener implements View.OnTouchListener
	{
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			// Presses by a second finger report other action codes and fall through the switch, so
			// only the first press and the final release or cancel are handled.
			int action = event.getAction();
			switch(action)
			{
			//when the user touches the screen..
			case MotionEvent.ACTION_DOWN:  
				   // instatiate the vibrator..
				   viberater=(Vibrator) getSystemService(VIBRATOR_SERVICE);         
			       // A repeat index of 0 restarts the pattern from its start, so the vibration
			       // continues until cancel is called on release.
			       viberater.vibrate(vibratorArray, 0);     
			        // A new player is created on each press and released when the press ends.
			        mediaplayer=MediaPlayer.create(IntroActivity.this,cut_sound);
			    	mediaplayer.setLooping(true); 
			    	// start the mediaplayer...
			        mediaplayer.start();
			        
			        //place the blood animation at the touch point..
			        BitmapFactory.Options localOptions = new BitmapFactory.Options();
			        // Only the bitmap's size is read; no pixels are decoded.
			        localOptions.inJustDecodeBounds = true;
			        BitmapFactory.decodeResource(getResources(), R.drawable.rakt1, localOptions);
			        int i = localOptions.outWidth;
			        int j = localOptions.outHeight;
			        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			        blood_imageview = new ImageView(getApplicationContext());
			        blood_imageview.setVisibility(View.VISIBLE);
			        // Offsets the view by a quarter of the bitmap size. For a 200 by 300 image
			        // touched at (500, 800), 200 / 4 = 50 and 300 / 4 = 75, giving margins of 450
			        // and 725.
			        localLayoutParams.leftMargin = (int)(event.getX() - i / 4);
			        localLayoutParams.topMargin = ((int)(event.getY() - j/ 4));

			        blood_imageview.setLayoutParams(localLayoutParams);
			        blood_imageview.setImageDrawable(animationforblood);
			        ((Animatable)blood_imageview.getDrawable()).start();
			        
			        // Each press adds another view. Earlier ones stay in the layout, with their
			        // images cleared on their own release.
			        touch_and_blood.addView(blood_imageview, localLayoutParams);
				
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Depends on ACTION_DOWN having already set the vibrator, the player and the blood
				// view for this gesture.
				viberater.cancel();
				((Animatable)blood_imageview.getDrawable()).stop();
				blood_imageview.setImageDrawable(null);
				mediaplayer.stop();
				// The player is released after every press, and the next press creates a new one.
				mediaplayer.release();
				break;
			}
			// Returning true claims the gesture, so this listener still receives the matching UP
			// or CANCEL.
			return true;
		}
	}
	@Override
	public void onPause() {
	    // adView stays null if the lookup in onCreate threw before assigning it.
	    if (adView != null) {
	      adView.pause();
	    }
	    super.onPause();
	  }

	  /** Called when returning to the activity */
	  @Override
	  public void onResume() {
	    super.onResume();
	    if (adView != null) {
	      adView.resume();
	    }
	  }

	  /** Called before the activity is destroyed */
	  @Override
	  public void onDestroy() {
	    if (adView != null) {
	      adView.destroy();
	    }
	    super.onDestroy();
	  }
}
