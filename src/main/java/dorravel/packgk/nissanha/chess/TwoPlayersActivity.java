/*
 * Runs a two-player chess game on an 8x8 grid of square layouts, where each piece is an ImageView
 * whose tag gives its row and column as two digits, or "99" once it is off the board. A first
 * touch selects a piece of the side to move. Its targets come from the precomputed go lists, plus
 * castling and the capture of a pawn that just advanced two squares. Moves that would leave the
 * own king attacked are dropped by playing them on the views and rebuilding the opponent's list. A
 * second touch on a glowed square moves the views, and changeTurn then judges check, mate and the
 * no-move draw. The position, captured rows, turn, two-step pawn and moved flags are saved to
 * "MyPrefs" before each move and on exit, and loadGameState rebuilds everything from there.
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
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appbrain.AdService;
import com.appbrain.AppBrain;
import com.appbrain.AppBrainBanner;
import com.appbrain.BannerListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Locale;

public class TwoPlayersActivity extends  Activity implements View.OnTouchListener, DialogInterface.OnDismissListener{

	/**
	 * ln_up collects white pieces taken by black and ln_down black pieces taken by white;
	 * str_ln_up and str_ln_down hold the same content as letters so the rows can be saved and
	 * rebuilt.
	 */
	LinearLayout ln_up, ln_down;
	 /**
	  * The 64 square layouts, indexed [row][column] with row 0 at the top; initBoard tags each one
	  * "rowcolumn", and a piece view standing on a square carries that same two-digit tag.
	  */
	 LinearLayout[][] board;
	 /**
	  * Targets of the piece being examined. getGoList also uses this grid as scratch for every
	  * piece, so code that needs the selection's targets after calling getGoList copies them out
	  * first.
	  */
	 boolean[][] boardLegalPlaces;
	 /**
	  * Device locale country read in onCreate; the AppBrain banner is loaded only when it is not
	  * "IL".
	  */
	 String country;
	 /**
	  * Overlay that draws the moving piece during the 500 ms move animation and stays invisible
	  * otherwise.
	  */
	 MyDrawing ourDrawView;
	RelativeLayout rlDraw;
	LinearLayout.LayoutParams params;
	LinearLayout.LayoutParams params2;
	FrameLayout fl_Black, fl_White;
	/**
	 * Piece type per square, rebuilt from the view tags by mapTheBoard, with Empty where no
	 * on-board piece stands; move generation reads only this grid.
	 */
	GameItem.ItemType[][] mappedBoard;
	/**
	 * One letter per square for saving and loading; 'z' marks an empty square, and the piece
	 * letters are the ones mapTheBoardForSaveState writes.
	 */
	char[][] mappedBoardForSaveLoad;
	/**
	 * Fixed pools of 16 slots per colour. A load fills slots in scan order and marks the rest
	 * Removed with tag "99". A captured piece keeps its type, and only its tag becomes "99", so
	 * on-board tests compare the tag's first digit with 9.
	 */
	GameItem[] blacks;
	GameItem[] whites;
	/**
	 * Shared singleton that supplies the piece images for each colour, the country code used for
	 * the interstitial checks, and fields for screen and piece size.
	 */
	Singletone s1= Singletone.getClientInstance();
	Sounds snd=Sounds.getInstance();
	
	/**
	 * Piece size in pixels from the dimension resources; moveObject uses it to centre the animated
	 * piece on a square.
	 */
	int objectHeight=0;
	int objectWidth=0;
	String str_ln_up="";
	String str_ln_down="";
	/**
	 * Side to move, 'w' or 'b'. changeTurn flips it, and promotionChosen flips it back once before
	 * calling changeTurn again.
	 */
	char turn='w';
	int size_items_array=16;
	/**
	 * The pawn that made a two-square advance on the previous move, with its square, or null.
	 * onDragExecute clears it on every move and sets it again only for a new two-square advance.
	 */
	PawnWent2StepsGoOption pawnWent2Steps =null;
	int pawnWent2StepsX=100;
	int pawnWent2StepsY=100;	
	/**
	 * Finished games in this activity; dismissing the first game-over dialog is the only point
	 * where the AppBrain interstitial is shown again.
	 */
	int gamesCount=0;
	/**
	 * Pseudo-legal moves per side, rebuilt by getGoList. They follow the piece rules only, without
	 * castling, the special pawn capture or check filtering; check detection and the trial-move
	 * filters read them.
	 */
	ArrayList<GoOption> goListWhites=new ArrayList<GoOption>();
	ArrayList<GoOption> goListBlacks=new ArrayList<GoOption>();
	/**
	 * Castling moves open to the selected king, rebuilt by getCastlingList and read when that king
	 * is dropped on a target.
	 */
	ArrayList<CastlingGoOption> castlingList=new ArrayList<CastlingGoOption>();
	/**
	 * Set when the selected pawn may capture pawnWent2Steps; xHakaa and yHakaa hold the landing
	 * square. onTouch clears the flag on each new selection.
	 */
	boolean isHakaaDerechHilucho=false;
	int xHakaa=-1;
	int yHakaa=-1;
	/**
	 * Whether the side to move is in check. While true, selection goes through
	 * checkKingDefenceLegalSteps, which offers only go-list moves that end the check.
	 */
	boolean isKingInDanger=false;
	Button b_player1,b_player2;
	LinearLayout ln_Saved=null;
	/**
	 * Selected piece view between the selecting touch and the target touch; null when nothing is
	 * selected.
	 */
	ImageView iv_Saved=null;
	/**
	 * Square of the selected piece; onTouch reads the moving piece's type from it for the
	 * animation.
	 */
	int iFrom=-1;
	int jFrom=-1;
	/**
	 * Reused output buffer for getLocationOnScreen in moveObject.
	 */
	int[] location = new int[2];
	/**
	 * Win counters, persisted under "whites2Key" and "blacks2Key" in MyPrefs.
	 */
	int whiteWins;
	int blackWins;
	TextView tvBlackWins;
	TextView tvWhitewins;
	TextView tvUp;
	TextView tvDown;
	
	private static final String INTERSTITIAL_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";//interstitial
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";//adview smart
	private AdView adView;
	private InterstitialAd interstitialAd;
	private FrameLayout container;
	/** Called when the activity is first created. */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);        

		// The opening interstitial is shown only when the singleton's country is not "IL". Any
		// exception from the ad library is swallowed so the board setup below still runs.
		if (!s1.country.equals("IL")){
			try{
			AppBrain.init(this);
			AppBrain.getAds().setPopupBorder(
				    Color.parseColor("#145214"), AdService.BorderSize.MEDIUM);
			
			AppBrain.getAds().showInterstitial(this);
			}catch (Exception e){
				
			}
			}
		
		tvUp=findViewById(R.id.tv_up);
		tvDown=findViewById(R.id.tv_down);
		tvUp.setText("Player 2");
		tvDown.setText("Player 1");
		b_player1=findViewById(R.id.b_player_white);
		b_player1.setBackgroundResource(s1.userImagePawn);
		b_player2=findViewById(R.id.b_player_black);
		b_player2.setBackgroundResource(s1.computerImagePawn);

		// The banner test uses the device locale, which is separate from the singleton country
		// used for the interstitials.
		country=Locale.getDefault().getCountry();
		if (!country.equals("IL")){
			container = findViewById(R.id.frame_appbrain);
			loadAd();
		}
		tvBlackWins=findViewById(R.id.tvblackwins);
		tvWhitewins=findViewById(R.id.tvwhitewins);
		
		// Each counter is restored only when its key exists; otherwise the field stays 0 and the
		// text view keeps its layout text.
		SharedPreferences sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    	if (sharedpreferences.contains("blacks2Key"))
    		  {
    		blackWins=sharedpreferences.getInt("blacks2Key", 0);
    		tvBlackWins.setText(""+blackWins);
    		  }
    	
    	if (sharedpreferences.contains("whites2Key"))
    		  {
    		whiteWins=sharedpreferences.getInt("whites2Key", 0); 
    		tvWhitewins.setText(""+whiteWins);
    		  }

		ln_up = findViewById(R.id.ln_up);
		ln_down = findViewById(R.id.ln_down);
		float width;
		float height;
		// Piece size comes from dimension resources in pixels. params places pieces on squares,
		// and the size is also copied to the singleton and to objectWidth and objectHeight for
		// moveObject's centring.
		width = getResources().getDimension(R.dimen.activity_main_w);
	    height = getResources().getDimension(R.dimen.activity_main_h);
		
	    s1.objectWidth=(int) width;
	    s1.objectHeight=(int) height;
		params = new LinearLayout.LayoutParams((int) width, (int) height);
		params.gravity = Gravity.CENTER;

		// The animation overlay is added to rl_draw hidden; moveObject shows it for each move and
		// hides it again.
		ourDrawView = new MyDrawing(TwoPlayersActivity.this, (int) width,
				(int) height);
		ourDrawView.setVisibility(View.INVISIBLE);

		rlDraw = findViewById(R.id.rl_draw);
		rlDraw.addView(ourDrawView);
		rlDraw.setBackgroundResource(R.drawable.bg_transparent);

		objectHeight = (int) height;
		objectWidth = (int) width;

		// params2 carries the smaller size used for pieces in the captured rows.
		width = getResources().getDimension(R.dimen.up_and_down_ln_w);
		height = getResources().getDimension(R.dimen.up_and_down_ln_h);
		params2 = new LinearLayout.LayoutParams((int) width, (int) height);
		
		params2.gravity = Gravity.CENTER;
		

		fl_Black = findViewById(R.id.fl_black);
		fl_White = findViewById(R.id.fl_white);
		// turn still holds its initial 'w' here, so white's frame is lit; loadGameState repaints
		// both frames from the stored turn.
		if (turn=='w'){
			fl_White.setBackgroundResource(R.drawable.bg_fl);
			fl_Black.setBackgroundResource(R.drawable.bg_transparent);
		}else{
			fl_Black.setBackgroundResource(R.drawable.bg_fl);
			fl_White.setBackgroundResource(R.drawable.bg_transparent);
		}
		
 		
		// Each slot gets its own ImageView once. Every later load reuses these views and changes
		// only their type, image, tag and parent.
		blacks = new GameItem[size_items_array];
		whites = new GameItem[size_items_array];

		for (int i = 0; i < size_items_array; i++) {
			blacks[i] = new GameItem();
			blacks[i].item = new ImageView(TwoPlayersActivity.this);

			whites[i] = new GameItem();
			whites[i].item = new ImageView(TwoPlayersActivity.this);

		}

		board = new LinearLayout[8][8];
		boardLegalPlaces = new boolean[8][8];
		mappedBoard = new GameItem.ItemType[8][8];
		mappedBoardForSaveLoad = new char[8][8];
		// Order matters. initBoard must fill board before loadGameState, because loadTheGame
		// clears and fills the squares, and resetColor paints the checker pattern last.
		initBoard();
		loadGameState();
		resetColor();
	}
	
	/**
	 * Rebuilds mappedBoardForSaveLoad from the two pools: every cell is set to 'z' first, then
	 * each piece's letter goes on the square in its tag. White uses q, w, e, r, t, y for king,
	 * queen, rook, bishop, pawn and knight, and black uses a, s, d, f, g, h in the same order;
	 * loadTheGame reads the same letters.
	 */
	private void mapTheBoardForSaveState() {
		for (int i=0;i<8;i++){
			for (int j=0;j<8;j++){
				mappedBoardForSaveLoad[i][j]='z';
			}
			}
		
		// Each type test has its own try. A captured piece still has its type but tag "99", so row
		// 9 is out of range, the write throws, and the catch skips only that piece.
		for (int i = 0; i < size_items_array; i++) {
			try{
				if (whites[i].type==GameItem.ItemType.Rook_w){
					String o=""+whites[i].item.getTag();
					 int y=Integer.parseInt(""+o.charAt(0));
					 int x=Integer.parseInt(""+o.charAt(1));
					    mappedBoardForSaveLoad[y][x]='e';
				}
				}catch(Exception e){}
			try{
			if (whites[i].type==GameItem.ItemType.Bishop_w){
				String o=""+whites[i].item.getTag();
				 int y=Integer.parseInt(""+o.charAt(0));
				 int x=Integer.parseInt(""+o.charAt(1));
				    mappedBoardForSaveLoad[y][x]='r';
			}
			}catch(Exception e){}
			
			try{
			if (whites[i].type==GameItem.ItemType.Pawn_w){
				String o=""+whites[i].item.getTag();
				 int y=Integer.parseInt(""+o.charAt(0));
				 int x=Integer.parseInt(""+o.charAt(1));
				    mappedBoardForSaveLoad[y][x]='t';
			}
			}catch(Exception e){}
			
			try{
			if (whites[i].type==GameItem.ItemType.Queen_w){
				String o=""+whites[i].item.getTag();
				 int y=Integer.parseInt(""+o.charAt(0));
				 int x=Integer.parseInt(""+o.charAt(1));
				    mappedBoardForSaveLoad[y][x]='w';
			}
			}catch(Exception e){}
			
			try{
			if (whites[i].type==GameItem.ItemType.King_w){
				String o=""+whites[i].item.getTag();
				 int y=Integer.parseInt(""+o.charAt(0));
				 int x=Integer.parseInt(""+o.charAt(1));
				    mappedBoardForSaveLoad[y][x]='q';
			}
			}catch(Exception e){}
			
			try{
			if (whites[i].type==GameItem.ItemType.Knight_w){
				String o=""+whites[i].item.getTag();
				 int y=Integer.parseInt(""+o.charAt(0));
				 int x=Integer.parseInt(""+o.charAt(1));
				    mappedBoardForSaveLoad[y][x]='y';
			}
			}catch(Exception e){}
		
		
			try{
				if (blacks[i].type==GameItem.ItemType.Rook_b){
					String o=""+blacks[i].item.getTag();
					 int y=Integer.parseInt(""+o.charAt(0));
					 int x=Integer.parseInt(""+o.charAt(1));
					    mappedBoardForSaveLoad[y][x]='d';
				}
				}catch(Exception e){}
				try{
				if (blacks[i].type==GameItem.ItemType.Bishop_b){
					String o=""+blacks[i].item.getTag();
					 int y=Integer.parseInt(""+o.charAt(0));
					 int x=Integer.parseInt(""+o.charAt(1));
					    mappedBoardForSaveLoad[y][x]='f';
				}
				}catch(Exception e){}
				
				try{
				if (blacks[i].type==GameItem.ItemType.Pawn_b){
					String o=""+blacks[i].item.getTag();
					 int y=Integer.parseInt(""+o.charAt(0));
					 int x=Integer.parseInt(""+o.charAt(1));
					    mappedBoardForSaveLoad[y][x]='g';
				}
				}catch(Exception e){}
				
				try{
				if (blacks[i].type==GameItem.ItemType.Queen_b){
					String o=""+blacks[i].item.getTag();
					 int y=Integer.parseInt(""+o.charAt(0));
					 int x=Integer.parseInt(""+o.charAt(1));
					    mappedBoardForSaveLoad[y][x]='s';
				}
				}catch(Exception e){}
				
				try{
				if (blacks[i].type==GameItem.ItemType.King_b){
					String o=""+blacks[i].item.getTag();
					 int y=Integer.parseInt(""+o.charAt(0));
					 int x=Integer.parseInt(""+o.charAt(1));
					    mappedBoardForSaveLoad[y][x]='a';
				}
				}catch(Exception e){}
				
				try{
				if (blacks[i].type==GameItem.ItemType.Knight_b){
					String o=""+blacks[i].item.getTag();
					 int y=Integer.parseInt(""+o.charAt(0));
					 int x=Integer.parseInt(""+o.charAt(1));
					    mappedBoardForSaveLoad[y][x]='h';
				}
				}catch(Exception e){}
		}
		
	}
	
	/**
	 * Stores the position under "MyPrefs": 64 letters row by row, both captured rows, the turn,
	 * the two-step pawn square (-1 when there is none), and moved flags for both kings and the four
	 * corner rooks.
	 */
	private void saveGameState() {
		mapTheBoardForSaveState();
		// Square (i, j) lands at index i*8+j, so the string has 64 letters; for example, row 7
		// column 4 is index 60.
		String s="";
		for (int i=0;i<8;i++){
		for (int j=0;j<8;j++){
			s+=mappedBoardForSaveLoad[i][j];
		}
		}	
		SharedPreferences settings = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("GameStateKey2Players", s);
	    // Each value goes through its own editor and commit, which writes synchronously before the
	    // next value is stored.
	    editor.commit();
	    editor=getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
	    editor.putString("GameState_LN_UP_Key2Players", this.str_ln_up);
	    editor.commit();
	    editor=getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
	    editor.putString("GameState_LN_DOWN_Key2Players", this.str_ln_down);
	    editor.commit();
	    editor=getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
	    editor.putString("GameStateTurnKeyTwoPlayers", turn+"");
	    // The two-step square is first written as -1 and overwritten below only when a two-step
	    // pawn exists. With pawnWent2Steps null, the first access throws and the catch leaves the
	    // -1 pair, which loadTheGame reads as no pawn.
	    editor.putInt("GameState_pawnWent2Steps_currentX_KeyTwoPlayers", -1);
	    editor.putInt("GameState_pawnWent2Steps_currentY_KeyTwoPlayers", -1);
	    editor.commit();
	    try{
	    	if (pawnWent2Steps.item!=null && pawnWent2Steps!=null){
	    editor=getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
	    editor.putInt("GameState_pawnWent2Steps_currentX_KeyTwoPlayers", this.pawnWent2Steps.currentX);
	    editor.commit();
	    
	    editor=getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
	    editor.putInt("GameState_pawnWent2Steps_currentY_KeyTwoPlayers", this.pawnWent2Steps.currentY);
	    editor.commit();
	    	}
	    }catch(Exception e){}
	    // The moved flag of the first slot holding the king type is stored for that king.
	    boolean isAlreadyMovedAtLeastOnceInThisGame=false;
	    //king_w
	    for (int i=0;i<size_items_array;i++){
	    	if (whites[i].type==GameItem.ItemType.King_w){
	    		isAlreadyMovedAtLeastOnceInThisGame=whites[i].isAlreadyMovedAtLeastOnceInThisGame;
	    		break;
	    	}
	    }
	    editor=getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
	    editor.putBoolean("GameState_IsAlreadyMovedAtLeastOnceInThisGame_KingWhite_KeyTwoPlayers", isAlreadyMovedAtLeastOnceInThisGame);
	    editor.commit();
	    //king_b
	    isAlreadyMovedAtLeastOnceInThisGame=false;
	    for (int i=0;i<size_items_array;i++){
	    	if (blacks[i].type==GameItem.ItemType.King_b){
	    		isAlreadyMovedAtLeastOnceInThisGame=blacks[i].isAlreadyMovedAtLeastOnceInThisGame;
	    		break;
	    	}
	    }
	    editor=getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
	    editor.putBoolean("GameState_IsAlreadyMovedAtLeastOnceInThisGame_KingBlack_KeyTwoPlayers", isAlreadyMovedAtLeastOnceInThisGame);
	    editor.commit();
	    //Rook_Right_white
	    isAlreadyMovedAtLeastOnceInThisGame=false;
	    // A rook's flag is stored by the corner it stands on: white right (7,7), white left (7,0),
	    // black right (0,7), black left (0,0). If no rook stands on a corner, false is stored for
	    // that corner, and on load no rook is there to receive it.
	    for (int i=0;i<size_items_array;i++){
	    	if (whites[i].type==GameItem.ItemType.Rook_w){
	    		
	    		String o=""+whites[i].item.getTag();
				 int y=Integer.parseInt(""+o.charAt(0));
				 int x=Integer.parseInt(""+o.charAt(1));
				 if(y==7 && x==7){
					isAlreadyMovedAtLeastOnceInThisGame=whites[i].isAlreadyMovedAtLeastOnceInThisGame;
					 break;
				 }
	    	}
	    }
	    editor=getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
	    editor.putBoolean("GameState_IsAlreadyMovedAtLeastOnceInThisGame_RookRightWhite_KeyTwoPlayers", isAlreadyMovedAtLeastOnceInThisGame);
	    editor.commit();
	    //Rook_Left_white
	    isAlreadyMovedAtLeastOnceInThisGame=false;
	    for (int i=0;i<size_items_array;i++){
	    	if (whites[i].type==GameItem.ItemType.Rook_w){
	    		
	    		String o=""+whites[i].item.getTag();
				 int y=Integer.parseInt(""+o.charAt(0));
				 int x=Integer.parseInt(""+o.charAt(1));
				 if(y==7 && x==0){
					isAlreadyMovedAtLeastOnceInThisGame=whites[i].isAlreadyMovedAtLeastOnceInThisGame;
					 break;
				 }
	    	}
	    }
	    editor=getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
	    editor.putBoolean("GameState_IsAlreadyMovedAtLeastOnceInThisGame_RookLeftWhite_KeyTwoPlayers", isAlreadyMovedAtLeastOnceInThisGame);
	    editor.commit();
	    //Rook_Right_black
	    isAlreadyMovedAtLeastOnceInThisGame=false;
	    for (int i=0;i<size_items_array;i++){
	    	if (blacks[i].type==GameItem.ItemType.Rook_b){
	    		String o=""+blacks[i].item.getTag();
				 int y=Integer.parseInt(""+o.charAt(0));
				 int x=Integer.parseInt(""+o.charAt(1));
				 if(y==0 && x==7){
					isAlreadyMovedAtLeastOnceInThisGame=blacks[i].isAlreadyMovedAtLeastOnceInThisGame;
					 break;
				 }
	    	}
	    }
	    editor=getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
	    editor.putBoolean("GameState_IsAlreadyMovedAtLeastOnceInThisGame_RookRightBlack_KeyTwoPlayers", isAlreadyMovedAtLeastOnceInThisGame);
	    editor.commit();
	    //Rook_Left_black
	    isAlreadyMovedAtLeastOnceInThisGame=false;
	    for (int i=0;i<size_items_array;i++){
	    	if (blacks[i].type==GameItem.ItemType.Rook_b){
	    		String o=""+blacks[i].item.getTag();
				 int y=Integer.parseInt(""+o.charAt(0));
				 int x=Integer.parseInt(""+o.charAt(1));
				 if(y==0 && x==0){
					isAlreadyMovedAtLeastOnceInThisGame=blacks[i].isAlreadyMovedAtLeastOnceInThisGame;
					 break;
				 }
	    	}
	    }
	    editor=getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
	    editor.putBoolean("GameState_IsAlreadyMovedAtLeastOnceInThisGame_RookLeftBlack_KeyTwoPlayers", isAlreadyMovedAtLeastOnceInThisGame);
	    editor.commit();
	}
	
	/**
	 * Writes the start position, white to move, and clears the moved flags, captured rows and
	 * two-step pawn in "MyPrefs", then
	 * reloads from there, so the board and the stored game match.
	 */
	public void newGame(){
		//default
		String s="dhfsafhdggggggggzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzztttttttteyrwqrye";
		
		
		SharedPreferences settings = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("GameStateKey2Players", s);
	    editor.commit();
	      
	    editor=getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
	    editor.putBoolean("GameState_IsAlreadyMovedAtLeastOnceInThisGame_KingWhite_KeyTwoPlayers", false);
	    editor.commit();
	    editor=getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
	    editor.putBoolean("GameState_IsAlreadyMovedAtLeastOnceInThisGame_KingBlack_KeyTwoPlayers", false);
	    editor.commit();
	    
	    editor=getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
	    editor.putString("GameState_LN_UP_Key2Players", "");
	    editor.commit();
	    editor=getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
	    editor.putString("GameState_LN_DOWN_Key2Players", "");
	    editor.commit();
	    //white
	    editor=getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
	    editor.putBoolean("GameState_IsAlreadyMovedAtLeastOnceInThisGame_RookRightWhite_KeyTwoPlayers", false);
	    editor.commit();
	    editor=getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
	    editor.putBoolean("GameState_IsAlreadyMovedAtLeastOnceInThisGame_RookLeftWhite_KeyTwoPlayers", false);
	    editor.commit();
	    //black
	    editor=getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
	    editor.putBoolean("GameState_IsAlreadyMovedAtLeastOnceInThisGame_RookRightBlack_KeyTwoPlayers", false);
	    editor.commit();
	    editor=getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
	    editor.putBoolean("GameState_IsAlreadyMovedAtLeastOnceInThisGame_RookLeftBlack_KeyTwoPlayers", false);
	    editor.commit();
	    editor=getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
	    editor.putString("GameStateTurnKeyTwoPlayers", "w");
	    editor.putInt("GameState_pawnWent2Steps_currentX_KeyTwoPlayers", -1);
	    editor.putInt("GameState_pawnWent2Steps_currentY_KeyTwoPlayers", -1);
	    editor.commit();
	    // Every key is written before the reload, so loadTheGame finds empty captured rows, white
	    // to move and no two-step pawn. gamesCount and the win counters are left unchanged.
	    loadGameState();
	}
	
	private void loadGameState() {
		SharedPreferences sharedpreferences;
		//turn
    	sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		// The turn is read first because loadTheGame judges check and mate for the stored side. A
		// value containing 'b' wins over 'w', and a missing key keeps the current turn.
		if (sharedpreferences.contains("GameStateTurnKeyTwoPlayers")){
    		String str1=sharedpreferences.getString("GameStateTurnKeyTwoPlayers", "");
    		if (str1.contains("w"))
    			turn='w';
    		if (str1.contains("b"))
    			turn='b';
    		
    		if (turn=='b'){
    			fl_Black.setBackgroundResource(R.drawable.bg_fl);
    			fl_White.setBackgroundResource(R.drawable.bg_transparent);
    		}else{
    			fl_White.setBackgroundResource(R.drawable.bg_fl);
    			fl_Black.setBackgroundResource(R.drawable.bg_transparent);
    		}
    		

    	}
        
        //board
        String str="";
    	sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		//default
		str="dhfsafhdggggggggzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzztttttttteyrwqrye";
		  if ((sharedpreferences.contains("GameStateKey2Players")))
    		  {
    		 str=sharedpreferences.getString("GameStateKey2Players", "");
    		  }
    	// The stored string must hold at least 64 letters, read row by row into
    	// mappedBoardForSaveLoad, the reverse of saveGameState. An empty stored string leaves the
    	// board untouched and skips loadTheGame.
    	if(!str.equals("")){
    		char[] charArray = str.toCharArray();
    		int k=0;
    		for (int i=0;i<8;i++){
    			for (int j=0;j<8;j++){
    		        mappedBoardForSaveLoad[i][j]=charArray[k];
    		       k++;
    		}
    		}   
    		loadTheGame();
    	}
	}
	
	private void loadTheGame() {
		// A selection or two-step pawn of the position left behind does not carry over.
		iv_Saved=null;
		pawnWent2Steps=null;
		// All views on screen are cleared, and all 32 slots are reset to Removed, tag "99" and not
		// moved, before placing. This way no piece of the previous position survives.
		ln_down.removeAllViews();
		ln_up.removeAllViews();
		
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				
				board[i][j].removeAllViews();
			}
			}
		try{
		for (int i = 0; i < size_items_array; i++) {
			blacks[i].item.setTag("99");
			whites[i].item.setTag("99");
			
			whites[i].isAlreadyMovedAtLeastOnceInThisGame =false;
			blacks[i].isAlreadyMovedAtLeastOnceInThisGame=false;
			
			whites[i].type=GameItem.ItemType.Removed;
			blacks[i].type=GameItem.ItemType.Removed;
		}
		}catch(Exception e){};
		
		// countW and countB hand out slots in scan order. A 17th piece of one colour indexes past
		// its pool, so the catch skips it and the counter stays at 16.
		int countW=0;
		int countB=0;
		
	    for (int i=0;i<8;i++){
	    	for (int j=0;j<8;j++){
	    		try{
	    		try{
	    	    if(mappedBoardForSaveLoad[i][j]=='q'){
	    			try{
	    	    	whites[countW].type=GameItem.ItemType.King_w;
	    	        whites[countW].points=0;
	    		    whites[countW].item.setBackgroundResource(s1.userImageKing);
	    		    // The tag written here is the square's own "ij", which every parser in this
	    		    // class reads back as row and column.
	    		    whites[countW].item.setTag(""+i+""+j);
	    		   
	    		    board[i][j].addView(whites[countW].item, params);
	    		    countW++;
	    			}catch(Exception e){}
	    		}
	    	    if(mappedBoardForSaveLoad[i][j]=='w'){
	    			try{
	    	    	whites[countW].type=GameItem.ItemType.Queen_w;
	    	        whites[countW].points=9;
	    		    whites[countW].item.setBackgroundResource(s1.userImageQueen);
	    		    whites[countW].item.setTag(""+i+""+j);
	    		    
	    		    board[i][j].addView(whites[countW].item, params);
	    		    countW++;
	    			}catch(Exception e){}
	    		}
	    	    if(mappedBoardForSaveLoad[i][j]=='e'){
	    			try{
	    	    	whites[countW].type=GameItem.ItemType.Rook_w;
	    	        whites[countW].points=5;
	    		    whites[countW].item.setBackgroundResource(s1.userImageRook);
	    		    whites[countW].item.setTag(""+i+""+j);
	    		    
	    		    board[i][j].addView(whites[countW].item, params);
	    		    countW++;
	    			}catch(Exception e){}
	    		}
	    		
	    		if(mappedBoardForSaveLoad[i][j]=='r'){
	    			try{
	    		    whites[countW].type=GameItem.ItemType.Bishop_w;
	    	        whites[countW].points=3;
	    		    whites[countW].item.setBackgroundResource(s1.userImageBishop);
	    		    whites[countW].item.setTag(""+i+""+j);
	    		   
	    		    board[i][j].addView(whites[countW].item, params);
	    		    countW++;
	    			}catch(Exception e){}
	    		}
	    		
	    		if(mappedBoardForSaveLoad[i][j]=='t'){
	    			try{
	    		    whites[countW].type=GameItem.ItemType.Pawn_w;
	    	        whites[countW].points=1;
	    		    whites[countW].item.setBackgroundResource(s1.userImagePawn);
	    		    whites[countW].item.setTag(""+i+""+j);
	    		    
	    		    board[i][j].addView(whites[countW].item, params);
	    		    countW++;
	    			}catch(Exception e){}
	    		}
	    		if(mappedBoardForSaveLoad[i][j]=='y'){
	    			try{
		    		    whites[countW].type=GameItem.ItemType.Knight_w;
		    	        whites[countW].points=3;
		    		    whites[countW].item.setBackgroundResource(s1.userImageKnight);
		    		    whites[countW].item.setTag(""+i+""+j);
		    		   
		    		    board[i][j].addView(whites[countW].item, params);
		    		    countW++;
	    			}catch(Exception e){}
	    		}
	    		}catch(Exception e){
	    			
	    		}
	    	    
	    		
	    	    if(mappedBoardForSaveLoad[i][j]=='a'){
	    			try{
	    		    blacks[countB].type=GameItem.ItemType.King_b;
	    	        blacks[countB].points=0;
	    		    blacks[countB].item.setBackgroundResource(s1.computerImageKing);
	    		    blacks[countB].item.setTag(""+i+""+j);
	    		    
	    		    board[i][j].addView(blacks[countB].item, params);
	    		    countB++;
	    			}catch(Exception e){}
	    		}
	    		
	    		if(mappedBoardForSaveLoad[i][j]=='s'){
	    			try{
	    				blacks[countB].type=GameItem.ItemType.Queen_b;
	    	        blacks[countB].points=9;
	    		    blacks[countB].item.setBackgroundResource(s1.computerImageQueen);
	    		    blacks[countB].item.setTag(""+i+""+j);
	    		    
	    		    board[i][j].addView(blacks[countB].item, params);
	    		    countB++;
	    			}catch(Exception e){}
	    		}
	    		
	    		if(mappedBoardForSaveLoad[i][j]=='d'){
	    			try{
	    				blacks[countB].type=GameItem.ItemType.Rook_b;
	    	        blacks[countB].points=5;
	    		    blacks[countB].item.setBackgroundResource(s1.computerImageRook);
	    		    blacks[countB].item.setTag(""+i+""+j);
	    		    
	    		    board[i][j].addView(blacks[countB].item, params);
	    		    countB++;
	    			}catch(Exception e){}
	    		}
	    		if(mappedBoardForSaveLoad[i][j]=='f'){
	    			try{
	    				blacks[countB].type=GameItem.ItemType.Bishop_b;
	    	        blacks[countB].points=3;
	    		    blacks[countB].item.setBackgroundResource(s1.computerImageBishop);
	    		    blacks[countB].item.setTag(""+i+""+j);
	    		    
	    		    board[i][j].addView(blacks[countB].item, params);
	    		    countB++;
	    			}catch(Exception e){}
	    		}
	    		
	    		if(mappedBoardForSaveLoad[i][j]=='g'){
	    			try{
	    				blacks[countB].type=GameItem.ItemType.Pawn_b;
	    	        blacks[countB].points=1;
	    		    blacks[countB].item.setBackgroundResource(s1.computerImagePawn);
	    		    blacks[countB].item.setTag(""+i+""+j);
	    		    
	    		    board[i][j].addView(blacks[countB].item, params);
	    		    countB++;
	    			}catch(Exception e){}
	    		}
	    		if(mappedBoardForSaveLoad[i][j]=='h'){
	    			try{
	    				blacks[countB].type=GameItem.ItemType.Knight_b;
	    	        blacks[countB].points=3;
	    		    blacks[countB].item.setBackgroundResource(s1.computerImageKnight);
	    		    blacks[countB].item.setTag(""+i+""+j);
	    		    
	    		    board[i][j].addView(blacks[countB].item, params);
	    		    countB++;
	    			}catch(Exception e){}
	    		}
	    		}catch(Exception e){}
	    		
	    	}
	    }
	    
	    // Both go lists are built before the check test, since isKingInDanger looks for an
	    // opponent move that ends on the king's square.
	    getGoList('w');
		getGoList('b');
		
		isKingInDanger=isKingInDanger();
		
		if (isKingInDanger){
			if (!checkIfCheckMate()){			
				Toast.makeText(getApplicationContext(), "Check!", Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(getApplicationContext(), "Checkmate!", Toast.LENGTH_LONG).show();
				// On mate, the side not to move wins; for example, loading a position where black
				// is to move and mated gives winner 'w'.
				dialogNewGame(turn=='w' ? 'b' : 'w');
			}
			}
		
	    //king_w
	    SharedPreferences sharedpreferences;
	    sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
	    if (sharedpreferences.contains("GameState_IsAlreadyMovedAtLeastOnceInThisGame_KingWhite_KeyTwoPlayers")){
	    	Boolean b=sharedpreferences.getBoolean("GameState_IsAlreadyMovedAtLeastOnceInThisGame_KingWhite_KeyTwoPlayers", false);
	    	for (int i=0;i<size_items_array;i++){
	    		if (whites[i].type==GameItem.ItemType.King_w){
	    			whites[i].isAlreadyMovedAtLeastOnceInThisGame=b;
	    		};
	    	}
	    	
	    }
	    //King_b
	    if (sharedpreferences.contains("GameState_IsAlreadyMovedAtLeastOnceInThisGame_KingBlack_KeyTwoPlayers")){
	    	Boolean b=sharedpreferences.getBoolean("GameState_IsAlreadyMovedAtLeastOnceInThisGame_KingBlack_KeyTwoPlayers", false);
	    	for (int i=0;i<size_items_array;i++){
	    		if (blacks[i].type==GameItem.ItemType.King_b){
	    			blacks[i].isAlreadyMovedAtLeastOnceInThisGame=b;
	    		};
	    	}
	    	
	    }
	   //Rook_Right_white 
	    if (sharedpreferences.contains("GameState_IsAlreadyMovedAtLeastOnceInThisGame_RookRightWhite_KeyTwoPlayers")){
	    	Boolean b=sharedpreferences.getBoolean("GameState_IsAlreadyMovedAtLeastOnceInThisGame_RookRightWhite_KeyTwoPlayers", false);
	    	for (int i=0;i<size_items_array;i++){
	    		if (whites[i].type==GameItem.ItemType.Rook_w){
	    			String o=""+whites[i].item.getTag();
					 int y=Integer.parseInt(""+o.charAt(0));
					 int x=Integer.parseInt(""+o.charAt(1));
					 if(y==7 && x==7){
	    			whites[i].isAlreadyMovedAtLeastOnceInThisGame=b;
	    			break;
	    			}
	    		};
	    	}
	    	
	    }
	    
	    //Rook_Left_white 
	    if (sharedpreferences.contains("GameState_IsAlreadyMovedAtLeastOnceInThisGame_RookLeftWhite_KeyTwoPlayers")){
	    	Boolean b=sharedpreferences.getBoolean("GameState_IsAlreadyMovedAtLeastOnceInThisGame_RookLeftWhite_KeyTwoPlayers", false);
	    	for (int i=0;i<size_items_array;i++){
	    		if (whites[i].type==GameItem.ItemType.Rook_w){
	    			String o=""+whites[i].item.getTag();
					 int y=Integer.parseInt(""+o.charAt(0));
					 int x=Integer.parseInt(""+o.charAt(1));
					 if(y==7 && x==0){
	    			whites[i].isAlreadyMovedAtLeastOnceInThisGame=b;
	    			break;
	    			}
	    		};
	    	}
	    	
	    }
	    
	    //Rook_Right_black 
	    if (sharedpreferences.contains("GameState_IsAlreadyMovedAtLeastOnceInThisGame_RookRightBlack_KeyTwoPlayers")){
	    	Boolean b=sharedpreferences.getBoolean("GameState_IsAlreadyMovedAtLeastOnceInThisGame_RookRightBlack_KeyTwoPlayers", false);
	    	for (int i=0;i<size_items_array;i++){
	    		if (blacks[i].type==GameItem.ItemType.Rook_b){
	    			String o=""+blacks[i].item.getTag();
					 int y=Integer.parseInt(""+o.charAt(0));
					 int x=Integer.parseInt(""+o.charAt(1));
					 if(y==0 && x==7){
	    			blacks[i].isAlreadyMovedAtLeastOnceInThisGame=b;
	    			break;
	    			}
	    		};
	    	}
	    	
	    }
	    
	    //Rook_Left_black 
	    if (sharedpreferences.contains("GameState_IsAlreadyMovedAtLeastOnceInThisGame_RookLeftBlack_KeyTwoPlayers")){
	    	Boolean b=sharedpreferences.getBoolean("GameState_IsAlreadyMovedAtLeastOnceInThisGame_RookLeftBlack_KeyTwoPlayers", false);
	    	for (int i=0;i<size_items_array;i++){
	    		if (blacks[i].type==GameItem.ItemType.Rook_b){
	    			String o=""+blacks[i].item.getTag();
					 int y=Integer.parseInt(""+o.charAt(0));
					 int x=Integer.parseInt(""+o.charAt(1));
					 if(y==0 && x==0){
	    			blacks[i].isAlreadyMovedAtLeastOnceInThisGame=b;
	    			break;
	    			}
	    		};
	    	}
	    	
	    }
		
	    if (sharedpreferences.contains("GameState_pawnWent2Steps_currentX_KeyTwoPlayers")){
	    	int currentX=-1;
	    	int currentY=-1;
	    	
	    	try{
	    		currentX=sharedpreferences.getInt("GameState_pawnWent2Steps_currentX_KeyTwoPlayers", -1);
	    		currentY=sharedpreferences.getInt("GameState_pawnWent2Steps_currentY_KeyTwoPlayers", -1);
	    	}catch(Exception e){
	    		
	    	}
	    	// A stored -1 in either coordinate means no two-step pawn. Otherwise the slot standing
	    	// on that square is looked up, white slot before black slot at each index. If no piece
	    	// stands there, item stays null and the special capture is not offered.
	    	if (!(currentX==-1) && !(currentY==-1)){
	    	pawnWent2Steps=new PawnWent2StepsGoOption();
	    		pawnWent2Steps.currentX=currentX;
	    		pawnWent2Steps.currentY=currentY;
	    		
	    		for (int i=0;i<size_items_array;i++){
	    			try{
	    				String o=""+whites[i].item.getTag();
	    				int y=Integer.parseInt(""+o.charAt(0));
	    				int x=Integer.parseInt(""+o.charAt(1));
	    				if (y==currentY && x==currentX){
	    					pawnWent2Steps.item=whites[i];
	    					break;
	    				}
	    			}catch(Exception e){}
	    			
	    			try{
	    				String o=""+blacks[i].item.getTag();
	    				int y=Integer.parseInt(""+o.charAt(0));
	    				int x=Integer.parseInt(""+o.charAt(1));
	    				if (y==currentY && x==currentX){
	    					pawnWent2Steps.item=blacks[i];
	    					break;
	    				}
	    			}catch(Exception e){}
	    		}
	    	}
	    }
		 //ln_up
		  if (sharedpreferences.contains("GameState_LN_UP_Key2Players")){
	    		 this.str_ln_up=sharedpreferences.getString("GameState_LN_UP_Key2Players", "");
	    		 if(!this.str_ln_up.equals("")){
		    		 char[] charArray = this.str_ln_up.toCharArray();
		    		 for (int k=0;k<charArray.length;k++){
		    			 try{
		    				 if(charArray[k]=='q' ){
		    					 ImageView iv=new ImageView(TwoPlayersActivity.this);
							    	 iv.setBackgroundResource(s1.userImageKing);
							    	 iv.setTag("99");
							    	 ln_up.addView(iv,params2);
							    }
		    				 
		    				 if(charArray[k]=='w' ){
		    					 ImageView iv=new ImageView(TwoPlayersActivity.this);
								 iv.setBackgroundResource(s1.userImageQueen);
										 iv.setTag("99");
										 ln_up.addView(iv,params2);
									}
		    				 
		    				 if(charArray[k]=='e' ){
		    					 ImageView iv=new ImageView(TwoPlayersActivity.this);
							    	 iv.setBackgroundResource(s1.userImageRook);
							    	 iv.setTag("99");
							    	 ln_up.addView(iv,params2);
							    }
		    				 
		    				 if(charArray[k]=='r' ){
		    					 ImageView iv=new ImageView(TwoPlayersActivity.this);
							    	 iv.setBackgroundResource(s1.userImageBishop);
							    	 iv.setTag("99");
							    	 ln_up.addView(iv,params2);
							    }
		    				 
		    				 if(charArray[k]=='t' ){
		    					 ImageView iv=new ImageView(TwoPlayersActivity.this);
							    	 iv.setBackgroundResource(s1.userImagePawn);
							    	 iv.setTag("99");
							    	 ln_up.addView(iv,params2);
							    }
		    				 
		    				 if(charArray[k]=='y' ){
		    					 ImageView iv=new ImageView(TwoPlayersActivity.this);
							    	 iv.setBackgroundResource(s1.userImageKnight);
							    	 iv.setTag("99");
							    	 ln_up.addView(iv,params2);
							    }
		    			 }catch(Exception e){
		    			 }
		    		 } 
	    		 }
	    	  }
		  
		//ln_down
		  if (sharedpreferences.contains("GameState_LN_DOWN_Key2Players")){
	    		 this.str_ln_down=sharedpreferences.getString("GameState_LN_DOWN_Key2Players", "");
	    		 if(!this.str_ln_down.equals("")){
		    		 char[] charArray = this.str_ln_down.toCharArray();
		    		 for (int k=0;k<charArray.length;k++){
		    			 try{
		    				 if(charArray[k]=='a' ){
		    					 ImageView iv=new ImageView(TwoPlayersActivity.this);
						    	 iv.setBackgroundResource(s1.computerImageKing);
						    	 iv.setTag("99");
						    	 ln_down.addView(iv,params2);
						    }
		    				 if(charArray[k]=='s' ){
		    					 ImageView iv=new ImageView(TwoPlayersActivity.this);
							    	 iv.setBackgroundResource(s1.computerImageQueen);
							    	 iv.setTag("99");
							    	 ln_down.addView(iv,params2);
							    }
		    				 if(charArray[k]=='d' ){
		    					 ImageView iv=new ImageView(TwoPlayersActivity.this);
								 iv.setBackgroundResource(s1.computerImageRook);
								 iv.setTag("99");
								 ln_down.addView(iv,params2);
								 
							}
		    				 if(charArray[k]=='f' ){
		    					 ImageView iv=new ImageView(TwoPlayersActivity.this);
								 iv.setBackgroundResource(s1.computerImageBishop);
								 iv.setTag("99");
								 ln_down.addView(iv,params2);
								 
							}
		    				 
		    				 if(charArray[k]=='g' ){
		    					 ImageView iv=new ImageView(TwoPlayersActivity.this);
							    	 iv.setBackgroundResource(s1.computerImagePawn);
							    	 iv.setTag("99");
							    	 ln_down.addView(iv,params2);
							    }
		    				 
		    				 if(charArray[k]=='h' ){
		    					 ImageView iv=new ImageView(TwoPlayersActivity.this);
							    	 iv.setBackgroundResource(s1.computerImageKnight);
							    	 iv.setTag("99");
							    	 ln_down.addView(iv,params2);
							    }
		    			 }catch(Exception e){
		    			 }
		    		 } 
	    		 }
	    	  }
	}
	
	@Override
	public void onBackPressed() {
		// Yes saves before finishing, so the next launch resumes this position. No just closes the
		// dialog, since the switch handles only the positive button.
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        switch (which){
		        case DialogInterface.BUTTON_POSITIVE:
		        	saveGameState();
		        	finish();
		            break;
		        }
		    }
		};
		new AlertDialog.Builder(this).setMessage("Are you sure do you want to exit?").setPositiveButton("Yes", dialogClickListener)
		    .setNegativeButton("No", dialogClickListener).show();
		
	}
	
	/**
	 * Same confirmation and save as the back key.
	 */
	public void btnExitClicked(View view){
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        switch (which){
		        case DialogInterface.BUTTON_POSITIVE:
		        	saveGameState();
		        	finish();
		            break;
		        }
		    }
		};

		new AlertDialog.Builder(this).setMessage("Are you sure do you want to exit?").setPositiveButton("Yes", dialogClickListener)
		    .setNegativeButton("No", dialogClickListener).show();
	}
	
	/**
	 * Starts over at once, without asking and without counting a finished game.
	 */
	public void btnNewClicked(View view){
		newGame();
	}
	
	public void btnRateClicked(View view){
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int which) {
			        switch (which){
			        case DialogInterface.BUTTON_POSITIVE:
				        	// The market URI opens the store page for this package. If no app
				        	// handles it, startActivity throws and the catch ignores it.
				        	String myUrl="market://details?id="+TwoPlayersActivity.this.getPackageName();
				    		Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(myUrl));
				    		try{
				    		TwoPlayersActivity.this.startActivity(i);
				    		}catch(Exception e){}

			            break;
			        }
			    }
			};
			new AlertDialog.Builder(TwoPlayersActivity.this).setMessage("If you liked this application, we would be very happy if you will rate us at the market!").setPositiveButton("Rate", dialogClickListener)
			    .setNegativeButton("Cancel", dialogClickListener).show();
	}
	
	/**
	 * Reloads the snapshot that onTouch saves just before each move, so the board goes back one
	 * move. Pressing it twice reloads the same snapshot. Right after a new game, it reloads the
	 * start position.
	 */
	public void btnUndoClicked(View view){

		loadGameState();
		resetColor();
	}
	

	/**
	 * True only for the six white types; Empty, Removed and null give false, so callers may pass
	 * any mappedBoard cell. isItemBlack mirrors it for black.
	 */
	boolean isItemWhite(GameItem.ItemType itemType){
		boolean res=false;
		if (itemType==GameItem.ItemType.Bishop_w || itemType==GameItem.ItemType.King_w || itemType==GameItem.ItemType.Knight_w || itemType==GameItem.ItemType.Queen_w || itemType==GameItem.ItemType.Pawn_w || itemType==GameItem.ItemType.Rook_w){
			res=true;
		}
		return res;
	}
	boolean isItemBlack(GameItem.ItemType itemType){
		boolean res=false;
		if (itemType==GameItem.ItemType.Bishop_b || itemType==GameItem.ItemType.King_b || itemType==GameItem.ItemType.Knight_b || itemType==GameItem.ItemType.Queen_b || itemType==GameItem.ItemType.Pawn_b || itemType==GameItem.ItemType.Rook_b){
			res=true;
		}
		return res;
	}

	

	private void resetBoardLegalPlaces() {
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				boardLegalPlaces[i][j] = false;
			}
		}
		
	}
	
	/**
	 * Finds the slot whose tag names the same square as the view's tag, checking white slots
	 * first. Slots on row 9 never match, so a view tagged "99" gives null. The match is by square,
	 * not by view identity, so tags must be current.
	 */
	public GameItem getGameItemByView(View v){
		String o=""+v.getTag();
		int i=Integer.parseInt(""+o.charAt(0));
		int j=Integer.parseInt(""+o.charAt(1));
		GameItem g=null;
		
		for (int k = 0; k < size_items_array; k++) {
    	    String s=""+whites[k].item.getTag();
    	    int i1=Integer.parseInt(""+s.charAt(0));
    	    int j1=Integer.parseInt(""+s.charAt(1));
    	    if (i==i1 && j==j1 && i1!=9  && whites[k].type!=null){
    	    g=whites[k];
    	    return g;
    	    }
    	}
    	
    	for (int k = 0; k < size_items_array; k++) {
    		String s=""+blacks[k].item.getTag();
    	    int i1=Integer.parseInt(""+s.charAt(0));
    	    int j1=Integer.parseInt(""+s.charAt(1));
    	    if (i==i1 && j==j1 && i1!=9 && blacks[k].type!=null){
    	    g=blacks[k];
    	    return g;
    	    }
    	}
		
		return g;
	}
	
	 /**
	  * Copies the selected view's go-list targets into boardLegalPlaces, choosing the list by
	  * turn. The lists must match the current position; changeTurn and loadTheGame rebuild them.
	  */
	 private void checkWhereCanPutFromGoList(ImageView iv_obj) {
		
		resetBoardLegalPlaces();
		if (turn=='w'){
			for (int i=0;i<goListWhites.size();i++){
				GoOption g=goListWhites.get(i);
				if (iv_obj==g.item.item){
					boardLegalPlaces[g.yTo][g.xTo]=true;
				}
			}
		}else{
			for (int i=0;i<goListBlacks.size();i++){
				GoOption g=goListBlacks.get(i);
				if (iv_obj==g.item.item){
					boardLegalPlaces[g.yTo][g.xTo]=true;
				}
			}
		}
	}
	
	/**
	 * Marks the pseudo-legal targets of the piece on v's square from mappedBoard, which is rebuilt
	 * first so that trial moves made on the views are seen. Sliding pieces walk each ray through
	 * Empty cells and add the first enemy square. Running off the board throws
	 * ArrayIndexOutOfBoundsException, and the catch ends that ray. Castling, the special pawn
	 * capture and check are handled by other methods.
	 */
	private void checkWhereCanPut(View v){
		resetColor();
		resetBoardLegalPlaces();
		mapTheBoard();
		String o=""+v.getTag();
		int y=Integer.parseInt(""+o.charAt(0));
		int x=Integer.parseInt(""+o.charAt(1));
		GameItem g=getGameItemByView(v);
		
		if(g.type==GameItem.ItemType.Queen_w || g.type==GameItem.ItemType.Queen_b){
			if (isItemWhite(g.type)){
			int d=1;
			try{
				// Example: a white queen at (4,4) with empty squares up to the corner marks (5,5),
				// (6,6) and (7,7) for d from 1 to 3; at d=4 index 8 throws and the ray ends. A
				// friendly piece stops a ray and is not marked.
				while(mappedBoard[y+d][x+d]==GameItem.ItemType.Empty){
					boardLegalPlaces[y+d][x+d]=true;
					d++;
				}
				if (isItemBlack(mappedBoard[y+d][x+d])){
					boardLegalPlaces[y+d][x+d]=true;
				}
			}catch(Exception e){}
			d=1;
			try{
				while(mappedBoard[y-d][x+d]==GameItem.ItemType.Empty){
					boardLegalPlaces[y-d][x+d]=true;
					d++;
				}
				if (isItemBlack(mappedBoard[y-d][x+d])){
					boardLegalPlaces[y-d][x+d]=true;
				}
			}catch(Exception e){}
			d=1;
			try{
				while(mappedBoard[y+d][x-d]==GameItem.ItemType.Empty){
					boardLegalPlaces[y+d][x-d]=true;
					d++;
				}
				if (isItemBlack(mappedBoard[y+d][x-d])){
					boardLegalPlaces[y+d][x-d]=true;
				}
			}catch(Exception e){}
			d=1;
			try{
				while(mappedBoard[y-d][x-d]==GameItem.ItemType.Empty){
					boardLegalPlaces[y-d][x-d]=true;
					d++;
				}
				if (isItemBlack(mappedBoard[y-d][x-d])){
					boardLegalPlaces[y-d][x-d]=true;
				}
			}catch(Exception e){}
			
			d=1;
			try{
				while(mappedBoard[y+d][x]==GameItem.ItemType.Empty){
					boardLegalPlaces[y+d][x]=true;
					d++;
				}
				if (isItemBlack(mappedBoard[y+d][x])){
					boardLegalPlaces[y+d][x]=true;
				}
			}catch(Exception e){}
			d=1;
			try{
				while(mappedBoard[y-d][x]==GameItem.ItemType.Empty){
					boardLegalPlaces[y-d][x]=true;
					d++;
				}
				if (isItemBlack(mappedBoard[y-d][x])){
					boardLegalPlaces[y-d][x]=true;
				}
			}catch(Exception e){}
			d=1;
			try{
				while(mappedBoard[y][x+d]==GameItem.ItemType.Empty){
					boardLegalPlaces[y][x+d]=true;
					d++;
				}
				if (isItemBlack(mappedBoard[y][x+d])){
					boardLegalPlaces[y][x+d]=true;
				}
			}catch(Exception e){}
			d=1;
			try{
				while(mappedBoard[y][x-d]==GameItem.ItemType.Empty){
					boardLegalPlaces[y][x-d]=true;
					d++;
				}
				if (isItemBlack(mappedBoard[y][x-d])){
					boardLegalPlaces[y][x-d]=true;
				}
			}catch(Exception e){}
			
			
			}else{
				int d=1;
				try{
					while(mappedBoard[y+d][x+d]==GameItem.ItemType.Empty){
						boardLegalPlaces[y+d][x+d]=true;
						d++;
					}
					if (isItemWhite(mappedBoard[y+d][x+d])){
						boardLegalPlaces[y+d][x+d]=true;
					}
				}catch(Exception e){}
				
				d=1;
				try{
					while(mappedBoard[y-d][x+d]==GameItem.ItemType.Empty){
						boardLegalPlaces[y-d][x+d]=true;
						d++;
					}
					if (isItemWhite(mappedBoard[y-d][x+d])){
						boardLegalPlaces[y-d][x+d]=true;
					}
				}catch(Exception e){}
				
				d=1;
				try{
					while(mappedBoard[y+d][x-d]==GameItem.ItemType.Empty){
						boardLegalPlaces[y+d][x-d]=true;
						d++;
					}
					if (isItemWhite(mappedBoard[y+d][x-d])){
						boardLegalPlaces[y+d][x-d]=true;
					}
				}catch(Exception e){}
				
				
				d=1;
				try{
					while(mappedBoard[y-d][x-d]==GameItem.ItemType.Empty){
						boardLegalPlaces[y-d][x-d]=true;
						d++;
					}
					if (isItemWhite(mappedBoard[y-d][x-d])){
						boardLegalPlaces[y-d][x-d]=true;
					}
				}catch(Exception e){}
				
				d=1;
				try{
					while(mappedBoard[y+d][x]==GameItem.ItemType.Empty){
						boardLegalPlaces[y+d][x]=true;
						d++;
					}
					if (isItemWhite(mappedBoard[y+d][x])){
						boardLegalPlaces[y+d][x]=true;
					}
				}catch(Exception e){}

				d=1;

				try{
					while(mappedBoard[y-d][x]==GameItem.ItemType.Empty){
						boardLegalPlaces[y-d][x]=true;
						d++;
					}
					if (isItemWhite(mappedBoard[y-d][x])){
						boardLegalPlaces[y-d][x]=true;
					}
				}catch(Exception e){}
				d=1;

				try{
					while(mappedBoard[y][x+d]==GameItem.ItemType.Empty){
						boardLegalPlaces[y][x+d]=true;
						d++;
					}
					if (isItemWhite(mappedBoard[y][x+d])){
						boardLegalPlaces[y][x+d]=true;
					}
				}catch(Exception e){}
				d=1;

				try{
					while(mappedBoard[y][x-d]==GameItem.ItemType.Empty){
						boardLegalPlaces[y][x-d]=true;
						d++;
					}
					if (isItemWhite(mappedBoard[y][x-d])){
						boardLegalPlaces[y][x-d]=true;
					}
				}catch(Exception e){}
			}
		}else if (g.type==GameItem.ItemType.Pawn_w || g.type==GameItem.ItemType.Pawn_b){
			// White pawns move toward row 0. They take one step to an empty square, two from row 6
			// only when both squares are empty, and diagonal steps only onto black pieces.
			if (isItemWhite(g.type)){
				int x_target=x;
				int y_target=y-1;
				try{
					
					if (mappedBoard[y_target][x_target]==GameItem.ItemType.Empty){
							boardLegalPlaces[y_target][x_target]=true;
					}
				}catch(Exception e){
					
					}
				
				
				if (y==6){
					x_target=x;
					y_target=y-2;
					try{
						
						if (mappedBoard[y_target][x_target]==GameItem.ItemType.Empty && mappedBoard[y-1][x_target]==GameItem.ItemType.Empty){
								boardLegalPlaces[y_target][x_target]=true;
						}
					}catch(Exception e){}
				}
				
				x_target=x+1;
				y_target=y-1;
				try{
					
					if (isItemBlack(mappedBoard[y_target][x_target])){
							boardLegalPlaces[y_target][x_target]=true;
					}
				}catch(Exception e){}
				
				x_target=x-1;
				y_target=y-1;
				try{
					
					if (isItemBlack(mappedBoard[y_target][x_target])){
							boardLegalPlaces[y_target][x_target]=true;
					}
				}catch(Exception e){}
			
				}else
			{
				// Black pawns mirror this toward row 7, with the two-square advance from row 1.
				int x_target=x;
				int y_target=y+1;
				try{
					
					if (mappedBoard[y_target][x_target]==GameItem.ItemType.Empty){
							boardLegalPlaces[y_target][x_target]=true;
					}
				}catch(Exception e){
					}
				
				if (y==1){
					x_target=x;
					y_target=y+2;
					try{
						
						if (mappedBoard[y_target][x_target]==GameItem.ItemType.Empty && mappedBoard[y+1][x_target]==GameItem.ItemType.Empty){
								boardLegalPlaces[y_target][x_target]=true;
						}
					}catch(Exception e){}
				}
				
				x_target=x+1;
				y_target=y+1;
				try{
					
					if (isItemWhite(mappedBoard[y_target][x_target])){
							boardLegalPlaces[y_target][x_target]=true;
					}
				}catch(Exception e){}
				
				x_target=x-1;
				y_target=y+1;
				try{
						if (isItemWhite(mappedBoard[y_target][x_target])){
							boardLegalPlaces[y_target][x_target]=true;
					}
				}catch(Exception e){}
				
			}
		}else if (g.type==GameItem.ItemType.King_w || g.type==GameItem.ItemType.King_b){
			// The king's eight neighbours are marked when empty or enemy; whether they are
			// attacked is left to the trial-move filters.
			if (isItemWhite(g.type)){
				int x_target=x+1;
				int y_target=y+1;
				try{
					
					if (mappedBoard[y_target][x_target]==GameItem.ItemType.Empty || isItemBlack(mappedBoard[y_target][x_target])){
							boardLegalPlaces[y_target][x_target]=true;
					}
				}catch(Exception e){}
				
				x_target=x-1;
				y_target=y-1;
				try{
					
					if (mappedBoard[y_target][x_target]==GameItem.ItemType.Empty || isItemBlack(mappedBoard[y_target][x_target])){
							boardLegalPlaces[y_target][x_target]=true;
					}
				}catch(Exception e){}
				
				x_target=x+1;
				y_target=y-1;
				try{
					
					if (mappedBoard[y_target][x_target]==GameItem.ItemType.Empty || isItemBlack(mappedBoard[y_target][x_target])){
							boardLegalPlaces[y_target][x_target]=true;
					}
				}catch(Exception e){}
				
				x_target=x-1;
				y_target=y+1;
				try{
					
					if (mappedBoard[y_target][x_target]==GameItem.ItemType.Empty || isItemBlack(mappedBoard[y_target][x_target])){
							boardLegalPlaces[y_target][x_target]=true;
					}
				}catch(Exception e){}
				
				
				x_target=x;
				y_target=y+1;
				try{
					
					if (mappedBoard[y_target][x_target]==GameItem.ItemType.Empty || isItemBlack(mappedBoard[y_target][x_target])){
							boardLegalPlaces[y_target][x_target]=true;
					}
				}catch(Exception e){}
				
				x_target=x;
				y_target=y-1;
				try{
					
					if (mappedBoard[y_target][x_target]==GameItem.ItemType.Empty || isItemBlack(mappedBoard[y_target][x_target])){
							boardLegalPlaces[y_target][x_target]=true;
					}
				}catch(Exception e){}
				
				x_target=x+1;
				y_target=y;
				try{
					
					if (mappedBoard[y_target][x_target]==GameItem.ItemType.Empty || isItemBlack(mappedBoard[y_target][x_target])){
							boardLegalPlaces[y_target][x_target]=true;
					}
				}catch(Exception e){}
				
				x_target=x-1;
				y_target=y;
				try{
					
					if (mappedBoard[y_target][x_target]==GameItem.ItemType.Empty || isItemBlack(mappedBoard[y_target][x_target])){
							boardLegalPlaces[y_target][x_target]=true;
					}
				}catch(Exception e){}
				
			}else{
				int x_target=x+1;
				int y_target=y+1;
				try{
					
					if (mappedBoard[y_target][x_target]==GameItem.ItemType.Empty || isItemWhite(mappedBoard[y_target][x_target])){
							boardLegalPlaces[y_target][x_target]=true;
					}
				}catch(Exception e){}
				
				x_target=x-1;
				y_target=y-1;
				try{
					
					if (mappedBoard[y_target][x_target]==GameItem.ItemType.Empty || isItemWhite(mappedBoard[y_target][x_target])){
							boardLegalPlaces[y_target][x_target]=true;
					}
				}catch(Exception e){}
				
				x_target=x+1;
				y_target=y-1;
				try{
					
					if (mappedBoard[y_target][x_target]==GameItem.ItemType.Empty || isItemWhite(mappedBoard[y_target][x_target])){
							boardLegalPlaces[y_target][x_target]=true;
					}
				}catch(Exception e){}
				
				x_target=x-1;
				y_target=y+1;
				try{
					
					if (mappedBoard[y_target][x_target]==GameItem.ItemType.Empty || isItemWhite(mappedBoard[y_target][x_target])){
							boardLegalPlaces[y_target][x_target]=true;
					}
				}catch(Exception e){}
				
				
				x_target=x;
				y_target=y+1;
				try{
					
					if (mappedBoard[y_target][x_target]==GameItem.ItemType.Empty || isItemWhite(mappedBoard[y_target][x_target])){
							boardLegalPlaces[y_target][x_target]=true;
					}
				}catch(Exception e){}
				
				x_target=x;
				y_target=y-1;
				try{
					
					if (mappedBoard[y_target][x_target]==GameItem.ItemType.Empty || isItemWhite(mappedBoard[y_target][x_target])){
							boardLegalPlaces[y_target][x_target]=true;
					}
				}catch(Exception e){}
				
				x_target=x+1;
				y_target=y;
				try{
					
					if (mappedBoard[y_target][x_target]==GameItem.ItemType.Empty || isItemWhite(mappedBoard[y_target][x_target])){
							boardLegalPlaces[y_target][x_target]=true;
					}
				}catch(Exception e){}
				
				x_target=x-1;
				y_target=y;
				try{
					
					if (mappedBoard[y_target][x_target]==GameItem.ItemType.Empty || isItemWhite(mappedBoard[y_target][x_target])){
							boardLegalPlaces[y_target][x_target]=true;
					}
				}catch(Exception e){}
				
			}
			
		}else if (g.type==GameItem.ItemType.Knight_w || g.type==GameItem.ItemType.Knight_b){
			// Knight jumps ignore the squares in between. Each of the eight targets is tried on
			// its own, and off-board ones throw and are skipped.
			if (isItemWhite(g.type)){
				int x_target=x+1;
				int y_target=y-2;
				try{
					
					if (mappedBoard[y_target][x_target]==GameItem.ItemType.Empty || isItemBlack(mappedBoard[y_target][x_target])){
							boardLegalPlaces[y_target][x_target]=true;
					}
				}catch(Exception e){}
				
				x_target=x+2;
				y_target=y-1;
				try{
					
					if (mappedBoard[y_target][x_target]==GameItem.ItemType.Empty || isItemBlack(mappedBoard[y_target][x_target])){
							boardLegalPlaces[y_target][x_target]=true;
					}
				}catch(Exception e){}
				
				x_target=x+2;
				y_target=y+1;
				try{
					
					if (mappedBoard[y_target][x_target]==GameItem.ItemType.Empty || isItemBlack(mappedBoard[y_target][x_target])){
							boardLegalPlaces[y_target][x_target]=true;
					}
				}catch(Exception e){}
				
				x_target=x+1;
				y_target=y+2;
				try{
					
					if (mappedBoard[y_target][x_target]==GameItem.ItemType.Empty || isItemBlack(mappedBoard[y_target][x_target])){
							boardLegalPlaces[y_target][x_target]=true;
					}
				}catch(Exception e){}
				
				
				x_target=x-1;
				y_target=y+2;
				try{
					
					if (mappedBoard[y_target][x_target]==GameItem.ItemType.Empty || isItemBlack(mappedBoard[y_target][x_target])){
							boardLegalPlaces[y_target][x_target]=true;
					}
				}catch(Exception e){}
				
				
				x_target=x-2;
				y_target=y+1;
				try{
					
					if (mappedBoard[y_target][x_target]==GameItem.ItemType.Empty || isItemBlack(mappedBoard[y_target][x_target])){
							boardLegalPlaces[y_target][x_target]=true;
					}
				}catch(Exception e){}
				
				
				x_target=x-2;
				y_target=y-1;
				try{
					
					if (mappedBoard[y_target][x_target]==GameItem.ItemType.Empty || isItemBlack(mappedBoard[y_target][x_target])){
							boardLegalPlaces[y_target][x_target]=true;
					}
				}catch(Exception e){}
				
				
				x_target=x-1;
				y_target=y-2;
				try{
					
					if (mappedBoard[y_target][x_target]==GameItem.ItemType.Empty || isItemBlack(mappedBoard[y_target][x_target])){
							boardLegalPlaces[y_target][x_target]=true;
					}
				}catch(Exception e){}
				
				
			}else{
				int x_target=x+1;
				int y_target=y-2;
				try{
					
					if (mappedBoard[y_target][x_target]==GameItem.ItemType.Empty || isItemWhite(mappedBoard[y_target][x_target])){
							boardLegalPlaces[y_target][x_target]=true;
					}
				}catch(Exception e){}
				
				x_target=x+2;
				y_target=y-1;
				try{
					
					if (mappedBoard[y_target][x_target]==GameItem.ItemType.Empty || isItemWhite(mappedBoard[y_target][x_target])){
							boardLegalPlaces[y_target][x_target]=true;
					}
				}catch(Exception e){}
				
				x_target=x+2;
				y_target=y+1;
				try{
					
					if (mappedBoard[y_target][x_target]==GameItem.ItemType.Empty || isItemWhite(mappedBoard[y_target][x_target])){
							boardLegalPlaces[y_target][x_target]=true;
					}
				}catch(Exception e){}
				
				x_target=x+1;
				y_target=y+2;
				try{
					
					if (mappedBoard[y_target][x_target]==GameItem.ItemType.Empty || isItemWhite(mappedBoard[y_target][x_target])){
							boardLegalPlaces[y_target][x_target]=true;
					}
				}catch(Exception e){}
				
				
				x_target=x-1;
				y_target=y+2;
				try{
					
					if (mappedBoard[y_target][x_target]==GameItem.ItemType.Empty || isItemWhite(mappedBoard[y_target][x_target])){
							boardLegalPlaces[y_target][x_target]=true;
					}
				}catch(Exception e){}
				
				
				x_target=x-2;
				y_target=y+1;
				try{
					
					if (mappedBoard[y_target][x_target]==GameItem.ItemType.Empty || isItemWhite(mappedBoard[y_target][x_target])){
							boardLegalPlaces[y_target][x_target]=true;
					}
				}catch(Exception e){}
				
				
				x_target=x-2;
				y_target=y-1;
				try{
					
					if (mappedBoard[y_target][x_target]==GameItem.ItemType.Empty || isItemWhite(mappedBoard[y_target][x_target])){
							boardLegalPlaces[y_target][x_target]=true;
					}
				}catch(Exception e){}
				
				
				x_target=x-1;
				y_target=y-2;
				try{
					
					if (mappedBoard[y_target][x_target]==GameItem.ItemType.Empty || isItemWhite(mappedBoard[y_target][x_target])){
							boardLegalPlaces[y_target][x_target]=true;
					}
				}catch(Exception e){}
				
				
			}
		}else if (g.type==GameItem.ItemType.Bishop_w || g.type==GameItem.ItemType.Bishop_b){
			// Bishops use the queen's four diagonal rays; rooks below use its four straight ones.
			if (isItemWhite(g.type)){
				int d=1;
				try{
					while(mappedBoard[y+d][x+d]==GameItem.ItemType.Empty){
						boardLegalPlaces[y+d][x+d]=true;
						d++;
					}
					if (isItemBlack(mappedBoard[y+d][x+d])){
						boardLegalPlaces[y+d][x+d]=true;
					}
				}catch(Exception e){}
				
				d=1;
				try{
					while(mappedBoard[y-d][x+d]==GameItem.ItemType.Empty){
						boardLegalPlaces[y-d][x+d]=true;
						d++;
					}
					if (isItemBlack(mappedBoard[y-d][x+d])){
						boardLegalPlaces[y-d][x+d]=true;
					}
				}catch(Exception e){}
				
				d=1;
				try{
					while(mappedBoard[y+d][x-d]==GameItem.ItemType.Empty){
						boardLegalPlaces[y+d][x-d]=true;
						d++;
					}
					if (isItemBlack(mappedBoard[y+d][x-d])){
						boardLegalPlaces[y+d][x-d]=true;
					}
				}catch(Exception e){}
				
				
				d=1;
				try{
					while(mappedBoard[y-d][x-d]==GameItem.ItemType.Empty){
						boardLegalPlaces[y-d][x-d]=true;
						d++;
					}
					if (isItemBlack(mappedBoard[y-d][x-d])){
						boardLegalPlaces[y-d][x-d]=true;
					}
				}catch(Exception e){}
			}else{
				int d=1;
				try{
					while(mappedBoard[y+d][x+d]==GameItem.ItemType.Empty){
						boardLegalPlaces[y+d][x+d]=true;
						d++;
					}
					if (isItemWhite(mappedBoard[y+d][x+d])){
						boardLegalPlaces[y+d][x+d]=true;
					}
				}catch(Exception e){}
				
				d=1;
				try{
					while(mappedBoard[y-d][x+d]==GameItem.ItemType.Empty){
						boardLegalPlaces[y-d][x+d]=true;
						d++;
					}
					if (isItemWhite(mappedBoard[y-d][x+d])){
						boardLegalPlaces[y-d][x+d]=true;
					}
				}catch(Exception e){}
				
				d=1;
				try{
					while(mappedBoard[y+d][x-d]==GameItem.ItemType.Empty){
						boardLegalPlaces[y+d][x-d]=true;
						d++;
					}
					if (isItemWhite(mappedBoard[y+d][x-d])){
						boardLegalPlaces[y+d][x-d]=true;
					}
				}catch(Exception e){}
				
				
				d=1;
				try{
					while(mappedBoard[y-d][x-d]==GameItem.ItemType.Empty){
						boardLegalPlaces[y-d][x-d]=true;
						d++;
					}
					if (isItemWhite(mappedBoard[y-d][x-d])){
						boardLegalPlaces[y-d][x-d]=true;
					}
				}catch(Exception e){}
			}
		}else if (g.type==GameItem.ItemType.Rook_w || g.type==GameItem.ItemType.Rook_b){
			// The straight rays up, down, right and left, each ending at the first piece, which is
			// marked only when it is black for a white rook or white for a black rook.
			if (isItemWhite(g.type)){
				int d=1;
				try{
					while(mappedBoard[y+d][x]==GameItem.ItemType.Empty){
						boardLegalPlaces[y+d][x]=true;
						d++;
					}
					if (isItemBlack(mappedBoard[y+d][x])){
						boardLegalPlaces[y+d][x]=true;
					}
				}catch(Exception e){}

				d=1;

				try{
					while(mappedBoard[y-d][x]==GameItem.ItemType.Empty){
						boardLegalPlaces[y-d][x]=true;
						d++;
					}
					if (isItemBlack(mappedBoard[y-d][x])){
						boardLegalPlaces[y-d][x]=true;
					}
				}catch(Exception e){}
				d=1;

				try{
					while(mappedBoard[y][x+d]==GameItem.ItemType.Empty){
						boardLegalPlaces[y][x+d]=true;
						d++;
					}
					if (isItemBlack(mappedBoard[y][x+d])){
						boardLegalPlaces[y][x+d]=true;
					}
				}catch(Exception e){}
				d=1;

				try{
					while(mappedBoard[y][x-d]==GameItem.ItemType.Empty){
						boardLegalPlaces[y][x-d]=true;
						d++;
					}
					if (isItemBlack(mappedBoard[y][x-d])){
						boardLegalPlaces[y][x-d]=true;
					}
				}catch(Exception e){}
			}else{
				int d=1;
				try{
					while(mappedBoard[y+d][x]==GameItem.ItemType.Empty){
						boardLegalPlaces[y+d][x]=true;
						d++;
					}
					if (isItemWhite(mappedBoard[y+d][x])){
						boardLegalPlaces[y+d][x]=true;
					}
				}catch(Exception e){}

				d=1;
				try{
					while(mappedBoard[y-d][x]==GameItem.ItemType.Empty){
						boardLegalPlaces[y-d][x]=true;
						d++;
					}
					if (isItemWhite(mappedBoard[y-d][x])){
						boardLegalPlaces[y-d][x]=true;
					}
				}catch(Exception e){}

				d=1;
				try{
					while(mappedBoard[y][x+d]==GameItem.ItemType.Empty){
						boardLegalPlaces[y][x+d]=true;
						d++;
					}
					if (isItemWhite(mappedBoard[y][x+d])){
						boardLegalPlaces[y][x+d]=true;
					}
				}catch(Exception e){}

				d=1;
				try{
					while(mappedBoard[y][x-d]==GameItem.ItemType.Empty){
						boardLegalPlaces[y][x-d]=true;
						d++;
					}
					if (isItemWhite(mappedBoard[y][x-d])){
						boardLegalPlaces[y][x-d]=true;
					}
				}catch(Exception e){}
			}
		}
	}

	/**
	 * Dismissing the game-over dialog starts a new game. gamesCount equals 1 only after the first
	 * finished game, so the interstitial appears here at most once per activity.
	 */
	@Override
	public void onDismiss(DialogInterface arg0) {
		newGame();
		if(gamesCount==1 && !s1.country.equals("IL")){
			try{
			AppBrain.getAds().showInterstitial(this);
			}catch(Exception e){}
		}
	}
	/**
	 * Winner 'w' or 'b' raises and saves that side's counter and plays the win sound. Any other
	 * char, such as changeTurn's 'd', shows the draw text and changes no counter. The dialog also
	 * receives gamesCount and the interstitial unit id.
	 */
	public void dialogNewGame(char winner){
		
		gamesCount++;
		
		// Screen size is copied to the singleton from the deprecated Display getters each time the
		// dialog opens.
		Display display = getWindowManager().getDefaultDisplay();
		s1.screenWidth=display.getWidth();
		s1.screenHeight=display.getHeight();
		String txt="";
	
		if(winner=='w') {
			txt="Checkmate!!! Player 1 win!!!";
			whitesWin();
			snd.winSound();
		}else if(winner=='b') {
			txt="Checkmate!!! Player 2 win!!!";
			blacksWin();
			snd.winSound();
		}else{
			txt="Pat - no one WIN!"; 
		}
		
		DialogNewGame myDialog = new DialogNewGame(TwoPlayersActivity.this, txt,gamesCount,INTERSTITIAL_UNIT_ID);
		myDialog.show();
		myDialog.setOnDismissListener(this);
		myDialog.getWindow().setBackgroundDrawableResource(R.color.translucent_black);
	}
	/**
	 * The counter is saved at once, so it persists even if the activity is left without the exit
	 * confirmation; whitesWin does the same for white.
	 */
	public void blacksWin(){
		blackWins++;
		tvBlackWins.setText(Integer.toString(blackWins));
		SharedPreferences settings = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
	    editor.putInt("blacks2Key", blackWins);
	    editor.commit();

	}
	public void whitesWin(){
		whiteWins++;
		tvWhitewins.setText(Integer.toString(whiteWins));
		SharedPreferences settings = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
	    editor.putInt("whites2Key", whiteWins);
	    editor.commit();


	}
	
	/**
	 * Returns true when no piece of whosTurn has any legal target. Each piece still on the board
	 * goes through getUpdatedBoardLegalPlaces, and the scan stops at the first piece with a
	 * target. This overwrites boardLegalPlaces and castlingList and may glow squares, so
	 * changeTurn calls resetColor afterwards.
	 */
	public boolean checkIfPat(char whosTurn){
		boolean isPat=false;
		boolean isThereALegalPlaceToMove=false;
		if (whosTurn=='b'){
			for(int i=0;i<size_items_array;i++){
				if(blacks[i].item.getTag()!="99"){
				getUpdatedBoardLegalPlaces(blacks[i]);
					if(isThereALegalPlaceToMove()){
						isThereALegalPlaceToMove=true;
						break;
					}
				}
			}
		}else{
			for(int i=0;i<size_items_array;i++){
				if(whites[i].item.getTag()!="99"){
				getUpdatedBoardLegalPlaces(whites[i]);
					if(isThereALegalPlaceToMove()){
						isThereALegalPlaceToMove=true;
						break;
					}
				}
				}
			}
		
		if (isThereALegalPlaceToMove){
			isPat=false;
		}else{
			isPat=true;
		}
		
		return isPat;
	}
	
	 /**
	  * Hands the move to the other side, lights its frame and rebuilds both go lists before
	  * testing check. Example: after white moves, turn becomes 'b', and if black's king is
	  * attacked with no escape, dialogNewGame('w') runs.
	  */
	 private void changeTurn() {
		 boolean isCheckMate=false;
		if (turn=='w'){
			fl_Black.setBackgroundResource(R.drawable.bg_fl);
			fl_White.setBackgroundResource(R.drawable.bg_transparent);
			turn='b';
			
			getGoList('w');getGoList('b');
			isKingInDanger=isKingInDanger();
			if (isKingInDanger){
				isCheckMate=checkIfCheckMate();
				if (!isCheckMate){
					Toast.makeText(getApplicationContext(), "Check!", Toast.LENGTH_LONG).show();
				}else{
					dialogNewGame('w');
				}
				}
			// A mated side also has no legal move, so the draw test is skipped when mate was
			// found.
			if (checkIfPat('b') && !isCheckMate){//check blacks pat
				dialogNewGame('d');
				}
			resetColor();
		}else{
			fl_White.setBackgroundResource(R.drawable.bg_fl);
			fl_Black.setBackgroundResource(R.drawable.bg_transparent);
			turn='w';
			
			getGoList('w');getGoList('b');
			isKingInDanger=isKingInDanger();
			if (isKingInDanger){
				isCheckMate=checkIfCheckMate();
				if (!isCheckMate){
					Toast.makeText(getApplicationContext(), "Check!", Toast.LENGTH_LONG).show();
				}else{
					dialogNewGame('b');

				}
				}
			if (checkIfPat('w') && !isCheckMate){//check whites pat
				dialogNewGame('d');
				}
			resetColor();
		}
	}
	
	 /**
	  * Performs the move on the views after onTouch found the target legal. mappedBoard is rebuilt
	  * before the move, so the target cell still shows any piece about to be taken. That cell
	  * decides between a quiet move and a capture, and both paths end in changeTurn.
	  */
	 public void onDragExecute(View iv_obj,LinearLayout ln_drop) {
		 ViewGroup owner = (ViewGroup) iv_obj.getParent();
			String o=""+ln_drop.getTag();
	 		int iTo=Integer.parseInt(""+o.charAt(0));
	 		int jTo=Integer.parseInt(""+o.charAt(1));
	 		
		 
		 GameItem gi=getGameItemByView(iv_obj);
		 if ((gi.type==GameItem.ItemType.King_w || gi.type==GameItem.ItemType.King_b) && !isKingInDanger){
			// When a king is dropped on a castling target, the matching rook view is moved and
			// retagged here. castlingList holds the entries built when this king was selected,
			// which happens only out of check.
			for (int i=0;i<castlingList.size();i++){
				CastlingGoOption cgo=castlingList.get(i);
				if (iTo==cgo.yToKing && jTo==cgo.xToKing){
					board[cgo.yFromRook][cgo.xFromRook].removeAllViews();
					board[cgo.yToRook][cgo.xToRook].removeAllViews();
					board[cgo.yToRook][cgo.xToRook].addView(cgo.itemRook.item);
					cgo.itemRook.item.setTag(""+cgo.yToRook+cgo.xToRook);
				}
			}
		}
		// A drop on a view whose tag row or column is 9 is ignored.
		if (iTo==9 || jTo==9) return;
		mapTheBoard(); 
		if (boardLegalPlaces[iTo][jTo]==true){
			// The two-step record lasts for one reply only. Every move clears it, and a two-step
			// pawn move below sets it again; the special capture takes the pawn it recorded.
			PawnWent2StepsGoOption passedPawn=pawnWent2Steps;
			pawnWent2Steps=null;
			boolean isPassedPawnEaten=false;
			
			if (gi.type==GameItem.ItemType.Pawn_b || gi.type==GameItem.ItemType.Pawn_w){
				o=""+owner.getTag();
		 		int iFrom=Integer.parseInt(""+o.charAt(0));
		 		
		 		// hefresh is the row distance; for example, a white pawn from row 6 to row 4 gives
		 		// 2 and is recorded at (4, jTo).
		 		int hefresh=iTo-iFrom;
		 		if (hefresh<0) hefresh=-1*hefresh;
		 		
				if (hefresh==2){
		 		pawnWent2Steps=new PawnWent2StepsGoOption();
		 		pawnWent2Steps.item=gi;
		 		pawnWent2Steps.currentX=jTo;
		 		pawnWent2Steps.currentY=iTo;
				}
			}
			// For the special capture, the landing square behind the passed pawn is empty, so that
			// pawn is removed separately. It goes to the captured row of its own colour with its
			// letter and is tagged "99". A white mover sends it to ln_down as 'g'.
			if (isHakaaDerechHilucho && iTo==yHakaa && jTo==xHakaa){
				try{
					if (passedPawn!=null && passedPawn.item!=null){
						board[passedPawn.currentY][passedPawn.currentX].removeAllViews();
						if (this.turn=='w'){
							ln_down.addView(passedPawn.item.item,params2);
							str_ln_down+="g";
						}else{
							ln_up.addView(passedPawn.item.item,params2);
							str_ln_up+="t";
						}
						passedPawn.item.item.setTag("99");
						isPassedPawnEaten=true;
					}
				}catch(Exception e){}
			}
			
			owner.removeView(iv_obj);
			// The target is empty, so this is a quiet move or the special capture, and the sound
			// is chosen by which it was. The moved flag set here is what castling and
			// saveGameState read.
			if(mappedBoard[iTo][jTo]==GameItem.ItemType.Empty){
				
				if (isPassedPawnEaten)
					snd.eatSound();
				else
					snd.move1Sound();
				
				
		 		gi.isAlreadyMovedAtLeastOnceInThisGame =true;
				ln_drop.removeAllViews();
				ln_drop.addView(iv_obj);
				iv_obj.setTag(""+iTo+jTo);
				resetColor();
				resetBoardLegalPlaces();
				changeTurn();				
			}else if (turn=='w' && isItemBlack(mappedBoard[iTo][jTo]) || turn=='b' && isItemWhite(mappedBoard[iTo][jTo])){
				snd.eatSound();
				
				
		 		gi.isAlreadyMovedAtLeastOnceInThisGame =true;
				ImageView ezer=(ImageView)ln_drop.getChildAt(0);
				
		 		ln_drop.removeAllViews();
		 		if (turn=='w'){
		 			ln_down.addView(ezer,params2);
		 			// The mover still carries its origin tag at this point, so the lookup by
		 			// square finds the captured piece, not the mover.
		 			GameItem giTemp = getGameItemByView(ezer);
		 			if (giTemp.type==GameItem.ItemType.Pawn_b){str_ln_down+="g";}
		 			else if (giTemp.type==GameItem.ItemType.Knight_b){str_ln_down+="h";}
		 			else if (giTemp.type==GameItem.ItemType.Bishop_b){str_ln_down+="f";}
		 			else if (giTemp.type==GameItem.ItemType.Rook_b){str_ln_down+="d";}
		 			else if (giTemp.type==GameItem.ItemType.Queen_b){str_ln_down+="s";}
		 		}
		 		else
		 		{ln_up.addView(ezer,params2);
		 			GameItem giTemp = getGameItemByView(ezer);
		 			if (giTemp.type==GameItem.ItemType.Pawn_w){str_ln_up+="t";}
		 			else if (giTemp.type==GameItem.ItemType.Knight_w){str_ln_up+="y";}
		 			else if (giTemp.type==GameItem.ItemType.Bishop_w){str_ln_up+="r";}
		 			else if (giTemp.type==GameItem.ItemType.Rook_w){str_ln_up+="e";}
		 			else if (giTemp.type==GameItem.ItemType.Queen_w){str_ln_up+="w";}
		 		}
		 		ezer.setTag("99");	 		
				ln_drop.addView(iv_obj);
				iv_obj.setTag(""+iTo+jTo);
				resetColor();
				resetBoardLegalPlaces();
		 		changeTurn();
			}
		}
	}
	 
	 /**
	  * Finds the side-to-move king by type and tag, then scans the opponent's go list for a move
	  * that ends on that square. It trusts that list to be current. A king that is not found keeps
	  * 9,9 and gives false. Pawn forward steps reach only empty squares, so they never count as
	  * attacks on the king.
	  */
	 public boolean isKingInDanger(){
		 boolean ret=false;
		 int yKing=9;
		 int xKing=9;
		 mapTheBoard();
		 
		 
		 if (turn=='w'){
			 for (int i=0;i<size_items_array; i++){
				if (whites[i].type==GameItem.ItemType.King_w){
					String o=""+whites[i].item.getTag();
					yKing=Integer.parseInt(""+o.charAt(0));
					xKing=Integer.parseInt(""+o.charAt(1));
					break;
				}}
			 for (int i=0;i<goListBlacks.size();i++){
				 GoOption g=goListBlacks.get(i);
				 if (g.xTo==xKing && g.yTo==yKing){
					 ret=true;
					 return ret;
				 }
			
			 }
			
		 }else{
			 for (int i=0;i<size_items_array; i++){
					if (blacks[i].type==GameItem.ItemType.King_b){
						String o=""+blacks[i].item.getTag();
						yKing=Integer.parseInt(""+o.charAt(0));
						xKing=Integer.parseInt(""+o.charAt(1));
					}}
				 for (int i=0;i<goListWhites.size();i++){
					 GoOption g=goListWhites.get(i);
					 if (g.xTo==xKing && g.yTo==yKing){
						 ret=true;
						 return ret;
					 }
				
				 }
		 }
		 return ret;
	 }
	 
	 /**
	  * Rebuilds one side's list. For each slot whose tag row is not 9, it runs checkWhereCanPut
	  * and adds one GoOption per marked square, with the origin taken from the tag. From the start
	  * position, white gets 20 entries: 16 pawn moves and 4 knight moves. It leaves
	  * boardLegalPlaces holding the last piece's targets and resets the square colours.
	  */
	 public void getGoList(char color){
		 if (color=='w') {
		while(goListWhites.size()>0){goListWhites.remove(0);}
		 }else{
			 while(goListBlacks.size()>0){goListBlacks.remove(0);}
		 }
		 if (color=='w'){
			for (int i=0;i<size_items_array;i++){
				String o=""+whites[i].item.getTag();
				int yFrom=Integer.parseInt(""+o.charAt(0));
				int xFrom=Integer.parseInt(""+o.charAt(1));
				if(yFrom!=9){
				checkWhereCanPut(whites[i].item);
				for (int yTo=0;yTo<8;yTo++){
					for (int xTo=0;xTo<8;xTo++){
						if (boardLegalPlaces[yTo][xTo]==true){
							GoOption g=new GoOption();
							g.yTo=yTo;
							g.xTo=xTo;
							g.yFrom=yFrom;
							g.xFrom=xFrom;
							g.item=whites[i];
							goListWhites.add(g);
						}
					}
				}
				}
			}
		 }else{
				for (int i=0;i<size_items_array;i++){
					String o=""+blacks[i].item.getTag();
					int yFrom=Integer.parseInt(""+o.charAt(0));
					int xFrom=Integer.parseInt(""+o.charAt(1));
					if(yFrom!=9){
					checkWhereCanPut(blacks[i].item);
					for (int yTo=0;yTo<8;yTo++){
						for (int xTo=0;xTo<8;xTo++){
							if (boardLegalPlaces[yTo][xTo]==true){
								GoOption g=new GoOption();
								g.yTo=yTo;
								g.xTo=xTo;
								g.yFrom=yFrom;
								g.xFrom=xFrom;
								g.item=blacks[i];
								goListBlacks.add(g);
							}
						}
					}
					}
				}
			 }
		 

		 resetColor();
	 }
	 
	 /**
	  * For the side to move, tries every go-list move on the views. It moves the piece, tags any
	  * piece on the target "99" so it drops out of the opponent's list, rebuilds that list and
	  * tests the king. The first move that leaves the king safe is undone and false is returned;
	  * if none does, the result is true.
	  */
	 public boolean checkIfCheckMate(){
		 boolean ret=true;
		 ImageView ezer=null;
		 ArrayList<GoOption> goList;
		 if (turn=='w'){
			 goList=goListWhites;
		 }else{
			 goList=goListBlacks;
		 }
		 boolean[][] TEMP_boardLegalPlaces = new boolean[8][8];
		 for (int i = 0; i < 8; i++) {
				for (int j = 0; j < 8; j++) {
					TEMP_boardLegalPlaces[i][j]=false;
				}
		 }
		 
		 for (int p = 0; p < size_items_array; p++) {
			 ImageView gotView=null;
			 if (turn=='w'){
				 gotView=whites[p].item; 
			 }else{
				 gotView=blacks[p].item;
			 }
			 
		 // goList is the same object as the mover's list, and only the opponent's list is rebuilt
		 // inside, so the list being iterated does not change.
		 for (int i=0;i<goList.size();i++){
			 GoOption g=goList.get(i);
			 if (g.item.item==gotView){
				 board[g.yFrom][g.xFrom].removeAllViews();
				 if (board[g.yTo][g.xTo].getChildCount()>0){
					 ezer=(ImageView)board[g.yTo][g.xTo].getChildAt(0);
					 ezer.setTag("99");
				 }
				 board[g.yTo][g.xTo].removeAllViews();
				 board[g.yTo][g.xTo].addView(g.item.item);
				 g.item.item.setTag(""+g.yTo+g.xTo);
				 
				 if (turn=='w'){
					 getGoList('b');
				 }else{
					 getGoList('w');
				 }
				 boolean isDanger=false;
				 isDanger=isKingInDanger();

				 // Both branches put any taken view back on the target with its square tag and
				 // return the mover to its origin, so the screen shows the position it had before
				 // the trial.
				 if (!isDanger){
					 TEMP_boardLegalPlaces[g.yTo][g.xTo]=true;					 
						board[g.yTo][g.xTo].removeAllViews();
						if (ezer!=null){
							board[g.yTo][g.xTo].addView(ezer);
							ezer.setTag(""+g.yTo+g.xTo);
						}
						board[g.yFrom][g.xFrom].addView(g.item.item);
						g.item.item.setTag(""+g.yFrom+g.xFrom);
						return false;
				 }else{					 
						board[g.yTo][g.xTo].removeAllViews();
						if (ezer!=null){
							board[g.yTo][g.xTo].addView(ezer);
							ezer.setTag(""+g.yTo+g.xTo);
						}
						board[g.yFrom][g.xFrom].addView(g.item.item);
						g.item.item.setTag(""+g.yFrom+g.xFrom);
						
				 }
				 
				 // ezer is reset so a later trial onto an empty square does not restore this view.
				 ezer=null;
				
			 }
		 }
		 }
		 return ret;
	 }
	 
	 /**
	  * Selection path while in check. Only the selected piece's go-list moves that leave the king
	  * safe, under the same trial as checkIfCheckMate, are kept. The result replaces
	  * boardLegalPlaces and is glowed here. Castling and the special pawn capture are not offered
	  * on this path.
	  */
	 public void checkKingDefenceLegalSteps(ImageView gotView) {
		 boolean[][] boardLegalPlacesTEMP=new boolean[8][8];
			 for (int i=0;i<8;i++){
				 for (int j=0;j<8;j++){
					 boardLegalPlacesTEMP[i][j]=false;
				 }
			 }
		 ArrayList<GoOption> goList;
		 if (turn=='w'){
			 goList=goListWhites;
		 }else{
			 goList=goListBlacks;
		 }
 
		 ImageView ezer=null;
		 resetBoardLegalPlaces();
		 for (int i=0;i<goList.size();i++){
			 GoOption g=goList.get(i);
			 if (g.item.item==gotView){
				 board[g.yFrom][g.xFrom].removeAllViews();
				 if (board[g.yTo][g.xTo].getChildCount()>0){
					 ezer=(ImageView)board[g.yTo][g.xTo].getChildAt(0);
					 ezer.setTag("99");
				 }
				 board[g.yTo][g.xTo].removeAllViews();
				 board[g.yTo][g.xTo].addView(g.item.item);
				 g.item.item.setTag(""+g.yTo+g.xTo);
				 
				 if (turn=='w'){
					 getGoList('b');
				 }else{
					 getGoList('w');
				 }
				 boolean isDanger=false;
				 isDanger=isKingInDanger();

				 if (!isDanger){
					 boardLegalPlacesTEMP[g.yTo][g.xTo]=true;					 
				 }
				 
					board[g.yTo][g.xTo].removeAllViews();
					if (ezer!=null){
						board[g.yTo][g.xTo].addView(ezer);
						ezer.setTag(""+g.yTo+g.xTo);
					}
					board[g.yFrom][g.xFrom].addView(g.item.item);
					g.item.item.setTag(""+g.yFrom+g.xFrom);
				 
				 
				 ezer=null;
				
			 }
		 }
				 
		 // Squares with an even row plus column sum get glow_white, for example (0,0) and (1,1);
		 // odd sums get glow_black, matching resetColor's pattern.
		 for (int i=0;i<8;i++){
			 for (int j=0;j<8;j++){
				 boardLegalPlaces[i][j]=boardLegalPlacesTEMP[i][j];
				 if (boardLegalPlaces[i][j]==true){
					 if (i%2==0){
							if (j%2==0){
								board[i][j].setBackgroundResource(R.drawable.glow_white);
							}else{
								board[i][j].setBackgroundResource(R.drawable.glow_black);
							}
						}else{
							if (j%2==0){
								board[i][j].setBackgroundResource(R.drawable.glow_black);
							}else{
								board[i][j].setBackgroundResource(R.drawable.glow_white);
							}
						}
				 }
			 }
		 }
		
	}

	
	/**
	 * Filters the current boardLegalPlaces, which may include castling and special-capture
	 * targets. Each target is tried on the views and dropped if the king is then attacked. The
	 * targets are copied first, because getGoList inside overwrites boardLegalPlaces for every
	 * piece.
	 */
	private void checkIfThereIsStepsThatEnteringTheKingIntoDanger(
			ImageView gotView) {
		boolean[][] boardLegalPlacesTEMP=new boolean[8][8];
		for (int i=0;i<8;i++){
		 for (int j=0;j<8;j++){
			 boardLegalPlacesTEMP[i][j]=boardLegalPlaces[i][j];
		 }
		 }
		
		
		String o=""+gotView.getTag();
		int yFrom=Integer.parseInt(""+o.charAt(0));
		int xFrom=Integer.parseInt(""+o.charAt(1));
		ImageView ezer=null;
		
		for (int i=0;i<8;i++){
			 for (int j=0;j<8;j++){
				 if(boardLegalPlacesTEMP[i][j]){
					 int yTo=i;
					 int xTo=j;
					 
					 board[yFrom][xFrom].removeAllViews();
					 if (board[yTo][xTo].getChildCount()>0){
						 ezer=(ImageView)board[yTo][xTo].getChildAt(0);
						 ezer.setTag("99");
					 }
					 board[yTo][xTo].removeAllViews();
					 board[yTo][xTo].addView(gotView);
					 gotView.setTag(""+yTo+xTo);
					 
					 if (turn=='w'){
						 getGoList('b');
					 }else{
						 getGoList('w');
					 }
					 if (isKingInDanger()){
						 boardLegalPlacesTEMP[i][j]=false;
					 }
					 board[yTo][xTo].removeAllViews();
					 if (ezer!=null){
						 board[yTo][xTo].addView(ezer);
						 ezer.setTag(""+yTo+xTo);
					 }
					 board[yFrom][xFrom].addView(gotView);
					 gotView.setTag(""+yFrom+xFrom);
					 
					 ezer=null;
				 }
			 }
		 }
		 // The square a castling king crosses is one of its own steps, tried above; if that step
		 // was dropped the square is attacked, and the castling target goes too.
		 for (int i=0;i<castlingList.size();i++){
			 CastlingGoOption cgo=castlingList.get(i);
			 // The crossed column is the midpoint: (4+6)/2 = 5 on the right and (4+2)/2 = 3 on the
			 // left.
			 if (cgo.itemKing.item==gotView && !boardLegalPlacesTEMP[cgo.yToKing][(cgo.xFromKing+cgo.xToKing)/2]){
				 boardLegalPlacesTEMP[cgo.yToKing][cgo.xToKing]=false;
			 }
		 }
		 
		 for (int i=0;i<8;i++){
			 for (int j=0;j<8;j++){
				 boardLegalPlaces[i][j]=boardLegalPlacesTEMP[i][j];
			 }
		 }
		
	}

	/**
	 * Glows each marked square with the highlight matching its colour under resetColor; for
	 * example, (7,6) has an odd sum and gets glow_black.
	 */
	public void glowLegalPlaces() {
		for (int i=0;i<8;i++){
			 for (int j=0;j<8;j++){
				 if (boardLegalPlaces[i][j]==true){
					 if (i%2==0){
							if (j%2==0){
								board[i][j].setBackgroundResource(R.drawable.glow_white);
							}else{
								board[i][j].setBackgroundResource(R.drawable.glow_black);
							}
						}else{
							if (j%2==0){
								board[i][j].setBackgroundResource(R.drawable.glow_black);
							}else{
								board[i][j].setBackgroundResource(R.drawable.glow_white);
							}
						}
				 }
			 }
		 }
	}

	/**
	 * For an unmoved king, looks for an unmoved rook on each home corner of its colour. It adds a
	 * castling entry and marks the king's target when the squares between are empty: columns 5 and
	 * 6 on the right, 1 to 3 on the left. The king's origin is recorded as column 4 of its back
	 * row. Callers use this only out of check and before the king-safety filter, which can still
	 * remove the targets.
	 */
	private void getCastlingList(GameItem gi) {
		while(castlingList.size()>0){
			castlingList.remove(0);
		}
		mapTheBoard();
		if (gi.type==GameItem.ItemType.King_w){
			if (!gi.isAlreadyMovedAtLeastOnceInThisGame){
			//check right rook
				GameItem Rook_Right=null;
				for (int i=0;i<size_items_array;i++){
					if (whites[i].type==GameItem.ItemType.Rook_w){
						String o=""+whites[i].item.getTag();
						int yFrom=Integer.parseInt(""+o.charAt(0));
						int xFrom=Integer.parseInt(""+o.charAt(1));
						if (yFrom==7 && xFrom==7 && !whites[i].isAlreadyMovedAtLeastOnceInThisGame){
							Rook_Right=whites[i];
							break;
						}
					}
				}
			//check left rook
				GameItem Rook_Left=null;
				for (int i=0;i<size_items_array;i++){
					if (whites[i].type==GameItem.ItemType.Rook_w){
						String o=""+whites[i].item.getTag();
						int yFrom=Integer.parseInt(""+o.charAt(0));
						int xFrom=Integer.parseInt(""+o.charAt(1));
						if (yFrom==7 && xFrom==0 && !whites[i].isAlreadyMovedAtLeastOnceInThisGame){
							Rook_Left=whites[i];
							break;
						}
					}
				}
				// Right side: king to column 6 and rook from column 7 to column 5, on row 7 for
				// white.
				if (Rook_Right!=null && mappedBoard[7][5]==GameItem.ItemType.Empty && mappedBoard[7][6]==GameItem.ItemType.Empty){
					CastlingGoOption cgo=new CastlingGoOption();
					cgo.itemRook=Rook_Right;
					cgo.xFromRook=7;
					cgo.yFromRook=7;
					
					cgo.xToRook=5;
					cgo.yToRook=7;
					
					cgo.itemKing=gi;
					cgo.xFromKing=4;
					cgo.yFromKing=7;
					
					cgo.xToKing=6;
					cgo.yToKing=7;
					castlingList.add(cgo);
					
					boardLegalPlaces[7][6]=true;
				}
				
				// Left side: king to column 2 and rook from column 0 to column 3.
				if (Rook_Left!=null && mappedBoard[7][1]==GameItem.ItemType.Empty && mappedBoard[7][2]==GameItem.ItemType.Empty  && mappedBoard[7][3]==GameItem.ItemType.Empty){
					CastlingGoOption cgo=new CastlingGoOption();
					cgo.itemRook=Rook_Left;
					cgo.xFromRook=0;
					cgo.yFromRook=7;
					
					cgo.xToRook=3;
					cgo.yToRook=7;
					
					cgo.itemKing=gi;
					cgo.xFromKing=4;
					cgo.yFromKing=7;
					
					cgo.xToKing=2;
					cgo.yToKing=7;
					castlingList.add(cgo);
					
					boardLegalPlaces[7][2]=true;
				}
			}
		}else if (gi.type==GameItem.ItemType.King_b){
			if (!gi.isAlreadyMovedAtLeastOnceInThisGame){
			//check right rook
				GameItem Rook_Right=null;
				for (int i=0;i<size_items_array;i++){
					if (blacks[i].type==GameItem.ItemType.Rook_b){
						String o=""+blacks[i].item.getTag();
						int yFrom=Integer.parseInt(""+o.charAt(0));
						int xFrom=Integer.parseInt(""+o.charAt(1));
						if (yFrom==0 && xFrom==7 && !blacks[i].isAlreadyMovedAtLeastOnceInThisGame){
							Rook_Right=blacks[i];
							break;
						}
					}
				}
			//check left rook
				GameItem Rook_Left=null;
				for (int i=0;i<size_items_array;i++){
					if (blacks[i].type==GameItem.ItemType.Rook_b){
						String o=""+blacks[i].item.getTag();
						int yFrom=Integer.parseInt(""+o.charAt(0));
						int xFrom=Integer.parseInt(""+o.charAt(1));
						if (yFrom==0 && xFrom==0 && !blacks[i].isAlreadyMovedAtLeastOnceInThisGame){
							Rook_Left=blacks[i];
							break;
						}
					}
				}
				if (Rook_Right!=null && mappedBoard[0][5]==GameItem.ItemType.Empty && mappedBoard[0][6]==GameItem.ItemType.Empty){
					CastlingGoOption cgo=new CastlingGoOption();
					cgo.itemRook=Rook_Right;
					cgo.xFromRook=7;
					cgo.yFromRook=0;
					
					cgo.xToRook=5;
					cgo.yToRook=0;
					
					cgo.itemKing=gi;
					cgo.xFromKing=4;
					cgo.yFromKing=0;
					
					cgo.xToKing=6;
					cgo.yToKing=0;
					castlingList.add(cgo);
					
					boardLegalPlaces[0][6]=true;
				}
				
				if (Rook_Left!=null && mappedBoard[0][1]==GameItem.ItemType.Empty  && mappedBoard[0][2]==GameItem.ItemType.Empty && mappedBoard[0][3]==GameItem.ItemType.Empty){
					CastlingGoOption cgo=new CastlingGoOption();
					cgo.itemRook=Rook_Left;
					cgo.xFromRook=0;
					cgo.yFromRook=0;
					
					cgo.xToRook=3;
					cgo.yToRook=0;
					
					cgo.itemKing=gi;
					cgo.xFromKing=4;
					cgo.yFromKing=0;
					
					cgo.xToKing=2;
					cgo.yToKing=0;
					castlingList.add(cgo);
					
					boardLegalPlaces[0][2]=true;
				}
			}
		}
		
	}
	
	/**
	 * Needs pawnWent2Steps to be non-null; callers wrap the call in a try. The capture is offered
	 * when the selected pawn is on the same row as the recorded pawn, one column away, on row 3
	 * (landing on row 2) or row 4 (landing on row 5). Example: black advances from (1,4) to (3,4),
	 * and a white pawn at (3,5) has a column gap of 1 on row 3, so (2,4) is marked with xHakaa=4
	 * and yHakaa=2.
	 */
	private void getHakaaDerechHilucho(GameItem gi) {
		String o=""+gi.item.getTag();
		int yFrom=Integer.parseInt(""+o.charAt(0));
		int xFrom=Integer.parseInt(""+o.charAt(1));
		
		int hefreshXs=xFrom-pawnWent2Steps.currentX;
		if (hefreshXs<0) hefreshXs=-1*hefreshXs;
		
		if (hefreshXs==1){
			if (yFrom==pawnWent2Steps.currentY){
				if (yFrom==3){
					boardLegalPlaces[2][pawnWent2Steps.currentX]=true;
					this.isHakaaDerechHilucho=true;
					xHakaa=pawnWent2Steps.currentX;
					yHakaa=2;
				}
				if (yFrom==4){
					boardLegalPlaces[5][pawnWent2Steps.currentX]=true;
					this.isHakaaDerechHilucho=true;
					xHakaa=pawnWent2Steps.currentX;
					yHakaa=5;
				}
			}
		}
	}

	/**
	 * Returns at the first marked square; false when boardLegalPlaces is all false.
	 */
	public boolean isThereALegalPlaceToMove(){
		boolean ret=false;
		for (int i=0;i<8;i++){
			for (int j=0;j<8;j++){
				if (boardLegalPlaces[i][j]==true){
					ret=true;
					return ret;
				}
			}
		}
		return ret;
	}
	
	 /**
	  * Builds the same targets as a selection in onTouch, but without glowing when out of check.
	  * The steps are the go-list copy, castling for a king, the special capture for a pawn, then
	  * the king-safety filter. In check it goes to checkKingDefenceLegalSteps, which does glow. It
	  * reads isKingInDanger, so changeTurn sets that field first.
	  */
	 public void getUpdatedBoardLegalPlaces(GameItem gi) {
		 if (!isKingInDanger){
			 checkWhereCanPutFromGoList(gi.item);
		 
		 if (gi.type==GameItem.ItemType.King_w || gi.type==GameItem.ItemType.King_b){
			 getCastlingList(gi);
		 }
		 
		 if (gi.type==GameItem.ItemType.Pawn_w || gi.type==GameItem.ItemType.Pawn_b){

			 try{
				 if (pawnWent2Steps.item!=null && pawnWent2Steps!=null){
			 getHakaaDerechHilucho(gi);
				 }
			 }catch(Exception e){
				 
			 }
		 }
		 checkIfThereIsStepsThatEnteringTheKingIntoDanger(gi.item);
		 }else{
			 checkKingDefenceLegalSteps(gi.item);
		 }
	 }
		 
	/**
	 * Runs when the promotion dialog closes, after it has set the chosen piece. The turn goes back
	 * to the promoting side and changeTurn runs again, so the position is judged with the new
	 * piece and its moves are in the go list.
	 */
	DialogInterface.OnDismissListener promotionChosen=new DialogInterface.OnDismissListener() {
		@Override
		public void onDismiss(DialogInterface dialog) {
			// Example: white promotes, onDragExecute's changeTurn has already set 'b', this line
			// sets 'w', and changeTurn sets 'b' again with lists that include the new piece.
			turn=(turn=='w') ? 'b' : 'w';
			changeTurn();
		}
	};

	/**
	 * Only ACTION_DOWN is handled and consumed; other actions return false. v is a square layout,
	 * since initBoard sets this listener on the squares, so its tag gives the row and column.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean ret=false;
			
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			boolean isTouchedImageView=false;
			char myChar=turn;
			final char savedChar=myChar;
			String o;
			
			try{
			o=""+v.getTag();
			final int i1=Integer.parseInt(""+o.charAt(0));
	 		final int j1=Integer.parseInt(""+o.charAt(1));
			
			mapTheBoard();
			// Touching a square that holds a piece of the side to move selects it. Its targets are
			// built and, out of check, glowed, and the square and view are stored. Touching
			// another own piece replaces the selection.
			if ((myChar=='w' && isItemWhite(mappedBoard[i1][j1]))
					|| (myChar=='b' && isItemBlack(mappedBoard[i1][j1]))){

				LinearLayout ln_obj=(LinearLayout) v;
				ImageView gotView=(ImageView)ln_obj.getChildAt(0);
		        if(gotView!=null)
		        {			
		        	isTouchedImageView = true;
		        	resetColor();
		        	// Cleared so that a capture offered to an earlier selection does not carry
		        	// over to this piece.
		        	isHakaaDerechHilucho=false;
		        	if (!isKingInDanger){
					checkWhereCanPutFromGoList(gotView);
					
					GameItem gi= getGameItemByView(gotView);
					 if (gi.type==GameItem.ItemType.King_w || gi.type==GameItem.ItemType.King_b){
							getCastlingList(gi);
						}
		
					if (gi.type==GameItem.ItemType.Pawn_w || gi.type==GameItem.ItemType.Pawn_b){
						 try{
							 if (pawnWent2Steps.item!=null){
						 getHakaaDerechHilucho(gi);
							 }
						 }catch(Exception e){
							 
						 }
					 }
					checkIfThereIsStepsThatEnteringTheKingIntoDanger(gotView);
					glowLegalPlaces();
		        	}else{
						checkKingDefenceLegalSteps(gotView);
					}
		        }
		        
		        iFrom=i1;
		        jFrom=j1;
				iv_Saved=gotView;
				
			}
			}catch(Exception e){}
			
			// Any other touch while a piece is selected is a move attempt. An unmarked target does
			// nothing and keeps the selection.
			if(iv_Saved!=null && !isTouchedImageView){
				try{
				o=""+v.getTag();
				int iTo=Integer.parseInt(""+o.charAt(0));
		 		final int jTo=Integer.parseInt(""+o.charAt(1));
		 		
		 		
		 		boolean bLegal=false;
				mapTheBoard();
				
				// The mover's type is read before the move, for the animation.
				GameItem.ItemType type=mappedBoard[iFrom][jFrom];
				
				try{
		 		if (boardLegalPlaces[iTo][jTo]==true){
		 			bLegal=true;
		 		}
				}catch(Exception e){}
		 		if (bLegal){
		 			LinearLayout ln_obj=(LinearLayout) v;
		 			// The position is saved before the move; this is the snapshot undo reloads.
		 			saveGameState();
		 			final GameItem g=getGameItemByView(iv_Saved);
		 			
		 			// A white pawn reaching row 0, or a black pawn reaching row 7, opens the
		 			// promotion dialog 500 ms later, after the move below has run. The dialog gets
		 			// the mover's colour and the pawn's item, and its dismissal goes to
		 			// promotionChosen.
		 			if (iTo==0 && g.type==GameItem.ItemType.Pawn_w){
		 				try{
		 			Handler handler = new Handler(); 
		 		    handler.postDelayed(new Runnable() { 
		 		         public void run() { 
		 		        	DialogChooseItem myDialog = new DialogChooseItem(TwoPlayersActivity.this, savedChar,g);
		 		        	myDialog.setOnDismissListener(promotionChosen);
		 			myDialog.show();
		 			myDialog.getWindow().setBackgroundDrawableResource(R.color.translucent_black); 
		 		         }
		 		      }, 500); 
		 				}catch(Exception e){}
		 			}else if (iTo==7 && g.type==GameItem.ItemType.Pawn_b){
		 				try{
			 			Handler handler = new Handler(); 
			 		    handler.postDelayed(new Runnable() { 
			 		         public void run() { 
			 		        	DialogChooseItem myDialog = new DialogChooseItem(TwoPlayersActivity.this, savedChar,g);
			 		        	myDialog.setOnDismissListener(promotionChosen);
				 			myDialog.show();
				 			myDialog.getWindow().setBackgroundDrawableResource(R.color.translucent_black); 
			 		         }
			 		      }, 500); 
			 				}catch(Exception e){}
		 		}
		 			
		 		// onDragExecute moves the views and changes the turn; moveObject then animates
		 		// from the old square to the new one.
		 		onDragExecute(iv_Saved,ln_obj);
		 			
					moveObject(savedChar, iTo, jTo, iFrom, jFrom, type);
		 					
					// Cleared only after a legal move, so a rejected target leaves the piece
					// selected.
					iv_Saved=null;
				
		 		}
				}catch(Exception e){}
			}
		ret=true;
		}
		
		return ret;
	}
	
	/**
	 * Animates the move by passing screen positions to ourDrawView and hiding the real piece,
	 * which already stands on the target. After 500 ms, every view of the mover's colour is made
	 * visible and the overlay is hidden. dX centres by the target's width and dY by the source's
	 * height, and the same offsets serve both ends; a 100-pixel square with an 80-pixel piece
	 * gives dX = 10.
	 */
	public void moveObject(final char fChar, int iTo, int jTo, int iFrom, int jFrom,GameItem.ItemType type ){
		mapTheBoard();
		LinearLayout from = board[iFrom][jFrom];
		LinearLayout to = board[iTo][jTo];
		
		int dX = (to.getWidth() - objectWidth) / 2;
		int dY = (from.getHeight() - objectHeight) / 2;
		
		// location is a shared buffer, so each coordinate is copied to a local before the next
		// getLocationOnScreen overwrites it.
		to.getLocationOnScreen(location);
		int xTo = location[0] + dX;
		int yTo = location[1] + dY;
		
		
		from.getLocationOnScreen(location);
		int xFrom = location[0] + dX;
		
		LinearLayout targetFrom = board[iFrom][jFrom];
		targetFrom.getLocationOnScreen(location);
		int yFrom = location[1] + dY;
			
		ourDrawView.startMove(fChar,xFrom, yFrom, xTo, yTo,type);
		ourDrawView.setVisibility(View.VISIBLE);
		try{
		board[iTo][jTo].getChildAt(0).setVisibility(View.INVISIBLE);
		}catch(Exception e){}
		try{
			Handler handler = new Handler(); 
		    handler.postDelayed(new Runnable() { 
		         public void run() { 
		        for (int i=0;i<size_items_array;i++){
		        	if (fChar=='b'){
		        		blacks[i].item.setVisibility(View.VISIBLE);
		        	}else{
		        		whites[i].item.setVisibility(View.VISIBLE);
		        	}
		        }
		        	ourDrawView.setVisibility(View.INVISIBLE);
		         }
		      }, 500); 
			}catch(Exception e){}
	}
	
	/**
	 * Rebuilds mappedBoard from the tags. Every cell is set to Empty, then each slot whose tag row
	 * is not 9 writes its type. Because it reads tags, trial moves made on the views show up at
	 * once, which is why most move logic calls it first.
	 */
	private void mapTheBoard() {
		for (int i=0;i<8;i++){
			for (int j=0;j<8;j++){
				mappedBoard[i][j]=GameItem.ItemType.Empty;
			}
			}
		
		for (int i = 0; i < size_items_array; i++) {
			String o=""+whites[i].item.getTag();
			int y=Integer.parseInt(""+o.charAt(0));
 		    int x=Integer.parseInt(""+o.charAt(1));
 		    if (y!=9 && whites[i].type!=null){
 		    mappedBoard[y][x]=whites[i].type;
 		    }
 		    
 		  o=""+blacks[i].item.getTag();
		  y=Integer.parseInt(""+o.charAt(0));
		 
		  x=Integer.parseInt(""+o.charAt(1));
		  if (y!=9 && blacks[i].type!=null){
		  mappedBoard[y][x]=blacks[i].type;
		  }
		}
	}
	
	/**
	 * Binds the 64 layouts by id, n00 to n77, with the row digit first. Each square then gets the
	 * "ij" tag that every parser reads and this activity as its touch listener.
	 */
	private void initBoard() {

		board[0][0] = findViewById(R.id.n00);
		board[0][1] = findViewById(R.id.n01);
		board[0][2] = findViewById(R.id.n02);
		board[0][3] = findViewById(R.id.n03);
		board[0][4] = findViewById(R.id.n04);
		board[0][5] = findViewById(R.id.n05);
		board[0][6] = findViewById(R.id.n06);
		board[0][7] = findViewById(R.id.n07);

		board[1][0] = findViewById(R.id.n10);
		board[1][1] = findViewById(R.id.n11);
		board[1][2] = findViewById(R.id.n12);
		board[1][3] = findViewById(R.id.n13);
		board[1][4] = findViewById(R.id.n14);
		board[1][5] = findViewById(R.id.n15);
		board[1][6] = findViewById(R.id.n16);
		board[1][7] = findViewById(R.id.n17);

		board[2][0] = findViewById(R.id.n20);
		board[2][1] = findViewById(R.id.n21);
		board[2][2] = findViewById(R.id.n22);
		board[2][3] = findViewById(R.id.n23);
		board[2][4] = findViewById(R.id.n24);
		board[2][5] = findViewById(R.id.n25);
		board[2][6] = findViewById(R.id.n26);
		board[2][7] = findViewById(R.id.n27);

		board[3][0] = findViewById(R.id.n30);
		board[3][1] = findViewById(R.id.n31);
		board[3][2] = findViewById(R.id.n32);
		board[3][3] = findViewById(R.id.n33);
		board[3][4] = findViewById(R.id.n34);
		board[3][5] = findViewById(R.id.n35);
		board[3][6] = findViewById(R.id.n36);
		board[3][7] = findViewById(R.id.n37);

		board[4][0] = findViewById(R.id.n40);
		board[4][1] = findViewById(R.id.n41);
		board[4][2] = findViewById(R.id.n42);
		board[4][3] = findViewById(R.id.n43);
		board[4][4] = findViewById(R.id.n44);
		board[4][5] = findViewById(R.id.n45);
		board[4][6] = findViewById(R.id.n46);
		board[4][7] = findViewById(R.id.n47);

		board[5][0] = findViewById(R.id.n50);
		board[5][1] = findViewById(R.id.n51);
		board[5][2] = findViewById(R.id.n52);
		board[5][3] = findViewById(R.id.n53);
		board[5][4] = findViewById(R.id.n54);
		board[5][5] = findViewById(R.id.n55);
		board[5][6] = findViewById(R.id.n56);
		board[5][7] = findViewById(R.id.n57);

		board[6][0] = findViewById(R.id.n60);
		board[6][1] = findViewById(R.id.n61);
		board[6][2] = findViewById(R.id.n62);
		board[6][3] = findViewById(R.id.n63);
		board[6][4] = findViewById(R.id.n64);
		board[6][5] = findViewById(R.id.n65);
		board[6][6] = findViewById(R.id.n66);
		board[6][7] = findViewById(R.id.n67);

		board[7][0] = findViewById(R.id.n70);
		board[7][1] = findViewById(R.id.n71);
		board[7][2] = findViewById(R.id.n72);
		board[7][3] = findViewById(R.id.n73);
		board[7][4] = findViewById(R.id.n74);
		board[7][5] = findViewById(R.id.n75);
		board[7][6] = findViewById(R.id.n76);
		board[7][7] = findViewById(R.id.n77);

		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				board[i][j].setOnTouchListener(this);
				board[i][j].setTag("" + i + j);
			}
		}
	}
	
	 /**
	  * Restores the checker pattern and clears any glow: squares with an even row plus column sum
	  * get bg_white and odd ones bg_black.
	  */
	 public void resetColor() {
			for (int i = 0; i < 8; i++) {
				for (int j = 0; j < 8; j++) {
				if (i%2==0){
					if (j%2==0){
						board[i][j].setBackgroundResource(R.drawable.bg_white);
					}else{
						board[i][j].setBackgroundResource(R.drawable.bg_black);
					}
				}else{
					if (j%2==0){
						board[i][j].setBackgroundResource(R.drawable.bg_black);
					}else{
						board[i][j].setBackgroundResource(R.drawable.bg_white);
					}
				}
			}
		}
		}
	 private void admobFunction() {
			// Create the interstitial.
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(INTERSTITIAL_UNIT_ID);

			// Set the AdListener.
			interstitialAd.setAdListener(new AdListener() {
			  @Override
			  public void onAdLoaded() {
			    interstitialAd.show();
			  }
			});
			// Instantiate an AdView view.
			adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(AD_UNIT_ID);

			
			// Gets a reference to the parent layout used for the banner ad.
			LinearLayout layout = findViewById(R.id.adLayout);
			// Adds the AdView to the parent layout.
			layout.addView(adView);

			AdRequest adRequest = new AdRequest.Builder()
			                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			                .addTestDevice(AD_UNIT_ID)
			                .build();

			// Start loading the ad.
			adView.loadAd(adRequest);
		}

	 /**
	  * Builds an AppBrain banner inside frame_appbrain and requests an ad. The container is
	  * cleared first so it holds only this banner, and the listener callbacks do nothing.
	  */
	 private void loadAd() {
			  container.removeAllViews();

			  AppBrainBanner ad = new AppBrainBanner(this);
			  
			 ad.setBannerListener(new BannerListener() {
			  
			  @Override
			  public void onAdRequestDone(boolean withAd) { 
			   }  
			 
			  @Override
			  public void onClick() {
			   
			   } 
				  
			}); 
			  ad.setTitleIndex(0);
			ad.setButtonTextIndex(2);

			ad.setDesign(2);
			ad.setColors(3);

			
			container.addView(ad);
			ad.requestAd();
			  
			  
			 }
	 

	}
