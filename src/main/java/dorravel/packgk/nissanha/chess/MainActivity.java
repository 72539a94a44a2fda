/*
 * Runs the home screen: it starts the ad library, loads saved settings into the shared Singletone,
 * and sends menu clicks to the one-player, two-player or options screens, the store, or exit.
 * Saved preferences supply the sound flag and the game level, and level 1 is written on first run.
 * Banner, interstitial and offer-wall ads are only used when the default locale's country is not
 * IL. Otherwise the more-apps button opens a store search instead.
 */
package dorravel.packgk.nissanha.chess;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.appbrain.AdService;
import com.appbrain.AppBrain;
import com.appbrain.AppBrainBanner;
import com.appbrain.BannerListener;

import java.util.Locale;

public class MainActivity extends Activity
{
	/**
	 * Shared state; onCreate fills in its context, sound flag and level for the other screens to
	 * read.
	 */
	Singletone s = Singletone.getClientInstance();

	AdService adsb = null;
	
	/**
	 * super runs first, which normally finishes the activity; outside IL an interstitial is then
	 * shown and finish is called.
	 */
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	    if(!Locale.getDefault().getCountry().equals("IL"))
		{
			AppBrain.getAds().showInterstitial(this);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// Stores the application context, which outlives this activity, in the shared object.
		s.myContext = getApplicationContext();
		
		// Any failure while setting up the ad library is swallowed, leaving adsb null, and the
		// rest of startup still runs.
		try
		{
			AppBrain.init(this);
			AppBrain.getAds().setPopupBorder(Color.parseColor("#145214"), AdService.BorderSize.MEDIUM);
			AppBrain.getSettings();
			adsb = AppBrain.getAds();
		}
		catch (Exception e)
		{

		}

		//read if sound is ON or OFF
		SharedPreferences sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		// If the key was never saved, the sound flag keeps its existing Singletone value.
		if (sharedpreferences.contains("SoundOnKey"))
			s.isSoundOn = sharedpreferences.getBoolean("SoundOnKey", true);
		
		//read the game level
		if (sharedpreferences.contains("LevelKey"))
			s.gameLevel = sharedpreferences.getInt("LevelKey",0);
		else
		{
			// On first run, level 1 is both set and saved, so later launches take the stored
			// branch.
			s.gameLevel = 1;
			SharedPreferences settings = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("LevelKey",1);
			editor.commit();
		}
		
		// container is only looked up here, so outside this branch it stays null and loadAd is
		// never called.
		if (!Locale.getDefault().getCountry().equals("IL"))
     	{
        	container = findViewById(R.id.frame1);
     	    loadAd();
    	}
	}

    public void onePlayerClicked(View view)
    {
    	Intent myIntent = new Intent(this, OnePlayerActivity.class);
		startActivity(myIntent);
    }

    public void twoPlayersClicked(View view)
    {
    	Intent myIntent = new Intent(this, TwoPlayersActivity.class);
		startActivity(myIntent);
    }
    
    private FrameLayout container;
    
    /**
     * Clears the container first so repeated calls don't stack banners, then configures the
     * banner's title, button text, design and colors by index before requesting an ad.
     */
    private void loadAd()
    {
    	container.removeAllViews();
		AppBrainBanner banner = new AppBrainBanner(this);

		banner.setBannerListener(new BannerListener()
		{
			@Override
			public void onAdRequestDone(boolean someAdWasLoaded) {}
			
			@Override
			public void onClick() {}
			});

		banner.setTitleIndex(0);
		banner.setButtonTextIndex(2);
		banner.setDesign(4);
		banner.setColors(5);
				
		container.addView(banner);
		banner.requestAd();
    }

    public void btnSettingClicked(View view)
    {
    	Intent myIntent = new Intent(this, OptionsActivity.class);
		startActivity(myIntent);
    }

    public void btnExitClicked(View view)
    {
    	finish();
    }
    

    
    /**
     * Outside IL this shows the ad library's offer wall; otherwise it opens a store search, and a
     * failure to open it is ignored.
     */
    public void btnMoreAppsClicked(View view)
    {
    	if(!Locale.getDefault().getCountry().equals("IL"))
		{
			AppBrain.getAds().showOfferWall(this);
		}
		else
		{
			Intent goToMarket = new Intent(Intent.ACTION_VIEW,  Uri.parse("market://search?q=pub:\"Sample Studio\""));  
			try{
			startActivity(goToMarket); 
			}catch (Exception e){}
		}
    }

    /**
     * Empty, so clicking this button has no effect.
     */
    public void bluetoothClicked(View view)
    {
    }

    /**
     * Asks before leaving; only the positive button opens this app's store page, and a failure to
     * start it is ignored.
     */
    public void btnRateClicked(View view)
    {
    	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
		{
		    @Override
		    public void onClick(DialogInterface dialog, int which) 
		    {
		        switch (which)
		        {
		        case DialogInterface.BUTTON_POSITIVE:
		    		String myUrl = "market://details?id=" + getPackageName();
		    		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(myUrl));
		    		try{
		    		startActivity(i);
		    		}catch (Exception e){}
		            break;

		        case DialogInterface.BUTTON_NEGATIVE:
		            //no button clicked
		            break;
		        }
		    }
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("If you liked this application, we would be very happy if you will rate us at the market!")
			.setPositiveButton("Rate", dialogClickListener)
		    .setNegativeButton("Cancel", dialogClickListener).show();
    }
}
