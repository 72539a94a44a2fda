/*
 * Shows an end-of-game message in a black panel at the bottom of a full-screen dialog, with a rate
 * button and an OK button that both close it. The caller supplies the text, a games count and an
 * ad unit ID. When the default locale's country is not IL and the count is above 1, onCreate first
 * builds an interstitial ad whose listener shows it as soon as it finishes loading. Back is
 * disabled, so only the buttons dismiss the dialog.
 */
package dorravel.packgk.nissanha.chess;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Locale;

@SuppressLint("Instantiatable")
public class DialogNewGame extends Dialog
{
	private static char[] suffixes = { 'k', 'm', 'b', 't' };
	EditText etName ;
	Typeface font;
	private String name;
	Singletone s1 = Singletone.getClientInstance();
	String txt = "";
	boolean thereIsWinner = false;
	GameItem g;
	char color;
	/**
	 * Games played so far; an ad is only requested once this exceeds 1, so the first finished game
	 * never triggers one.
	 */
	int gamesCount;
	private com.google.android.gms.ads.InterstitialAd interstitialAd;

	private String my_INTERSTITIAL_UNIT_ID;

	/**
	 * _txt is shown above the buttons, and _INTERSTITIAL_UNIT_ID becomes the ad's unit ID.
	 */
	public DialogNewGame(Context context,String _txt,int _gamesCount,String _INTERSTITIAL_UNIT_ID)
	{
		// set theme to your chooser
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		txt = _txt;
		gamesCount = _gamesCount;
		my_INTERSTITIAL_UNIT_ID = _INTERSTITIAL_UNIT_ID;
	}


	public interface ReadyListener
	{
		public void ready(String width);
	}

	
	@Override
	public void onBackPressed()
	{
	}


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The ad is requested before the layout is built and appears on its own when loaded,
		// through the listener set in admobFunction.
		if (!Locale.getDefault().getCountry().equals("IL") && gamesCount > 1)
			admobFunction();
		
		LinearLayout ln_ver = new LinearLayout(getContext());
		ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		ln_ver.setLayoutParams(p);
		ln_ver.setOrientation(LinearLayout.VERTICAL);
		// Bottom gravity puts the message panel at the foot of the screen.
		ln_ver.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		setContentView(ln_ver);
		
		
		Button btnRate = new Button(getContext());
		Button btnNewGame = new Button(getContext());
		btnRate.setText("Rate US!!!");
		btnNewGame.setText("OK");
		
		TextView tv1 = new TextView(getContext());
		tv1.setText(txt);
		
		tv1.setTextSize(20);
		tv1.setTextColor(Color.WHITE);
		tv1.setGravity(Gravity.CENTER_HORIZONTAL);
		
		LinearLayout lnButtons = new LinearLayout(getContext());
		lnButtons.setOrientation(LinearLayout.HORIZONTAL);
		lnButtons.setGravity(Gravity.CENTER_HORIZONTAL);
		
		// Each button is 30% of the screen width and 12% of its height, e.g. 324 by 230 px on a
		// 1080x1920 screen.
		lnButtons.addView(btnRate,s1.screenWidth*30/100,s1.screenHeight*12/100);
		lnButtons.addView(btnNewGame,s1.screenWidth*30/100,s1.screenHeight*12/100);
		
		FrameLayout fl_buttons = new FrameLayout(getContext());
		fl_buttons.addView(lnButtons);
		
		LinearLayout ln_TV_and_Buttons = new LinearLayout(getContext());
		ln_TV_and_Buttons.setOrientation(LinearLayout.VERTICAL);
		ln_TV_and_Buttons.setGravity(Gravity.CENTER);
		
		ln_TV_and_Buttons.addView(tv1);
		// An empty TextView serves as a spacer, full width and 2% of the screen height.
		ln_TV_and_Buttons.addView(new TextView(getContext()),s1.screenWidth,s1.screenHeight*2/100);
		ln_TV_and_Buttons.addView(fl_buttons);
		ln_TV_and_Buttons.setBackgroundColor(Color.BLACK);
		
		FrameLayout fl_tv_and_btns = new FrameLayout(getContext());
		// The panel spans the full width and 30% of the screen height.
		fl_tv_and_btns.addView(ln_TV_and_Buttons,s1.screenWidth,s1.screenHeight*30/100);
		ln_ver.addView(fl_tv_and_btns);
		
		btnRate.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// Builds a store link for this app's package; if no app can open it, the exception
				// is ignored and the dialog still closes.
				String myUrl = "market://details?id=" + getContext().getPackageName();
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(myUrl));
				try{
				getContext().startActivity(i);
				}catch (Exception e){}
				dismissMe();
			}
		});
		
		btnNewGame.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				dismissMe();
			}
		});
	}
	
	

	
	//dismiss this dialog
	private void dismissMe()
	{
		dismiss();
	}
    
	 /**
	  * Marks the emulator and this device's Android ID as test devices, then starts loading into
	  * interstitialAd, which admobFunction must have created first.
	  */
	 public void loadInterstitial() {
		 String deviceID = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		 AdRequest adRequest = new AdRequest.Builder()
	     		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	     		.addTestDevice(deviceID)
	     		.build();
	         interstitialAd.loadAd(adRequest);
	      }
	     
	     /**
	      * Creates the ad, sets its unit ID, and sets a listener that shows the ad on load, all
	      * before loading starts so the load callback has somewhere to go.
	      */
	     private void admobFunction()
	     {
	 	    interstitialAd = new com.google.android.gms.ads.InterstitialAd(getContext());
	 		// Set the ad unit ID for the interstitial ad
	 		interstitialAd.setAdUnitId(my_INTERSTITIAL_UNIT_ID);
	 		
	 		interstitialAd.setAdListener(new AdListener() {
	 		    @Override
	 		    public void onAdLoaded() {
	 		    	interstitialAd.show();
	 		    }
	 		});
	 		      loadInterstitial();          
	     }
     
}
