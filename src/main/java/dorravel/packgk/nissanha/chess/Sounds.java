/*
 * Lazily created holder of three MediaPlayers, for move, eat and win, each built from a raw
 * resource using the context stored in Singletone. Each play method checks s.isSoundOn when
 * called, so turning sound off in the options screen applies to the next play. Exceptions during
 * creation or playback are caught and ignored.
 */
package dorravel.packgk.nissanha.chess;

import android.media.MediaPlayer;

public class Sounds {

	protected static Sounds instance = null;
	
	Singletone s =Singletone.getClientInstance();
	
	MediaPlayer mPlayerMove1;
	MediaPlayer mPlayerEat;
	MediaPlayer mPlayerWin;

	/**
	 * Reads s.myContext once, so that field must be set before the first getInstance call.
	 */
	private Sounds()
	{
		
		try {
			
		mPlayerMove1 = MediaPlayer.create(s.myContext, R.raw.move1);
		mPlayerEat = MediaPlayer.create(s.myContext, R.raw.eat);
		mPlayerWin= MediaPlayer.create(s.myContext, R.raw.win);
		
		} catch (Exception e) {
		}
		
	}
	
	
	public static Sounds getInstance() 
	{
		if (instance == null) 
	    {
	        instance = new Sounds();
	    }
	    return instance;
	}
	
	
	public void move1Sound()
	{		
		// Play the sound when sound is enabled
     try {
			if (s.isSoundOn)
			{
				mPlayerMove1.start();
			}
		} catch (Exception e) {
			}
	}

	public void eatSound()
	{		
		// Play the sound when sound is enabled
     try {
			if (s.isSoundOn)
			{
				mPlayerEat.start();
			}
		} catch (Exception e) {
			}
	}
	
	public void winSound()
	{		
		// Play the sound when sound is enabled
     try {
			if (s.isSoundOn)
			{
				mPlayerWin.start();
			}
		} catch (Exception e) {
			}
	}
	
}
