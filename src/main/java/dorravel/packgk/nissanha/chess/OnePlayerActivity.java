/*
 * Plays one-player chess on an 8x8 grid of square layouts: the user moves white by tapping, and
 * the computer answers for black half a second later through a chain of filters and scores. Each
 * piece is a GameItem slot whose ImageView lives in a square and carries its position as a
 * two-digit row-column tag, or "99" once it is off the board. mapTheBoard turns those tags into
 * the mappedBoard type grid, checkWhereCanPut marks one piece's targets in boardLegalPlaces, and
 * getGoList collects those targets for each side. Check, mate, castling safety and the computer's
 * scoring all test a move by moving and retagging views and then putting them back, so they share
 * and overwrite boardLegalPlaces, mappedBoard and the go lists, and callers rebuild these before
 * use. The position, turn, captured pieces, moved flags and highlight squares are written to
 * SharedPreferences before each user move and on exit, and loadGameState rebuilds the board from
 * them at start, on Undo and on a new game.
 */
package dorravel.packgk.nissanha.chess;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Random;

public class OnePlayerActivity extends Activity implements View.OnTouchListener, DialogInterface.OnDismissListener {
	/**
	 * Grid of the 64 square layouts found in initBoard, indexed [row][column]. Each square's tag
	 * is its own "row column" pair, and it holds at most one piece view, which onDragExecute and
	 * the trial-move helpers re-parent between squares.
	 */
	LinearLayout[][] board;
	/**
	 * Scratch grid of target squares for one piece at a time. checkWhereCanPut, the go-list scans,
	 * castling, the double-step capture and both check filters all overwrite it. It is only
	 * meaningful right after the step that filled it, as in onTouch, where the user's next tap
	 * reads it.
	 */
	boolean[][] boardLegalPlaces;
	/**
	 * Piece type per square, rebuilt from the piece tags by mapTheBoard; a square with no on-board
	 * piece reads Empty. Callers remap before reading, because every trial move leaves this grid
	 * describing some other position.
	 */
	GameItem.ItemType[][] mappedBoard;
	FrameLayout fl_Black;
	FrameLayout fl_White;
	LinearLayout.LayoutParams params;
	LinearLayout.LayoutParams params2;
	MyDrawing ourDrawView;
	RelativeLayout rlDraw;
	/**
	 * Sixteen fixed slots per side. loadTheGame fills them from slot 0 in board order and leaves
	 * the rest with type Removed and tag "99". A captured piece keeps its slot and type but its
	 * view gets tag "99", and a promoted pawn keeps its slot with a new type.
	 */
	GameItem[] blacks;
	GameItem[] whites;
	LinearLayout ln_down;
	LinearLayout ln_up;
	/**
	 * Captured pieces as one save code each, in capture order. str_ln_up lists white pieces taken
	 * by the computer and shown in ln_up; str_ln_down lists black pieces taken by the user and
	 * shown in ln_down. loadGameState rebuilds both rows from these strings.
	 */
	String str_ln_up;
	String str_ln_down;
	/**
	 * Side to move: 'w' for the user, 'b' for the computer. isKingInDanger, checkIfCheckMate and
	 * the defence filter read it to pick whose king and which go list to test.
	 */
	char turn;
	int size_items_array;
	TextView tvBlackWins;
	TextView tvWhitewins;
	int blackWins;
	int whiteWins;
	String country;
	private FrameLayout container;
	TextView tvUp;
	TextView tvDown;
	/**
	 * The position as 64 one-character codes, with 'z' for an empty square.
	 * mapTheBoardForSaveState writes it before a save, and loadGameState fills it before
	 * loadTheGame places the pieces.
	 */
	char[][] mappedBoardForSaveLoad;
	/**
	 * The pawn that made a double step on the last executed move, with the square it landed on, or
	 * null. onDragExecute clears and sets it on every executed move, and the capture beside it is
	 * offered only while it is set.
	 */
	PawnWent2StepsGoOption pawnWent2Steps;
	int pawnWent2StepsX;
	int pawnWent2StepsY;
	/**
	 * Results dialogs shown since this activity started; onDismiss shows the extra interstitial
	 * only after the first one.
	 */
	int gamesCount;
	Singletone s1;
	Sounds snd;
	Button b_player1;
	Button b_player2;
	/**
	 * When true, the computer's candidate list is shuffled before scoring, so the pick among
	 * equally scored moves varies from game to game.
	 */
	boolean isRandom;
	/**
	 * Squares of the computer's last move, all -1 when there is none. resetColor highlights both
	 * again after every repaint, and they are saved and restored with the game.
	 */
	int computerGlow_x_to;
	int computerGlow_y_to;
	int computerGlow_x_from;
	int computerGlow_y_from;
	/**
	 * Number of computer moves made, counted in AI's delayed run; getTheBestMove plays its fixed
	 * opening moves only while this is below 30, 40 or 50.
	 */
	int playGameCount; 
	/**
	 * Piece size in pixels from the dimension resources; moveObject uses it to centre the animated
	 * piece inside a square.
	 */
	int objectHeight;
	int objectWidth;
	//advanced:
	ArrayList<GoOption> goListWhites;
	/**
	 * All pseudo-legal moves of each side, one GoOption per piece and target, rebuilt by
	 * getGoList; whether the side's own king ends up attacked is not considered. The Temp pair is
	 * filled by getGoListTemp for trial positions inside the computer's scoring, so a check test
	 * there leaves the main lists alone.
	 */
	ArrayList<GoOption> goListBlacks;
	ArrayList<GoOption> goListWhitesTemp;
	ArrayList<GoOption> goListBlacksTemp;
	/**
	 * Castling options from the last getCastlingList call. onDragExecute reads this list when a
	 * king moves, so it must still describe that king's options when the move is executed.
	 */
	ArrayList<CastlingGoOption> castlingList;
	/**
	 * Set by getHakaaDerechHilucho, together with the target square in xHakaa and yHakaa, when a
	 * pawn may move diagonally behind a pawn that has just made a double step; onTouch clears it
	 * on each new selection.
	 */
	boolean isHakaaDerechHilucho;
	int xHakaa;
	int yHakaa;
	/**
	 * Whether the side to move is in check, recomputed on every turn change and on load. When
	 * true, the moves offered come from checkKingDefenceLegalSteps instead of the usual filter,
	 * and no castling is offered.
	 */
	boolean isKingInDanger;
	/**
	 * True from the moment a pawn move to the last row is tapped until the promotion dialog
	 * closes; AI does nothing while it is set.
	 */
	boolean isPromotionPending;
	LinearLayout ln_Saved;
	/**
	 * Piece view picked by the last tap on an own piece, with its square in iFrom and jFrom; the
	 * next tap on a highlighted square moves it there.
	 */
	ImageView iv_Saved;
	int iFrom;
	int jFrom;
	/**
	 * Reused buffer for getLocationOnScreen in moveObject, which fills it for the target and then
	 * for the origin on each move.
	 */
	int[] screenLocation;
    //admob:
    private static final String INTERSTITIAL_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
    private AdView adView;
    private InterstitialAd interstitialAd;

	/**
	 * Runs before onCreate, so no view exists yet and only game defaults are set here. The -1 glow
	 * squares mean there is no computer move to highlight; the piece slots and squares are created
	 * in onCreate.
	 */
	public OnePlayerActivity(){		
		s1 = Singletone.getClientInstance();
		snd = Sounds.getInstance();
		size_items_array = 16;
		turn = 'w';
		pawnWent2Steps = null;
		pawnWent2StepsX = 100;
		pawnWent2StepsY = 100;
		str_ln_up = "";
		str_ln_down = "";
		gamesCount = 0;
		isRandom = true;
		computerGlow_x_to = -1;
		computerGlow_y_to = -1;
		computerGlow_x_from = -1;
		computerGlow_y_from = -1;
		playGameCount = 0;
		objectHeight = 0;
		objectWidth = 0;
		goListWhites = new ArrayList<GoOption>();
		goListBlacks = new ArrayList<GoOption>();
		goListWhitesTemp = new ArrayList<GoOption>();
		goListBlacksTemp = new ArrayList<GoOption>();
		castlingList = new ArrayList<CastlingGoOption>();
		isHakaaDerechHilucho = false;
		xHakaa = -1;
		yHakaa = -1;
		isKingInDanger = false;
		ln_Saved = null;
		iv_Saved = null;
		iFrom = -1;
		jFrom = -1;
		screenLocation = new int[2];
	}
	/**
	 * Builds what the game needs in the order the later steps rely on: layout and labels, ads,
	 * stored win counts, piece sizes and the animation overlay, the 32 piece slots and the square
	 * grid. Then loadGameState places pieces into the squares and may already start the computer's
	 * move, and resetColor paints the board.
	 */
	@Override 
    protected void onCreate(Bundle savedInstanceState) { 
       super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_game);  
       
       tvUp = findViewById(R.id.tv_up);
       tvDown = findViewById(R.id.tv_down);
       // you should change here the submenu of 1 player menu:
       tvUp.setText("Android");
       tvDown.setText("Player 1");
       
       b_player1 = findViewById(R.id.b_player_white);
       b_player1.setBackgroundResource(s1.userImagePawn);
       b_player2 = findViewById(R.id.b_player_black);
       b_player2.setBackgroundResource(s1.computerImagePawn);
       
       // AppBrain ads, not shown in Israel:
       country = Locale.getDefault().getCountry();
       if (!country.equals("IL")){
           AppBrain.init(this);
           AppBrain.getAds().setPopupBorder(Color.parseColor("#145214"), AdService.BorderSize.MEDIUM);
           AppBrain.getAds().showInterstitial(this);

           container = findViewById(R.id.frame_appbrain);
           loadAd();

       }
       tvBlackWins  = findViewById(R.id.tvblackwins);
       tvWhitewins  = findViewById(R.id.tvwhitewins);
       // Win counts are kept under "blacks1Key" and "whites1Key", the same keys blacksWin and
       // whitesWin write. When a key is missing, the count stays 0 and the label keeps its layout
       // text.
       SharedPreferences win1Blacks = getSharedPreferences("MyPrefs", MODE_PRIVATE);
       if (win1Blacks.contains("blacks1Key")){
       	   blackWins = win1Blacks.getInt("blacks1Key", 0);
       	   tvBlackWins.setText(""+blackWins);
         }
       SharedPreferences win1Whites = getSharedPreferences("MyPrefs", MODE_PRIVATE);
       if (win1Whites.contains("whites1Key")){
       	   whiteWins = win1Whites.getInt("whites1Key", 0);
       	   tvWhitewins.setText(""+whiteWins);
         }
       
        ln_up = findViewById(R.id.ln_up);
        ln_down = findViewById(R.id.ln_down);
        
        Resources r = getResources();
        // getDimension returns pixels for the current screen, and the cast truncates them. The
        // same size goes to s1, to the board params and to the overlay, so the pieces and the
        // animation match.
        float objectWidth_temp = r.getDimension(R.dimen.activity_main_w);
 	    float objectHeight_temp = r.getDimension(R.dimen.activity_main_h);
 	    s1.objectWidth = (int) objectWidth_temp;
 	    s1.objectHeight = (int) objectHeight_temp;
 	     
 	   //params is the params of the image on the board
 	   params = new LinearLayout.LayoutParams((int)objectWidth_temp,(int)objectHeight_temp);
 	   params.gravity = Gravity.CENTER;
       // The overlay sits over the board in rlDraw and stays invisible until moveObject shows it
       // for a move.
       ourDrawView = new MyDrawing(OnePlayerActivity.this, (int)objectWidth_temp,(int)objectHeight_temp);
       ourDrawView.setVisibility(View.INVISIBLE);
       rlDraw = findViewById(R.id.rl_draw);
       rlDraw.addView(ourDrawView);
       rlDraw.setBackgroundResource(R.drawable.bg_transparent); 
       objectHeight = (int) objectHeight_temp;
 	   objectWidth = (int) objectWidth_temp;
 	    
 	    // The captured-piece rows use their own, separately sized params2.
 	    objectWidth_temp = r.getDimension(R.dimen.up_and_down_ln_w);
   	    objectHeight_temp = r.getDimension(R.dimen.up_and_down_ln_h);
 	    //params2 is the params of the image on the up/down linear layout
   	    params2 = new LinearLayout.LayoutParams((int)objectWidth_temp,(int)objectHeight_temp);
   	    params2.gravity = Gravity.CENTER;
   	   
       fl_Black = findViewById(R.id.fl_black);
       fl_White = findViewById(R.id.fl_white);
       // turn still holds the constructor's 'w' here; loadGameState repaints these frames from the
       // saved turn.
       if (turn == 'w'){
     	  fl_White.setBackgroundResource(R.drawable.bg_fl); 
     	  fl_Black.setBackgroundResource(R.drawable.bg_transparent);
       }
       else {
      	  fl_Black.setBackgroundResource(R.drawable.bg_fl);
      	  fl_White.setBackgroundResource(R.drawable.bg_transparent);
       }
       
       // Each slot owns one ImageView for the whole activity, and that view moves between squares
       // and the captured rows instead of being recreated.
       blacks = new GameItem[size_items_array];
    	   whites = new GameItem[size_items_array];
       for (int i = 0; i < size_items_array; i++){
    	     blacks[i] = new GameItem();
  	         blacks[i].item = new ImageView(OnePlayerActivity.this);
  	         whites[i] = new GameItem();
  	         whites[i].item = new ImageView(OnePlayerActivity.this);
  	}
  
       
       board = new LinearLayout[8][8];
       boardLegalPlaces = new boolean[8][8];
       mappedBoard = new GameItem.ItemType[8][8];
       mappedBoardForSaveLoad = new char[8][8];
       // initBoard must run before loadGameState, which adds piece views to the squares and reads
       // their tags.
       initBoard();
       loadGameState();
       resetColor();
    } 
	/**
	 * Turns the piece slots into the 64-character code. White king is 'q', queen 'w', rook 'e',
	 * bishop 'r', pawn 't', knight 'y'; black king is 'a', queen 's', rook 'd', bishop 'f', pawn
	 * 'g', knight 'h'; every other square is 'z'. A captured piece keeps its type, but its tag
	 * "99" gives row 9, the array access throws, and the catch leaves that piece out.
	 */
	private void mapTheBoardForSaveState(){
	    	for (int i = 0; i < 8; i++)
	    		for (int j = 0; j < 8; j++)
	    			mappedBoardForSaveLoad[i][j] = 'z';
	    	for (int i = 0; i < size_items_array; i++){
	    		try{
	    		if (whites[i].type == GameItem.ItemType.Rook_w){
	    			String o = "" + whites[i].item.getTag();				
					// The tag holds the row, then the column; "64" gives y 6 and x 4.
					int y = Integer.parseInt(""+o.charAt(0));
					int x = Integer.parseInt(""+o.charAt(1));
					mappedBoardForSaveLoad[y][x] = 'e';
	    		}
	    		}catch (Exception e){}
	    		try{
	    		if (whites[i].type == GameItem.ItemType.Bishop_w){
	    			String o = "" + whites[i].item.getTag();				
					int y = Integer.parseInt(""+o.charAt(0));
					int x = Integer.parseInt(""+o.charAt(1));
					mappedBoardForSaveLoad[y][x] = 'r';
	    		}
	    		}catch (Exception e){}
	    		try{
	    		if (whites[i].type == GameItem.ItemType.Pawn_w){
	    			String o = "" + whites[i].item.getTag();				
					int y = Integer.parseInt(""+o.charAt(0));
					int x = Integer.parseInt(""+o.charAt(1));
					mappedBoardForSaveLoad[y][x] = 't';
	    		}
	    		}catch (Exception e){}
	    		try{
	    		if (whites[i].type == GameItem.ItemType.Queen_w){
	    			String o = "" + whites[i].item.getTag();				
					int y = Integer.parseInt(""+o.charAt(0));
					int x = Integer.parseInt(""+o.charAt(1));
					mappedBoardForSaveLoad[y][x] = 'w';
	    		}
	    		}catch (Exception e){}
	    		try{
	    		if (whites[i].type == GameItem.ItemType.King_w){
	    			String o = "" + whites[i].item.getTag();				
					int y = Integer.parseInt(""+o.charAt(0));
					int x = Integer.parseInt(""+o.charAt(1));
					mappedBoardForSaveLoad[y][x] = 'q';
	    		}
	    		}catch (Exception e){}
	    		try{
	    		if (whites[i].type == GameItem.ItemType.Knight_w){
	    			String o = "" + whites[i].item.getTag();				
					int y = Integer.parseInt(""+o.charAt(0));
					int x = Integer.parseInt(""+o.charAt(1));
					mappedBoardForSaveLoad[y][x] = 'y';
	    		}
	    		}catch (Exception e){}
	    			
	    		try{
	    		if (blacks[i].type == GameItem.ItemType.Rook_b){
	    			String o = "" + blacks[i].item.getTag();				
					int y = Integer.parseInt(""+o.charAt(0));
					int x = Integer.parseInt(""+o.charAt(1));
					mappedBoardForSaveLoad[y][x] = 'd';
	    		}
	    		}catch (Exception e){}	
	    		try{
	    		if (blacks[i].type == GameItem.ItemType.Bishop_b){
	    			String o = "" + blacks[i].item.getTag();				
					int y = Integer.parseInt(""+o.charAt(0));
					int x = Integer.parseInt(""+o.charAt(1));
					mappedBoardForSaveLoad[y][x] = 'f';
	    		}
	    		}catch (Exception e){}
	    		try{
	    		if (blacks[i].type == GameItem.ItemType.Pawn_b){
	    			String o = "" + blacks[i].item.getTag();				
					int y = Integer.parseInt(""+o.charAt(0));
					int x = Integer.parseInt(""+o.charAt(1));
					mappedBoardForSaveLoad[y][x] = 'g';
	    		}
	    		}catch (Exception e){}
	    		try{
	    		if (blacks[i].type == GameItem.ItemType.Queen_b){
	    			String o = "" + blacks[i].item.getTag();				
					int y = Integer.parseInt(""+o.charAt(0));
					int x = Integer.parseInt(""+o.charAt(1));
					mappedBoardForSaveLoad[y][x] = 's';
	    		}
	    		}catch (Exception e){}	
	    		try{
	    		if (blacks[i].type == GameItem.ItemType.King_b){
	    			String o = "" + blacks[i].item.getTag();				
					int y = Integer.parseInt(""+o.charAt(0));
					int x = Integer.parseInt(""+o.charAt(1));
					mappedBoardForSaveLoad[y][x] = 'a';
	    		}
	    		}catch (Exception e){}
	    		try{
	    		if (blacks[i].type == GameItem.ItemType.Knight_b){
	    			String o = "" + blacks[i].item.getTag();				
					int y = Integer.parseInt(""+o.charAt(0));
					int x = Integer.parseInt(""+o.charAt(1));
					mappedBoardForSaveLoad[y][x] = 'h';
	    		}
	    		}catch (Exception e){}
	    	}
	    	
	    	
	    }
	 /**
	  * Persists the position the user is about to leave: the board code, captured rows, turn,
	  * double-step square, computer move count, highlight squares, and the moved flags that
	  * castling needs. Each key is committed on its own editor, so each value is on disk once its
	  * commit returns.
	  */
	 private void saveGameState(){
	    	
	    	
	    	mapTheBoardForSaveState();
	    	

	    	
	    	String s = "";
	    	// Row 0 comes first, then each column in turn, so square (i, j) is character 8*i + j;
	    	// for example (6, 4) is character 52. loadGameState reads the string in the same
	    	// order.
	    	for (int i = 0; i < 8; i++){
	    		for (int j = 0; j < 8; j++){
	    			s = s + mappedBoardForSaveLoad[i][j]; 
	    		}
	    	}
	    	// board layout, one char per square:
	        SharedPreferences settings = getSharedPreferences("MyPrefs", MODE_PRIVATE);
	        SharedPreferences.Editor editor = settings.edit();
	        editor.putString("GameStateKey1Players", s);
	        editor.commit();
	        
	        editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
	        editor.putString("GameState_LN_UP_Key1Players", str_ln_up);
	        editor.commit();
	        editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
	        editor.putString("GameState_LN_DOWN_Key1Players", str_ln_down);
	        editor.commit();
	        editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
	        editor.putString("GameStateTurnKey1Players", ""+turn);
	        // -1 marks that no double-step pawn is recorded; the block below replaces both values
	        // only when one is.
	        editor.putInt("GameState_pawnWent2Steps_currentX_Key1Players", -1);
	        editor.putInt("GameState_pawnWent2Steps_currentY_Key1Players", -1);
	        editor.commit();
	        try{
	        if (pawnWent2Steps.item != null && pawnWent2Steps != null){
	        editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
		    editor.putInt("GameState_pawnWent2Steps_currentX_Key1Players", pawnWent2Steps.currentX);
		    editor.commit();
		    editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
		    editor.putInt("GameState_pawnWent2Steps_currentY_Key1Players", pawnWent2Steps.currentY);
		    editor.commit();
	        }
	        }catch (Exception e){}
	        editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
	        editor.putInt("GameState_playGameCount_Key1Players", playGameCount);
	        editor.commit();
	        editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
	        editor.putInt("GameState_computerGlow_y_to_Key1Players", computerGlow_y_to);
	        editor.commit();
	        editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
	        editor.putInt("GameState_computerGlow_x_to_Key1Players", computerGlow_x_to);
	        editor.commit();
	        editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
	        editor.putInt("GameState_computerGlow_y_from_Key1Players", computerGlow_y_from);
	        editor.commit();
	        editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
	        editor.putInt("GameState_computerGlow_x_from_Key1Players", computerGlow_x_from);
	        editor.commit();
	        //FOR CASTLING:
	        boolean b;
	        // Only the king's own flag is stored. For the rooks, only a rook still standing on its
	        // home corner counts, because getCastlingList looks for a rook on that corner;
	        // otherwise the flag stays false, and on restore it is applied only to a rook found on
	        // that corner.
	        b = false;
	        for (int i = 0; i < size_items_array; i++){
	        	if (whites[i].type == GameItem.ItemType.King_w){
	        		b = whites[i].isAlreadyMovedAtLeastOnceInThisGame;
	        		break;
	        	}
	        }
	        editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
	        editor.putBoolean("GameState_IsAlreadyMovedAtLeastOnceInThisGame_KingWhite_Key1Players", b);
	        editor.commit();
	        b = false;
	        for (int i = 0; i < size_items_array; i++){
	        	if (blacks[i].type == GameItem.ItemType.King_b){
	        		b = blacks[i].isAlreadyMovedAtLeastOnceInThisGame;
	        		break;
	        	}
	        }
	        editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
	        editor.putBoolean("GameState_IsAlreadyMovedAtLeastOnceInThisGame_KingBlack_Key1Players", b);
	        editor.commit();
	        b = false;
	        for (int i = 0; i < size_items_array; i++){
	        	if (whites[i].type == GameItem.ItemType.Rook_w){
	        		String o = "" + whites[i].item.getTag();
	   	        	int yPos = Integer.parseInt(""+o.charAt(0));
	   	        	int xPos = Integer.parseInt(""+o.charAt(1));
	   	        	// (7, 7) and (7, 0) are the white rooks' home corners; black's are (0, 7) and
	   	        	// (0, 0).
	   	        	if (yPos == 7 && xPos == 7){
	   	        		b = whites[i].isAlreadyMovedAtLeastOnceInThisGame;
	   	        		break;
	   	        	}
	        	}
	        }
	        editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
	        editor.putBoolean("GameState_IsAlreadyMovedAtLeastOnceInThisGame_RookRightWhite_Key1Players", b);
	        editor.commit();
	        b = false;
	        for (int i = 0; i < size_items_array; i++){
	        	if (whites[i].type == GameItem.ItemType.Rook_w){
	        		String o = "" + whites[i].item.getTag();
	   	        	int yPos = Integer.parseInt(""+o.charAt(0));
	   	        	int xPos = Integer.parseInt(""+o.charAt(1));
	   	        	if (yPos == 7 && xPos == 0){
	   	        		b = whites[i].isAlreadyMovedAtLeastOnceInThisGame;
	   	        		break;
	   	        	}
	        	}
	        }
	        editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
	        editor.putBoolean("GameState_IsAlreadyMovedAtLeastOnceInThisGame_RookLeftWhite_Key1Players", b);
	        editor.commit();
	        b = false;
	        for (int i = 0; i < size_items_array; i++){
	        	if (blacks[i].type == GameItem.ItemType.Rook_b){
	        		String o = "" + blacks[i].item.getTag();
	   	        	int yPos = Integer.parseInt(""+o.charAt(0));
	   	        	int xPos = Integer.parseInt(""+o.charAt(1));
	   	        	if (yPos == 0 && xPos == 7){
	   	        		b = blacks[i].isAlreadyMovedAtLeastOnceInThisGame;
	   	        		break;
	   	        	}
	        	}
	        }
	        editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
	        editor.putBoolean("GameState_IsAlreadyMovedAtLeastOnceInThisGame_RookRightBlack_Key1Players", b);
	        editor.commit();
	        b = false;
	        for (int i = 0; i < size_items_array; i++){
	        	if (blacks[i].type == GameItem.ItemType.Rook_b){
	        		String o = "" + blacks[i].item.getTag();
	   	        	int yPos = Integer.parseInt(""+o.charAt(0));
	   	        	int xPos = Integer.parseInt(""+o.charAt(1));
	   	        	if (yPos == 0 && xPos == 0){
	   	        		b = blacks[i].isAlreadyMovedAtLeastOnceInThisGame;
	   	        		break;
	   	        	}
	        	}
	        }
	        editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
	        editor.putBoolean("GameState_IsAlreadyMovedAtLeastOnceInThisGame_RookLeftBlack_Key1Players", b);
	        editor.commit();
	    }
	/**
	 * Writes the starting values under every game key, then reloads through loadGameState, so a
	 * new game is set up by exactly the same path as a restore. The win counters are left as they
	 * are.
	 */
	public void newGame(){
		String gameString;
		// The starting position, in the same 64-character code that loadTheGame reads;
		// loadGameState uses the same string as its fallback.
		gameString = "dhfsafhdggggggggzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzztttttttteyrwqrye";
		// initial board layout:
	        SharedPreferences settings = getSharedPreferences("MyPrefs", MODE_PRIVATE);
	        SharedPreferences.Editor editor = settings.edit();
	        editor.putString("GameStateKey1Players", gameString);
	        editor.commit();
	        
	        // playGameCount goes back to 0 so the opening preferences of getTheBestMove apply
	        // again.
	        playGameCount = 0;
	        editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
	        editor.putInt("GameState_playGameCount_Key1Players", playGameCount);
	        editor.commit();
	        computerGlow_y_to = -1;
	        computerGlow_x_to = -1;
	        computerGlow_y_from = -1;
	        computerGlow_x_from = -1;
	        editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
	        editor.putInt("GameState_computerGlow_y_to_Key1Players", computerGlow_y_to);
	        editor.commit();
	        editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
	        editor.putInt("GameState_computerGlow_x_to_Key1Players", computerGlow_x_to);
	        editor.commit();
	        editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
	        editor.putInt("GameState_computerGlow_y_from_Key1Players", computerGlow_y_from);
	        editor.commit();
	        editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
	        editor.putInt("GameState_computerGlow_x_from_Key1Players", computerGlow_x_from);
	        editor.commit();
	        editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
	        editor.putString("GameState_LN_UP_Key1Players","");
	        editor.commit();
	        editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
	        editor.putString("GameState_LN_DOWN_Key1Players","");
	        editor.commit();
	        editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
	        editor.putString("GameStateTurnKey1Players","w");
	        editor.putInt("GameState_pawnWent2Steps_currentX_Key1Players", -1);
	        editor.putInt("GameState_pawnWent2Steps_currentY_Key1Players", -1);
	        editor.commit();
	        editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
	        editor.putBoolean("GameState_IsAlreadyMovedAtLeastOnceInThisGame_KingWhite_Key1Players", false);
	        editor.commit();
	        editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
	        editor.putBoolean("GameState_IsAlreadyMovedAtLeastOnceInThisGame_KingBlack_Key1Players", false);
	        editor.commit();
	        editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
	        editor.putBoolean("GameState_IsAlreadyMovedAtLeastOnceInThisGame_RookRightWhite_Key1Players", false);
	        editor.commit();
	        editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
	        editor.putBoolean("GameState_IsAlreadyMovedAtLeastOnceInThisGame_RookLeftWhite_Key1Players", false);
	        editor.commit();
	        editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
	        editor.putBoolean("GameState_IsAlreadyMovedAtLeastOnceInThisGame_RookRightBlack_Key1Players", false);
	        editor.commit();
	        editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
	        editor.putBoolean("GameState_IsAlreadyMovedAtLeastOnceInThisGame_RookLeftBlack_Key1Players", false);
	        editor.commit();
	        	        
			loadGameState();
	}
	/**
	 * Restores the saved turn and position, falling back to the starting string when no position
	 * is saved. The turn frames are repainted here because onCreate painted them before the saved
	 * turn was known.
	 */
	private void loadGameState(){
		
		SharedPreferences win1Whites = getSharedPreferences("MyPrefs", MODE_PRIVATE);
		String str1;
		if (win1Whites.contains("GameStateTurnKey1Players")){
			str1 = win1Whites.getString("GameStateTurnKey1Players","");
			// The saved value is a single character; if it held both letters, 'b' would win
			// because it is tested last.
			if (str1.contains("w"))
				turn = 'w';
			if (str1.contains("b"))
				turn = 'b';
			   if (turn == 'b'){
			       	  fl_Black.setBackgroundResource(R.drawable.bg_fl);
			       	  fl_White.setBackgroundResource(R.drawable.bg_transparent);
			         }
			         else {
			       	  fl_White.setBackgroundResource(R.drawable.bg_fl);
			       	  fl_Black.setBackgroundResource(R.drawable.bg_transparent);
			         }
		}
		String gameString;
		gameString = "dhfsafhdggggggggzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzztttttttteyrwqrye";
		if (win1Whites.contains("GameStateKey1Players")){
			gameString = win1Whites.getString("GameStateKey1Players","");
		}
		// An empty saved string skips loadTheGame, so the pieces stay as they are even though the
		// turn may have changed.
		if (!gameString.equals("")){
			   	char charArray[] = gameString.toCharArray();
			   	int k = 0;
			   	for (int i = 0; i < 8; i++)
			   		for (int j = 0; j < 8; j++){
			   			mappedBoardForSaveLoad[i][j] = charArray[k];
			   			k++;
			   		}
			   	loadTheGame();
			   } 
		
	}
	
	/**
	 * Rebuilds the pieces from mappedBoardForSaveLoad. It clears every square and both captured
	 * rows, resets all 32 slots, then walks the squares in row order, giving each code the next
	 * free slot of its colour. It then judges check and mate and may start the computer. Last, it
	 * restores the castling flags, counters, the double-step pawn and the captured rows from the
	 * preferences.
	 */
	private void loadTheGame(){
			   	// A selection or two-step pawn of the position left behind does not carry over.
			   	iv_Saved = null;
			   	pawnWent2Steps = null;
			   	ln_down.removeAllViews(); 
			   	ln_up.removeAllViews();
				   for (int i = 0; i < 8; i++){
			   		for (int j = 0; j < 8; j++){
			   			board[i][j].removeAllViews(); 
			   		}
			   	}
				  
		// All slots start as Removed and off the board ("99"), so any slot the scan below does not
		// reach stays out of every list.
		try{		
		 for (int i = 0; i < size_items_array; i++){
			 blacks[i].item.setTag("99");
			 whites[i].item.setTag("99");
			 whites[i].isAlreadyMovedAtLeastOnceInThisGame = false;
			 blacks[i].isAlreadyMovedAtLeastOnceInThisGame = false;
			 whites[i].type = GameItem.ItemType.Removed;
		     blacks[i].type = GameItem.ItemType.Removed;
		 }
		}catch (Exception e){}
				// Next free slot for each colour. A code with more than 16 pieces of one colour
				// would index past the array, and the catch would drop the extra pieces.
				int whiteCount = 0;
				int blackCount = 0;
				
							for (int i = 0; i < 8; i++){
						   		for (int j = 0; j < 8; j++){
						   			try{
						   				if (mappedBoardForSaveLoad[i][j] == 'q'){ //king
						   					whites[whiteCount].type = GameItem.ItemType.King_w;
						   					// Point values read by the computer's scoring: king 0,
						   					// queen 9, rook 5, bishop and knight 3, pawn 1. With 0
						   					// for the king, the scoring never counts taking it as
						   					// a gain.
						   					whites[whiteCount].points = 0;
						   					whites[whiteCount].item.setBackgroundResource(s1.userImageKing); 
						   					// Row 6, column 4 gives the tag "64".
						   					whites[whiteCount].item.setTag(""+""+i+""+j);		  
						   					board[i][j].addView(whites[whiteCount].item, params);										
						   					whiteCount++;
						   					
						   				}
						   				if (mappedBoardForSaveLoad[i][j] == 'w'){ //queen
						   					whites[whiteCount].type = GameItem.ItemType.Queen_w;
						   					whites[whiteCount].points = 9;
						   					whites[whiteCount].item.setBackgroundResource(s1.userImageQueen); 
						   					whites[whiteCount].item.setTag(""+""+i+""+j);		  
						   					board[i][j].addView(whites[whiteCount].item, params);										
						   					whiteCount++;
						   					
						   				}
						   				if (mappedBoardForSaveLoad[i][j] == 'e'){ //rook
						   					whites[whiteCount].type = GameItem.ItemType.Rook_w;
						   					whites[whiteCount].points = 5;
						   					whites[whiteCount].item.setBackgroundResource(s1.userImageRook); 
						   					whites[whiteCount].item.setTag(""+""+i+""+j);		  
						   					board[i][j].addView(whites[whiteCount].item, params);										
						   					whiteCount++; 
						   					
						   				}
						   				if (mappedBoardForSaveLoad[i][j] == 'r'){ //bishop
						   					whites[whiteCount].type = GameItem.ItemType.Bishop_w;
						   					whites[whiteCount].points = 3;
						   					whites[whiteCount].item.setBackgroundResource(s1.userImageBishop); 
						   					whites[whiteCount].item.setTag(""+""+i+""+j);		  
						   					board[i][j].addView(whites[whiteCount].item, params);										
						   					whiteCount++;
						   					
						   				}
						   				if (mappedBoardForSaveLoad[i][j] == 't'){ //pawn
						   					whites[whiteCount].type = GameItem.ItemType.Pawn_w;
						   					whites[whiteCount].points = 1;
						   					whites[whiteCount].item.setBackgroundResource(s1.userImagePawn); 
						   					whites[whiteCount].item.setTag(""+""+i+""+j);		  
						   					board[i][j].addView(whites[whiteCount].item, params);										
						   					whiteCount++;
						   					
						   				}
						   				if (mappedBoardForSaveLoad[i][j] == 'y'){ //knight
						   					whites[whiteCount].type = GameItem.ItemType.Knight_w;
						   					whites[whiteCount].points = 3;
						   					whites[whiteCount].item.setBackgroundResource(s1.userImageKnight); 
						   					whites[whiteCount].item.setTag(""+""+i+""+j);		  
						   					board[i][j].addView(whites[whiteCount].item, params);										
						   					whiteCount++;
						   					
						   				}	
						   				
						   			}catch (Exception e){}
						   			try{
						   				if (mappedBoardForSaveLoad[i][j] == 'a'){ //king
						   					blacks[blackCount].type = GameItem.ItemType.King_b;
						   					blacks[blackCount].points = 0;
						   					blacks[blackCount].item.setBackgroundResource(s1.computerImageKing); 
						   					blacks[blackCount].item.setTag(""+""+i+""+j);		  
						   					board[i][j].addView(blacks[blackCount].item, params);										
						   					blackCount++;
						   				
						   				}
						   				if (mappedBoardForSaveLoad[i][j] == 's'){ //queen
						   					blacks[blackCount].type = GameItem.ItemType.Queen_b;
						   					blacks[blackCount].points = 9;
						   					blacks[blackCount].item.setBackgroundResource(s1.computerImageQueen); 
						   					blacks[blackCount].item.setTag(""+""+i+""+j);		  
						   					board[i][j].addView(blacks[blackCount].item, params);										
						   					blackCount++;
						   					
						   				}
						   				if (mappedBoardForSaveLoad[i][j] == 'd'){ //rook
						   					blacks[blackCount].type = GameItem.ItemType.Rook_b;
						   					blacks[blackCount].points = 5;
						   					blacks[blackCount].item.setBackgroundResource(s1.computerImageRook); 
						   					blacks[blackCount].item.setTag(""+""+i+""+j);		  
						   					board[i][j].addView(blacks[blackCount].item, params);										
						   					blackCount++;
						   					
						   				}
						   				if (mappedBoardForSaveLoad[i][j] == 'f'){ //bishop
						   					blacks[blackCount].type = GameItem.ItemType.Bishop_b;
						   					blacks[blackCount].points = 3;
						   					blacks[blackCount].item.setBackgroundResource(s1.computerImageBishop); 
						   					blacks[blackCount].item.setTag(""+""+i+""+j);		  
						   					board[i][j].addView(blacks[blackCount].item, params);										
						   					blackCount++;
						   					
						   				}
						   				if (mappedBoardForSaveLoad[i][j] == 'g'){ //pawn
						   					blacks[blackCount].type = GameItem.ItemType.Pawn_b;
						   					blacks[blackCount].points = 1;
						   					blacks[blackCount].item.setBackgroundResource(s1.computerImagePawn); 
						   					blacks[blackCount].item.setTag(""+""+i+""+j);		  
						   					board[i][j].addView(blacks[blackCount].item, params);										
						   					blackCount++;
						   					
						   				}
						   				if (mappedBoardForSaveLoad[i][j] == 'h'){ //knight
						   					blacks[blackCount].type = GameItem.ItemType.Knight_b;
						   					blacks[blackCount].points = 3;
						   					blacks[blackCount].item.setBackgroundResource(s1.computerImageKnight); 
						   					blacks[blackCount].item.setTag(""+""+i+""+j);		  
						   					board[i][j].addView(blacks[blackCount].item, params);										
						   					blackCount++;
						   					
						   				}	
						   			}catch (Exception e){}
						   		}
						   	}
							// Both lists are needed: isKingInDanger tests the side to move against
							// the other side's list, and checkIfCheckMate tries the side to move's
							// own moves.
							getGoList('w');
							getGoList('b');
							isKingInDanger = isKingInDanger();
							boolean isMate = checkIfCheckMate();
							// A mate found on load opens the result dialog with the side not to
							// move as winner, and no computer move is started.
							if (isKingInDanger){
								if (!isMate)
									Toast.makeText(getApplicationContext(), "Check!", Toast.LENGTH_LONG).show(); 	
								else
									dialogNewGame(turn == 'w' ? 'b' : 'w');
							};
							// If the computer is to move, it starts here. AI only posts its move
							// 500 ms ahead, so the restores below finish before it plays.
							if (!isMate){
								if (turn == 'b'){
										AI();
								}
							}
				
			// The moved flags are applied after the scan because the scan reset them all to false;
			// each rook flag goes only to a rook found on its home corner.
			SharedPreferences win2 = getSharedPreferences("MyPrefs", MODE_PRIVATE);
			if (win2.contains("GameState_IsAlreadyMovedAtLeastOnceInThisGame_KingWhite_Key1Players")){
		    	Boolean b = win2.getBoolean("GameState_IsAlreadyMovedAtLeastOnceInThisGame_KingWhite_Key1Players", false);
		    	for (int i = 0; i < size_items_array; i++){
		        	if (whites[i].type == GameItem.ItemType.King_w){
		        		whites[i].isAlreadyMovedAtLeastOnceInThisGame = b;
		        	}
		        }
		    }
			if (win2.contains("GameState_IsAlreadyMovedAtLeastOnceInThisGame_KingBlack_Key1Players")){
		    	Boolean b = win2.getBoolean("GameState_IsAlreadyMovedAtLeastOnceInThisGame_KingBlack_Key1Players", false);
		    	for (int i = 0; i < size_items_array; i++){
		        	if (blacks[i].type == GameItem.ItemType.King_b){
		        		blacks[i].isAlreadyMovedAtLeastOnceInThisGame = b;
		        	}
		        }
		    } 
			if (win2.contains("GameState_IsAlreadyMovedAtLeastOnceInThisGame_RookRightWhite_Key1Players")){
		    	Boolean b = win2.getBoolean("GameState_IsAlreadyMovedAtLeastOnceInThisGame_RookRightWhite_Key1Players", false);
		    	for (int i = 0; i < size_items_array; i++){
		        	if (whites[i].type == GameItem.ItemType.Rook_w){
		        		String o = "" + whites[i].item.getTag();
		   	        	int yPos = Integer.parseInt(""+o.charAt(0));
		   	        	int xPos = Integer.parseInt(""+o.charAt(1));
		   	        	if (yPos == 7 && xPos == 7){
		   	        		whites[i].isAlreadyMovedAtLeastOnceInThisGame = b;
		   	        		break;
		   	        	}
		        	}	        	
		        }
		    }	
			if (win2.contains("GameState_IsAlreadyMovedAtLeastOnceInThisGame_RookLeftWhite_Key1Players")){
		    	Boolean b = win2.getBoolean("GameState_IsAlreadyMovedAtLeastOnceInThisGame_RookLeftWhite_Key1Players", false);
		    	for (int i = 0; i < size_items_array; i++){
		        	if (whites[i].type == GameItem.ItemType.Rook_w){
		        		String o = "" + whites[i].item.getTag();
		   	        	int yPos = Integer.parseInt(""+o.charAt(0));
		   	        	int xPos = Integer.parseInt(""+o.charAt(1));
		   	        	if (yPos == 7 && xPos == 0){
		   	        		whites[i].isAlreadyMovedAtLeastOnceInThisGame = b;
		   	        		break;
		   	        	}
		        	}	        	
		        }
		    } 	
			if (win2.contains("GameState_IsAlreadyMovedAtLeastOnceInThisGame_RookRightBlack_Key1Players")){
		    	Boolean b = win2.getBoolean("GameState_IsAlreadyMovedAtLeastOnceInThisGame_RookRightBlack_Key1Players", false);
		    	for (int i = 0; i < size_items_array; i++){
		        	if (blacks[i].type == GameItem.ItemType.Rook_b){
		        		String o = "" + blacks[i].item.getTag();
		   	        	int yPos = Integer.parseInt(""+o.charAt(0));
		   	        	int xPos = Integer.parseInt(""+o.charAt(1));
		   	        	if (yPos == 0 && xPos == 7){
		   	        		blacks[i].isAlreadyMovedAtLeastOnceInThisGame = b;
		   	        		break;
		   	        	}
		        	}	        	
		        }
		    }
			if (win2.contains("GameState_IsAlreadyMovedAtLeastOnceInThisGame_RookLeftBlack_Key1Players")){
		    	Boolean b = win2.getBoolean("GameState_IsAlreadyMovedAtLeastOnceInThisGame_RookLeftBlack_Key1Players", false);
		    	for (int i = 0; i < size_items_array; i++){
		        	if (blacks[i].type == GameItem.ItemType.Rook_b){
		        		String o = "" + blacks[i].item.getTag();
		   	        	int yPos = Integer.parseInt(""+o.charAt(0));
		   	        	int xPos = Integer.parseInt(""+o.charAt(1));
		   	        	if (yPos == 0 && xPos == 0){
		   	        		blacks[i].isAlreadyMovedAtLeastOnceInThisGame = b;
		   	        		break;
		   	        	}
		        	}	        	
		        }
		    }
			 // The counter and the highlight squares keep their current values when their keys are
			 // absent; onCreate and btnUndoClicked call resetColor afterwards to show the
			 // highlight.
			 if (win2.contains("GameState_playGameCount_Key1Players")){
					playGameCount = win2.getInt("GameState_playGameCount_Key1Players", -1);
				}	
				 if (win2.contains("GameState_computerGlow_y_to_Key1Players")){
						computerGlow_y_to = win2.getInt("GameState_computerGlow_y_to_Key1Players", -1);
					}
				 if (win2.contains("GameState_computerGlow_x_to_Key1Players")){
						computerGlow_x_to = win2.getInt("GameState_computerGlow_x_to_Key1Players", -1);
					}
				 if (win2.contains("GameState_computerGlow_y_from_Key1Players")){
						computerGlow_y_from = win2.getInt("GameState_computerGlow_y_from_Key1Players", -1);
					}
				 if (win2.contains("GameState_computerGlow_x_from_Key1Players")){
						computerGlow_x_from = win2.getInt("GameState_computerGlow_x_from_Key1Players", -1);
					}
			 // The double-step square is -1 when none was recorded. Otherwise the piece on that
			 // square is found by matching tags, checking the white slot and then the black slot
			 // at each index; break leaves the loop at the first match.
			 if (win2.contains("GameState_pawnWent2Steps_currentX_Key1Players")){
				 int x = -1,y = -1;
				 try{
					 x = win2.getInt("GameState_pawnWent2Steps_currentX_Key1Players", -1);
					 y = win2.getInt("GameState_pawnWent2Steps_currentY_Key1Players", -1);
					}catch(Exception e){}
				 if (x != -1 && y != -1){
					 pawnWent2Steps = new PawnWent2StepsGoOption();
					 pawnWent2Steps.currentX = x;
					 pawnWent2Steps.currentY = y;
					 for (int i = 0; i < size_items_array; i++){
						 try{
				        		String o = "" + whites[i].item.getTag();
							   	int yPos = Integer.parseInt(""+o.charAt(0));
							   	int xPos = Integer.parseInt(""+o.charAt(1));
							   	if (yPos == pawnWent2Steps.currentY && xPos == pawnWent2Steps.currentX){
							   		pawnWent2Steps.item = whites[i];
							   		break;
							   	}
						   }catch(Exception e){}
						 try{
						        String o = "" + blacks[i].item.getTag();
						   	    int yPos = Integer.parseInt(""+o.charAt(0));
						   	    int xPos = Integer.parseInt(""+o.charAt(1));
						   	    if (yPos == pawnWent2Steps.currentY && xPos == pawnWent2Steps.currentX){
						   		pawnWent2Steps.item = blacks[i];
						   		break;
						   	    }
						    }catch(Exception e){}
				     }
				 }
			 }
			 // The captured rows are rebuilt from their codes with new ImageViews tagged "99".
			 // These are pictures only and are tied to no slot; ln_up takes white codes and
			 // ln_down takes black codes.
			 if (win2.contains("GameState_LN_UP_Key1Players")){
				 str_ln_up = win2.getString("GameState_LN_UP_Key1Players", "");
				 if (!str_ln_up.equals("")){
					 char charArray_ln[] = str_ln_up.toCharArray();
					 for (int k = 0; k < charArray_ln.length; k++){
				   			try{
				   				if (charArray_ln[k] == 'q'){ //king
				   					ImageView iv = new ImageView(OnePlayerActivity.this);					  
				   					iv.setBackgroundResource(s1.userImageKing); 
				   					iv.setTag("99");		  
				   					ln_up.addView(iv, params2);										
				   					
				   					
				   				}
				   				if (charArray_ln[k] == 'w'){ //queen
				   					ImageView iv = new ImageView(OnePlayerActivity.this);					  
				   					iv.setBackgroundResource(s1.userImageQueen); 
				   					iv.setTag("99");		  
				   					ln_up.addView(iv, params2);										
				   					
				   					
				   				}
				   				if (charArray_ln[k] == 'e'){ //rook
				   					ImageView iv = new ImageView(OnePlayerActivity.this);					  
				   					iv.setBackgroundResource(s1.userImageRook); 
				   					iv.setTag("99");		  
				   					ln_up.addView(iv, params2);										
				   					
				   					
				   				}
				   				if (charArray_ln[k] == 'r'){ //bishop
				   					ImageView iv = new ImageView(OnePlayerActivity.this);					  
				   					iv.setBackgroundResource(s1.userImageBishop); 
				   					iv.setTag("99");		  
				   					ln_up.addView(iv, params2);										
				   					
				   					
				   				}
				   				if (charArray_ln[k] == 't'){ //pawn
				   					ImageView iv = new ImageView(OnePlayerActivity.this);					  
				   					iv.setBackgroundResource(s1.userImagePawn); 
				   					iv.setTag("99");		  
				   					ln_up.addView(iv, params2);										
				   					
				   					
				   				}
				   				if (charArray_ln[k] == 'y'){ //knight
				   					ImageView iv = new ImageView(OnePlayerActivity.this);					  
				   					iv.setBackgroundResource(s1.userImageKnight); 
				   					iv.setTag("99");		  
				   					ln_up.addView(iv, params2);										
				   					
				   					
				   				}
				   				
				   			}catch(Exception e){}
					 }
				 }
			 }
			 if (win2.contains("GameState_LN_DOWN_Key1Players")){
				 str_ln_down = win2.getString("GameState_LN_DOWN_Key1Players", "");
				 if (!str_ln_down.equals("")){
					 char charArray_ln[] = str_ln_down.toCharArray();
					 for (int k = 0; k < charArray_ln.length; k++){
				   			try{
				   				if (charArray_ln[k] == 'a'){ //king
				   					ImageView iv = new ImageView(OnePlayerActivity.this);					  
				   					iv.setBackgroundResource(s1.computerImageKing); 
				   					iv.setTag("99");		  
				   					ln_down.addView(iv, params2);										
				   					
				   					
				   				}
				   				if (charArray_ln[k] == 's'){ //queen
				   					ImageView iv = new ImageView(OnePlayerActivity.this);					  
				   					iv.setBackgroundResource(s1.computerImageQueen); 
				   					iv.setTag("99");		  
				   					ln_down.addView(iv, params2);										
				   					
				   					
				   				}
				   				if (charArray_ln[k] == 'd'){ //rook
				   					ImageView iv = new ImageView(OnePlayerActivity.this);					  
				   					iv.setBackgroundResource(s1.computerImageRook); 
				   					iv.setTag("99");		  
				   					ln_down.addView(iv, params2);										
				   					
				   					
				   				}
				   				if (charArray_ln[k] == 'f'){ //Bishop
				   					ImageView iv = new ImageView(OnePlayerActivity.this);					  
				   					iv.setBackgroundResource(s1.computerImageBishop); 
				   					iv.setTag("99");		  
				   					ln_down.addView(iv, params2);										
				   					
				   					
				   				}
				   				if (charArray_ln[k] == 'g'){ //pawn
				   					ImageView iv = new ImageView(OnePlayerActivity.this);					  
				   					iv.setBackgroundResource(s1.computerImagePawn); 
				   					iv.setTag("99");		  
				   					ln_down.addView(iv, params2);										
				   					
				   					
				   				}
				   				if (charArray_ln[k] == 'h'){ //knight
				   					ImageView iv = new ImageView(OnePlayerActivity.this);					  
				   					iv.setBackgroundResource(s1.computerImageKnight); 
				   					iv.setTag("99");		  
				   					ln_down.addView(iv, params2);										
				   					
				   					
				   				}
				   			}catch(Exception e){}
				   		
				   		
					 }
				 }
			 }
	}
	 
	 
	 
	 /**
	  * False for Empty, Removed or null; paired with isItemBlack to tell which targets may be
	  * captured.
	  */
	 boolean isItemWhite(GameItem.ItemType type){
			boolean b = false;
			if (type == GameItem.ItemType.Bishop_w || type == GameItem.ItemType.King_w 
					|| type == GameItem.ItemType.Knight_w || type == GameItem.ItemType.Queen_w
					|| type == GameItem.ItemType.Pawn_w || type == GameItem.ItemType.Rook_w){
				b = true;
			}
			return b;
		}
	 boolean isItemBlack(GameItem.ItemType type){
			boolean b = false;
			if (type == GameItem.ItemType.Bishop_b || type == GameItem.ItemType.King_b 
					|| type == GameItem.ItemType.Knight_b || type == GameItem.ItemType.Queen_b
					|| type == GameItem.ItemType.Pawn_b || type == GameItem.ItemType.Rook_b){
				b = true;
			}
			return b;
		}
	 private void resetBoardLegalPlaces(){
		 for (int i = 0; i < 8; i++)
				for (int j = 0; j < 8; j++)
					boardLegalPlaces[i][j] = false;
	 }
	 /**
	  * Finds the slot whose view stands on the same square as v1 by comparing parsed tags, whites
	  * before blacks, and returns null when none matches. A view tagged "99" yields row 9, and the
	  * i1 != 9 test keeps it from matching a captured piece, so it also gives null.
	  */
	 public GameItem getGameItemByView(View v1){
			String o = "" + v1.getTag();
			int i = Integer.parseInt(""+o.charAt(0));
			int j = Integer.parseInt(""+o.charAt(1));
			GameItem g = null; 
			for (int k = 0; k < size_items_array; k++){
				String s = "" + whites[k].item.getTag();
				int i1 = Integer.parseInt(""+s.charAt(0));
				int j1 = Integer.parseInt(""+s.charAt(1));
				if ((i == i1 && j == j1) && (i1 != 9) && (whites[k].type != null)){
					g = whites[k];
					return g;
				}
			}
			for (int k = 0; k < size_items_array; k++){
				String s = "" + blacks[k].item.getTag();
				int i1 = Integer.parseInt(""+s.charAt(0));
				int j1 = Integer.parseInt(""+s.charAt(1));
				if ((i == i1 && j == j1) && (i1 != 9) && (blacks[k].type != null)){
					g = blacks[k];
					return g;
				}
			}
			return g;
		}
	 /**
	  * Marks the targets that the side to move's go list holds for this view. The result is only
	  * right if that list was rebuilt after the last change to the board, as changeTurn and
	  * loadTheGame do.
	  */
	 private void checkWhereCanPutFromGoList(ImageView gotView){
	    	resetBoardLegalPlaces();
	    	if (turn == 'w'){
	    		for (int i = 0; i < goListWhites.size(); i++){
	    			GoOption g = goListWhites.get(i);
	    			if (gotView == g.item.item){
	    				boardLegalPlaces[g.yTo][g.xTo] = true;
	    			}
	    		}
	    	}
	    	else{
	    		for (int i = 0; i < goListBlacks.size(); i++){
	    			GoOption g = goListBlacks.get(i);
	    			if (gotView == g.item.item){
	    				boardLegalPlaces[g.yTo][g.xTo] = true;
	    			}
	    		}	
	    	}
	    }
	 /**
	  * Marks in boardLegalPlaces every square the piece on v can reach by its own movement rules
	  * on the current board, without asking whether its own king would then be attacked. Castling
	  * and the double-step capture are added elsewhere. It first repaints the board and remaps
	  * mappedBoard.
	  */
	 private void checkWhereCanPut(View v){
			resetColor();			
		    resetBoardLegalPlaces();
		    mapTheBoard();
		    String o = "" + v.getTag();				
			int y = Integer.parseInt(""+o.charAt(0));
			int x = Integer.parseInt(""+o.charAt(1));
			
			GameItem g = getGameItemByView(v);		
		   	
			// squares off the board end a direction through the caught exception
			if (g.type == GameItem.ItemType.Queen_w || g.type == GameItem.ItemType.Queen_b){
					int d = 1;
					if (isItemWhite(g.type)){
							try
					        {
					          // Each sliding direction steps while squares are empty, then marks
					          // the first occupied square only if it holds an enemy. A queen on
					          // (4, 4) going down-right, with (5, 5) and (6, 6) empty and a black
					          // piece on (7, 7), marks all three squares. Stepping off the board
					          // throws and ends that direction.
					          while (mappedBoard[y+d][x+d] == GameItem.ItemType.Empty){
					        	boardLegalPlaces[y+d][x+d] = true;
					            d++;
					          };
					          if (isItemBlack(mappedBoard[y+d][x+d]))
					        	  boardLegalPlaces[y+d][x+d] = true;
					        }
					        catch (Exception e) {}
							d = 1;
							try
					        {
					          while (mappedBoard[y-d][x+d] == GameItem.ItemType.Empty){
					        	boardLegalPlaces[y-d][x+d] = true;
					            d++;
					          };
					          if (isItemBlack(mappedBoard[y-d][x+d]))
					        	  boardLegalPlaces[y-d][x+d] = true;
					        }
					        catch (Exception e) {}
							d = 1;
							try
					        {
					          while (mappedBoard[y+d][x-d] == GameItem.ItemType.Empty){
					        	boardLegalPlaces[y+d][x-d] = true;
					            d++;
					          };
					          if (isItemBlack(mappedBoard[y+d][x-d]))
					        	  boardLegalPlaces[y+d][x-d] = true;
					        }
					        catch (Exception e) {}
							d = 1;
							try
					        {
					          while (mappedBoard[y-d][x-d] == GameItem.ItemType.Empty){
					        	boardLegalPlaces[y-d][x-d] = true;
					            d++;
					          };
					          if (isItemBlack(mappedBoard[y-d][x-d]))
					        	  boardLegalPlaces[y-d][x-d] = true;
					        }
					        catch (Exception e) {}
						    
							d = 1;
							try
					        {
					          while (mappedBoard[y+d][x] == GameItem.ItemType.Empty){
					        	boardLegalPlaces[y+d][x] = true;
					            d++;
					          };
					          if (isItemBlack(mappedBoard[y+d][x]))
					        	  boardLegalPlaces[y+d][x] = true;
					        }
					        catch (Exception e) {}
							d = 1;
							try
					        {
					          while (mappedBoard[y-d][x] == GameItem.ItemType.Empty){
					        	boardLegalPlaces[y-d][x] = true;
					            d++;
					          };
					          if (isItemBlack(mappedBoard[y-d][x]))
					        	  boardLegalPlaces[y-d][x] = true;
					        }
					        catch (Exception e) {}
							d = 1;
							try
					        {
					          while (mappedBoard[y][x+d] == GameItem.ItemType.Empty){
					        	boardLegalPlaces[y][x+d] = true;
					            d++;
					          };
					          if (isItemBlack(mappedBoard[y][x+d]))
					        	  boardLegalPlaces[y][x+d] = true;
					        }
					        catch (Exception e) {}
							d = 1;
							try
					        {
					          while (mappedBoard[y][x-d] == GameItem.ItemType.Empty){
					        	boardLegalPlaces[y][x-d] = true;
					            d++;
					          };
					          if (isItemBlack(mappedBoard[y][x-d]))
					        	  boardLegalPlaces[y][x-d] = true;
					        }
					        catch (Exception e) {}  
						   
					    }
					else{
						try
				        {
				          while (mappedBoard[y+d][x+d] == GameItem.ItemType.Empty){
				        	boardLegalPlaces[y+d][x+d] = true;
				            d++;
				          };
				          if (isItemWhite(mappedBoard[y+d][x+d]))
				        	  boardLegalPlaces[y+d][x+d] = true;
				        }
				        catch (Exception e) {}
						d = 1;
						try
				        {
				          while (mappedBoard[y-d][x+d] == GameItem.ItemType.Empty){
				        	boardLegalPlaces[y-d][x+d] = true;
				            d++;
				          };
				          if (isItemWhite(mappedBoard[y-d][x+d]))
				        	  boardLegalPlaces[y-d][x+d] = true;
				        }
				        catch (Exception e) {}
						d = 1;
						try
				        {
				          while (mappedBoard[y+d][x-d] == GameItem.ItemType.Empty){
				        	boardLegalPlaces[y+d][x-d] = true;
				            d++;
				          };
				          if (isItemWhite(mappedBoard[y+d][x-d]))
				        	  boardLegalPlaces[y+d][x-d] = true;
				        }
				        catch (Exception e) {}
						d = 1;
						try
				        {
				          while (mappedBoard[y-d][x-d] == GameItem.ItemType.Empty){
				        	boardLegalPlaces[y-d][x-d] = true;
				            d++;
				          };
				          if (isItemWhite(mappedBoard[y-d][x-d]))
				        	  boardLegalPlaces[y-d][x-d] = true;
				        }
				        catch (Exception e) {}
					    
						d = 1;
						try
				        {
				          while (mappedBoard[y+d][x] == GameItem.ItemType.Empty){
				        	boardLegalPlaces[y+d][x] = true;
				            d++;
				          };
				          if (isItemWhite(mappedBoard[y+d][x]))
				        	  boardLegalPlaces[y+d][x] = true;
				        }
				        catch (Exception e) {}
						d = 1;
						try
				        {
				          while (mappedBoard[y-d][x] == GameItem.ItemType.Empty){
				        	boardLegalPlaces[y-d][x] = true;
				            d++;
				          };
				          if (isItemWhite(mappedBoard[y-d][x]))
				        	  boardLegalPlaces[y-d][x] = true;
				        }
				        catch (Exception e) {}
						d = 1;
						try
				        {
				          while (mappedBoard[y][x+d] == GameItem.ItemType.Empty){
				        	boardLegalPlaces[y][x+d] = true;
				            d++;
				          };
				          if (isItemWhite(mappedBoard[y][x+d]))
				        	  boardLegalPlaces[y][x+d] = true;
				        }
				        catch (Exception e) {}
						d = 1;
						try
				        {
				          while (mappedBoard[y][x-d] == GameItem.ItemType.Empty){
				        	boardLegalPlaces[y][x-d] = true;
				            d++;
				          };
				          if (isItemWhite(mappedBoard[y][x-d]))
				        	  boardLegalPlaces[y][x-d] = true;
				        }
				        catch (Exception e) {}  
					}
				}
			else if (g.type == GameItem.ItemType.Pawn_w || g.type == GameItem.ItemType.Pawn_b){
				// White pawns move toward row 0: one step onto an empty square, two from row 6
				// when both squares are empty, and one diagonal step forward only onto a black
				// piece. A pawn on (6, 3) with an open file gets (5, 3) and (4, 3).
				if (isItemWhite(g.type)){
					   int i = x;
					   int j = y - 1;
					   try
				        {
				          if (mappedBoard[j][i] == GameItem.ItemType.Empty)
				        	boardLegalPlaces[j][i] = true;
				        }
				        catch (Exception e) {}
					   if (y == 6){
						   i = x;
						   j = y - 2;
						   try
				           {
				             // j + 1 is the square being jumped over, which must also be empty.
				             if (mappedBoard[j][i] == GameItem.ItemType.Empty && mappedBoard[j+1][i] == GameItem.ItemType.Empty)
				           	boardLegalPlaces[j][i] = true;
				           }
				           catch (Exception e) {}  
					   }
					   i = x + 1;
					   j = y - 1;
					   try
				        {
				          if (isItemBlack(mappedBoard[j][i]))
				        	boardLegalPlaces[j][i] = true;
				        }
				        catch (Exception e) {}  
					   i = x - 1;
					   j = y - 1;
					   try
				        {
				          if (isItemBlack(mappedBoard[j][i]))
				        	boardLegalPlaces[j][i] = true;
				        }
				        catch (Exception e) {}  
				}
				else {
					  // Black pawns mirror this toward row 7, with the double step from row 1.
					  int i = x;
					   int j = y + 1;
					   try
				        { 
				          if (mappedBoard[j][i] == GameItem.ItemType.Empty)
				        	boardLegalPlaces[j][i] = true;
				        }
				        catch (Exception e) {}
					   if (y == 1){
						   i = x;
						   j = y + 2;
						   try
				           {
				             if (mappedBoard[j][i] == GameItem.ItemType.Empty && mappedBoard[j-1][i] == GameItem.ItemType.Empty)
				           	boardLegalPlaces[j][i] = true;
				           }
				           catch (Exception e) {}  
					   }
					   i = x + 1;
					   j = y + 1;
					   try
				        {
				          if (isItemWhite(mappedBoard[j][i]))
				        	boardLegalPlaces[j][i] = true;
				        }
				        catch (Exception e) {}  
					   i = x - 1;
					   j = y + 1;
					   try
				        {
				          if (isItemWhite(mappedBoard[j][i]))
				        	boardLegalPlaces[j][i] = true;
				        }
				        catch (Exception e) {}
				}
			}
			else if (g.type == GameItem.ItemType.King_w || g.type == GameItem.ItemType.King_b){
				// The king gets each of its eight neighbours that is empty or holds an enemy;
				// squares attacked by the other side are only removed later, by the check filters.
				if (isItemWhite(g.type)){
					    int i = x + 1;
					    int j = y + 1;
					    try
				        {
				          if (mappedBoard[j][i] == GameItem.ItemType.Empty || isItemBlack(mappedBoard[j][i]))
				        	boardLegalPlaces[j][i] = true;
				        }
				        catch (Exception e) {} 
					    
					    i = x - 1;
					    j = y - 1;
					    try
				        {
				          if (mappedBoard[j][i] == GameItem.ItemType.Empty || isItemBlack(mappedBoard[j][i]))
				        	boardLegalPlaces[j][i] = true;
				        }
				        catch (Exception e) {}  
					    
					    i = x + 1;
					    j = y - 1;
					    try
				        {
				          if (mappedBoard[j][i] == GameItem.ItemType.Empty || isItemBlack(mappedBoard[j][i]))
				        	boardLegalPlaces[j][i] = true;
				        }
				        catch (Exception e) {}
					    
					    i = x - 1;
					    j = y + 1;
					    try
				        {
				          if (mappedBoard[j][i] == GameItem.ItemType.Empty || isItemBlack(mappedBoard[j][i]))
				        	boardLegalPlaces[j][i] = true;
				        }
				        catch (Exception e) {}
					    
					    i = x;
					    j = y + 1;
					    try
				        {
				          if (mappedBoard[j][i] == GameItem.ItemType.Empty || isItemBlack(mappedBoard[j][i]))
				        	boardLegalPlaces[j][i] = true;
				        }
				        catch (Exception e) {}
					    
					    i = x;
					    j = y - 1;
					    try
				        {
				          if (mappedBoard[j][i] == GameItem.ItemType.Empty || isItemBlack(mappedBoard[j][i]))
				        	boardLegalPlaces[j][i] = true;
				        }
				        catch (Exception e) {}
					    
					    i = x + 1;
					    j = y;
					    try
				        {
				          if (mappedBoard[j][i] == GameItem.ItemType.Empty || isItemBlack(mappedBoard[j][i]))
				        	boardLegalPlaces[j][i] = true;
				        }
				        catch (Exception e) {}
					    
					    i = x - 1;
					    j = y;
					    try
				        {
				          if (mappedBoard[j][i] == GameItem.ItemType.Empty || isItemBlack(mappedBoard[j][i]))
				        	boardLegalPlaces[j][i] = true;
				        }
				        catch (Exception e) {}
				}
				else {
					 int i = x + 1;
					 int j = y + 1;
					 try
					{
					  if (mappedBoard[j][i] == GameItem.ItemType.Empty || isItemWhite(mappedBoard[j][i]))
						boardLegalPlaces[j][i] = true;
					}
					catch (Exception e) {} 
				    
				    i = x - 1;
				    j = y - 1;
				    try
					{
					  if (mappedBoard[j][i] == GameItem.ItemType.Empty || isItemWhite(mappedBoard[j][i]))
						boardLegalPlaces[j][i] = true;
					}
					catch (Exception e) {}  
				    
				    i = x + 1;
				    j = y - 1;
				    try
					{
					  if (mappedBoard[j][i] == GameItem.ItemType.Empty || isItemWhite(mappedBoard[j][i]))
						boardLegalPlaces[j][i] = true;
					}
					catch (Exception e) {}
				    
				    i = x - 1;
				    j = y + 1;
				    try
					{
					  if (mappedBoard[j][i] == GameItem.ItemType.Empty || isItemWhite(mappedBoard[j][i]))
						boardLegalPlaces[j][i] = true;
					}
					catch (Exception e) {}
				    
				    i = x;
				    j = y + 1;
				    try
					{
					  if (mappedBoard[j][i] == GameItem.ItemType.Empty || isItemWhite(mappedBoard[j][i]))
						boardLegalPlaces[j][i] = true;
					}
					catch (Exception e) {}
				    
				    i = x;
				    j = y - 1;
				    try
					{
					  if (mappedBoard[j][i] == GameItem.ItemType.Empty || isItemWhite(mappedBoard[j][i]))
						boardLegalPlaces[j][i] = true;
					}
					catch (Exception e) {}
				    
				    i = x + 1;
				    j = y;
				    try
					{
					  if (mappedBoard[j][i] == GameItem.ItemType.Empty || isItemWhite(mappedBoard[j][i]))
						boardLegalPlaces[j][i] = true;
					}
					catch (Exception e) {}
				    
				    i = x - 1;
				    j = y;
				    try
					{
					  if (mappedBoard[j][i] == GameItem.ItemType.Empty || isItemWhite(mappedBoard[j][i]))
						boardLegalPlaces[j][i] = true;
					}
					catch (Exception e) {}
				}
			}
				else if (g.type == GameItem.ItemType.Knight_w || g.type == GameItem.ItemType.Knight_b){
				// The eight knight jumps; a jump that leaves the board throws and is skipped.
				if (isItemWhite(g.type)){
					int i = x + 1;
					int j = y - 2;
					try 
				        {
						  if (mappedBoard[j][i] == GameItem.ItemType.Empty || isItemBlack(mappedBoard[j][i])){
					        boardLegalPlaces[j][i] = true; 
					      }
					   }
					catch (Exception e){}
					
					i = x + 2;
					j = y - 1;
					try 
				        {
						  if (mappedBoard[j][i] == GameItem.ItemType.Empty || isItemBlack(mappedBoard[j][i])){
					        boardLegalPlaces[j][i] = true; 
					      }
					   }
					catch (Exception e){}
					
					i = x + 2;
					j = y + 1;
					try 
				        {
						  if (mappedBoard[j][i] == GameItem.ItemType.Empty || isItemBlack(mappedBoard[j][i])){
					        boardLegalPlaces[j][i] = true; 
					      }
					   }
					catch (Exception e){}
					
					i = x + 1;
					j = y + 2;
					try 
				        {
						  if (mappedBoard[j][i] == GameItem.ItemType.Empty || isItemBlack(mappedBoard[j][i])){
					        boardLegalPlaces[j][i] = true; 
					      }
					   }
					catch (Exception e){}
					
					i = x - 1;
					j = y + 2;
					try 
				        {
						  if (mappedBoard[j][i] == GameItem.ItemType.Empty || isItemBlack(mappedBoard[j][i])){
					        boardLegalPlaces[j][i] = true; 
					      }
					   }
					catch (Exception e){}
					
					i = x - 2;
					j = y + 1;
					try 
				        {
						  if (mappedBoard[j][i] == GameItem.ItemType.Empty || isItemBlack(mappedBoard[j][i])){
					        boardLegalPlaces[j][i] = true; 
					      }
					   }
					catch (Exception e){}
					
					i = x - 2;
					j = y - 1;
					try 
				        {
						  if (mappedBoard[j][i] == GameItem.ItemType.Empty || isItemBlack(mappedBoard[j][i])){
					        boardLegalPlaces[j][i] = true; 
					      }
					   }
					catch (Exception e){}
					
					i = x - 1;
					j = y - 2;
					try 
				        {
						  if (mappedBoard[j][i] == GameItem.ItemType.Empty || isItemBlack(mappedBoard[j][i])){
					        boardLegalPlaces[j][i] = true; 
					      }
					   }
					catch (Exception e){}
				}
				else {
					int i = x + 1;
					int j = y - 2;
					try 
				        {
						  if (mappedBoard[j][i] == GameItem.ItemType.Empty || isItemWhite(mappedBoard[j][i])){
					        boardLegalPlaces[j][i] = true; 
					      }
					   }
					catch (Exception e){}
					
					i = x + 2;
					j = y - 1;
					try 
				        {
						  if (mappedBoard[j][i] == GameItem.ItemType.Empty || isItemWhite(mappedBoard[j][i])){
					        boardLegalPlaces[j][i] = true; 
					      }
					   }
					catch (Exception e){}
					
					i = x + 2;
					j = y + 1;
					try 
				        {
						  if (mappedBoard[j][i] == GameItem.ItemType.Empty || isItemWhite(mappedBoard[j][i])){
					        boardLegalPlaces[j][i] = true; 
					      }
					   }
					catch (Exception e){}
					
					i = x + 1;
					j = y + 2;
					try 
				        {
						  if (mappedBoard[j][i] == GameItem.ItemType.Empty || isItemWhite(mappedBoard[j][i])){
					        boardLegalPlaces[j][i] = true; 
					      }
					   }
					catch (Exception e){}
					
					i = x - 1;
					j = y + 2;
					try 
				        {
						  if (mappedBoard[j][i] == GameItem.ItemType.Empty || isItemWhite(mappedBoard[j][i])){
					        boardLegalPlaces[j][i] = true; 
					      }
					   }
					catch (Exception e){}
					
					i = x - 2;
					j = y + 1;
					try 
				        {
						  if (mappedBoard[j][i] == GameItem.ItemType.Empty || isItemWhite(mappedBoard[j][i])){
					        boardLegalPlaces[j][i] = true; 
					      }
					   }
					catch (Exception e){}
					
					i = x - 2;
					j = y - 1;
					try 
				        {
						  if (mappedBoard[j][i] == GameItem.ItemType.Empty || isItemWhite(mappedBoard[j][i])){
					        boardLegalPlaces[j][i] = true; 
					      }
					   }
					catch (Exception e){}
					
					i = x - 1;
					j = y - 2;
					try 
				        {
						  if (mappedBoard[j][i] == GameItem.ItemType.Empty || isItemWhite(mappedBoard[j][i])){
					        boardLegalPlaces[j][i] = true; 
					      }
					   }
					catch (Exception e){}
				}
			}
			else if (g.type == GameItem.ItemType.Bishop_w || g.type == GameItem.ItemType.Bishop_b){
				// Bishops use only the four diagonal slides of the queen code.
				int d = 1;
				if (isItemWhite(g.type)){
				try
		        {
		          while (mappedBoard[y+d][x+d] == GameItem.ItemType.Empty){
		        	boardLegalPlaces[y+d][x+d] = true;
		            d++;
		          };
		          if (isItemBlack(mappedBoard[y+d][x+d]))
		        	  boardLegalPlaces[y+d][x+d] = true;
		        }
		        catch (Exception e) {}
				d = 1;
				try
		        {
		          while (mappedBoard[y-d][x+d] == GameItem.ItemType.Empty){
		        	boardLegalPlaces[y-d][x+d] = true;
		            d++;
		          };
		          if (isItemBlack(mappedBoard[y-d][x+d]))
		        	  boardLegalPlaces[y-d][x+d] = true;
		        }
		        catch (Exception e) {}
				d = 1;
				try
		        {
		          while (mappedBoard[y+d][x-d] == GameItem.ItemType.Empty){
		        	boardLegalPlaces[y+d][x-d] = true;
		            d++;
		          };
		          if (isItemBlack(mappedBoard[y+d][x-d]))
		        	  boardLegalPlaces[y+d][x-d] = true;
		        }
		        catch (Exception e) {}
				d = 1;
				try
		        {
		          while (mappedBoard[y-d][x-d] == GameItem.ItemType.Empty){
		        	boardLegalPlaces[y-d][x-d] = true;
		            d++;
		          };
		          if (isItemBlack(mappedBoard[y-d][x-d]))
		        	  boardLegalPlaces[y-d][x-d] = true;
		        }
		        catch (Exception e) {}
			    }
				else{
					try
			        {
			          while (mappedBoard[y+d][x+d] == GameItem.ItemType.Empty){
			        	boardLegalPlaces[y+d][x+d] = true;
			            d++;
			          };
			          if (isItemWhite(mappedBoard[y+d][x+d]))
			        	  boardLegalPlaces[y+d][x+d] = true;
			        }
			        catch (Exception e) {}
					d = 1;
					try
			        {
			          while (mappedBoard[y-d][x+d] == GameItem.ItemType.Empty){
			        	boardLegalPlaces[y-d][x+d] = true;
			            d++;
			          };
			          if (isItemWhite(mappedBoard[y-d][x+d]))
			        	  boardLegalPlaces[y-d][x+d] = true;
			        }
			        catch (Exception e) {}
					d = 1;
					try
			        {
			          while (mappedBoard[y+d][x-d] == GameItem.ItemType.Empty){
			        	boardLegalPlaces[y+d][x-d] = true;
			            d++;
			          };
			          if (isItemWhite(mappedBoard[y+d][x-d]))
			        	  boardLegalPlaces[y+d][x-d] = true;
			        }
			        catch (Exception e) {}
					d = 1;
					try
			        {
			          while (mappedBoard[y-d][x-d] == GameItem.ItemType.Empty){
			        	boardLegalPlaces[y-d][x-d] = true;
			            d++;
			          };
			          if (isItemWhite(mappedBoard[y-d][x-d]))
			        	  boardLegalPlaces[y-d][x-d] = true;
			        }
			        catch (Exception e) {}
				    
				}
			}
			else if (g.type == GameItem.ItemType.Rook_w || g.type == GameItem.ItemType.Rook_b){
				// Rooks use only the four straight slides.
				int d = 1;
				if (isItemWhite(g.type)){
						try
				        {
				          while (mappedBoard[y+d][x] == GameItem.ItemType.Empty){
				        	boardLegalPlaces[y+d][x] = true;
				            d++;
				          };
				          if (isItemBlack(mappedBoard[y+d][x]))
				        	  boardLegalPlaces[y+d][x] = true;
				        }
				        catch (Exception e) {}
						d = 1;
						try
				        {
				          while (mappedBoard[y-d][x] == GameItem.ItemType.Empty){
				        	boardLegalPlaces[y-d][x] = true;
				            d++;
				          };
				          if (isItemBlack(mappedBoard[y-d][x]))
				        	  boardLegalPlaces[y-d][x] = true;
				        }
				        catch (Exception e) {}
						d = 1;
						try
				        {
				          while (mappedBoard[y][x+d] == GameItem.ItemType.Empty){
				        	boardLegalPlaces[y][x+d] = true;
				            d++;
				          };
				          if (isItemBlack(mappedBoard[y][x+d]))
				        	  boardLegalPlaces[y][x+d] = true;
				        }
				        catch (Exception e) {}
						d = 1;
						try
				        {
				          while (mappedBoard[y][x-d] == GameItem.ItemType.Empty){
				        	boardLegalPlaces[y][x-d] = true;
				            d++;
				          };
				          if (isItemBlack(mappedBoard[y][x-d]))
				        	  boardLegalPlaces[y][x-d] = true;
				        }
				        catch (Exception e) {}  
					   
				    }
				else{
					try
			        {
			          while (mappedBoard[y+d][x] == GameItem.ItemType.Empty){
			        	boardLegalPlaces[y+d][x] = true;
			            d++;
			          };
			          if (isItemWhite(mappedBoard[y+d][x]))
			        	  boardLegalPlaces[y+d][x] = true;
			        }
			        catch (Exception e) {}
					d = 1;
					try
			        {
			          while (mappedBoard[y-d][x] == GameItem.ItemType.Empty){
			        	boardLegalPlaces[y-d][x] = true;
			            d++;
			          };
			          if (isItemWhite(mappedBoard[y-d][x]))
			        	  boardLegalPlaces[y-d][x] = true;
			        }
			        catch (Exception e) {}
					d = 1;
					try
			        {
			          while (mappedBoard[y][x+d] == GameItem.ItemType.Empty){
			        	boardLegalPlaces[y][x+d] = true;
			            d++;
			          };
			          if (isItemWhite(mappedBoard[y][x+d]))
			        	  boardLegalPlaces[y][x+d] = true;
			        }
			        catch (Exception e) {}
					d = 1;
					try
			        {
			          while (mappedBoard[y][x-d] == GameItem.ItemType.Empty){
			        	boardLegalPlaces[y][x-d] = true;
			            d++;
			          };
			          if (isItemWhite(mappedBoard[y][x-d]))
			        	  boardLegalPlaces[y][x-d] = true;
			        }
			        catch (Exception e) {}
				}
			}
	   } 	
	 /**
	  * After a results dialog closes, a fresh game is set up. The AppBrain interstitial is shown
	  * only after the first results dialog of this activity, and not when s1.country is "IL".
	  */
	 @Override
	 public void onDismiss(DialogInterface dialog) {
		 newGame();
		 if (gamesCount == 1 && !s1.country.equals("IL")){
	    		try{
	    			AppBrain.getAds().showInterstitial(this);
	    		}catch (Exception e){}
	    	}
	 }
	 /**
	  * 'w' and 'b' add a win for that side; any other char (changeTurn passes 'd') reports a draw.
	  * Dismissing the dialog starts a new game in onDismiss.
	  */
	 public void dialogNewGame(char winner){
			gamesCount++;
			Display display = getWindowManager().getDefaultDisplay();  
			s1.screenWidth = display.getWidth();
      		s1.screenHeight = display.getHeight();
      		String txt = "";
			// A win is counted and saved before the dialog appears, so it stays counted even if
			// the user leaves without dismissing it.
			if (winner == 'w'){
				txt = "Checkmate!!! Player 1 win!!!";
				whitesWin();
				snd.winSound();
				}
			else if (winner == 'b'){
				txt = "Checkmate!!! Android win!!!";
				blacksWin();
				snd.winSound();
				}
			else
				txt = "Pat - no one WIN!";
						
      		final DialogNewGame myDialog = new DialogNewGame(this,txt, gamesCount, INTERSTITIAL_UNIT_ID);
      		
    		myDialog.show();
    		// The listener is set after show; it still catches the dismissal, which only comes
    		// later from the user.
    		myDialog.setOnDismissListener(this);
    		myDialog.getWindow().setBackgroundDrawableResource(R.color.translucent_black);
	 }
	 /**
	  * Adds a computer win and saves it under the key that onCreate reads back.
	  */
	 public void blacksWin(){
		 this.blackWins++;
		 tvBlackWins.setText(Integer.toString(blackWins));
		 SharedPreferences settings = getSharedPreferences("MyPrefs", MODE_PRIVATE);
	     SharedPreferences.Editor editor = settings.edit();
	     editor.putInt("blacks1Key", blackWins);
	     editor.commit();
	 }
	 /**
	  * Adds a user win and saves it the same way.
	  */
	 public void whitesWin(){
		 this.whiteWins++;
		 tvWhitewins.setText(Integer.toString(whiteWins));
		 SharedPreferences settings = getSharedPreferences("MyPrefs", MODE_PRIVATE);
	     SharedPreferences.Editor editor = settings.edit();
	     editor.putInt("whites1Key", whiteWins);
	     editor.commit();}
	 /**
	  * Reports whether color has no move at all. Each slot whose tag is not "99" gets the full
	  * legal filtering of getUpdatedBoardLegalPlaces, and the search stops at the first piece with
	  * a target. It relies on isKingInDanger already describing color's king, and it leaves the
	  * glow and castlingList from the last piece tried.
	  */
	 public boolean checkIfPat(char color){
		 boolean isPat;
		 boolean isThereALegalPlaceToMove = false;
		 if (color == 'b'){
			 for (int i = 0; i < this.size_items_array; i++){ 
				 if (blacks[i].item.getTag()!="99"){
					 getUpdatedBoardLegalPlaces(blacks[i]);
					 if (isThereALegalPlaceToMove()){
						 isThereALegalPlaceToMove = true;
						 break;
					 }
				 }
			 }
		 }
		 else{
			 for (int i = 0; i < this.size_items_array; i++){ 
				 if (whites[i].item.getTag()!="99"){
					 getUpdatedBoardLegalPlaces(whites[i]);
					 if (isThereALegalPlaceToMove()){
						 isThereALegalPlaceToMove = true;
						 break;
					 }
				 }
			 }
		 }
		 if (isThereALegalPlaceToMove)
			 isPat = false;
		 else
			 isPat = true;
		 
		 return isPat;
	 }
	 /**
	  * Hands the move to the other side: flips turn and the highlighted frame, rebuilds both go
	  * lists, then tests the new side for check, mate and having no legal move. After a white move
	  * that leaves black able to move, resetColor and AI start the computer's reply.
	  */
	 private void changeTurn(){
		 boolean isCheckMate = false;
		 if (turn == 'w'){
			 fl_Black.setBackgroundResource(R.drawable.bg_fl); 
			 fl_White.setBackgroundResource(R.drawable.bg_transparent);
			 turn = 'b';
			 getGoList('w');
			 getGoList('b');
			 isKingInDanger = isKingInDanger();
			 if (isKingInDanger){
				 isCheckMate = checkIfCheckMate();
				 if (!isCheckMate){
					 Toast.makeText(getApplicationContext(), "Check!", Toast.LENGTH_LONG).show(); 
				 }
				 else{
					 	dialogNewGame('w');
					}
			 }
			 // checkIfPat also runs when the side is in check. A checked side that is not mated
			 // has an escape, so only a side with no move at all and no check reaches the draw
			 // dialog.
			 if (checkIfPat('b') && !isCheckMate){
					dialogNewGame('d');
				}
			 else if (!isCheckMate){
				 resetColor();
				 AI();
			 }
		 }
		 else {
			 // After the computer's move the board is repainted last, which also highlights the
			 // computer's move again.
			 fl_White.setBackgroundResource(R.drawable.bg_fl); 
			 fl_Black.setBackgroundResource(R.drawable.bg_transparent);
			 turn = 'w';
			 getGoList('w');
			 getGoList('b');
			 isKingInDanger = isKingInDanger();
			 if (isKingInDanger){
				 isCheckMate = checkIfCheckMate();
				 if (!isCheckMate){
					 Toast.makeText(getApplicationContext(), "Check!", Toast.LENGTH_LONG).show(); 
				 }
				 else{
					 	dialogNewGame('b');
					}
			 } 
			 if (checkIfPat('w') && !isCheckMate){
					dialogNewGame('d');
				}
			 resetColor();	
		 }
	 }
	 public void AI(){
		 // While the user's promotion choice is pending the computer waits: promotionChosen
		 // calls changeTurn, and so AI, again once the piece is chosen.
		 if (turn == 'b' && !isPromotionPending){
	    		try{
	    		// The Handler posts to the calling thread, here the UI thread. The move therefore
	    		// runs 500 ms later, after the current touch handling has finished; by then Undo or
	    		// New may have given white the move, and the computer then waits. playGameCount
	    		// counts computer moves for the opening rules in getTheBestMove.
	    		Handler handler = new Handler();
	    			handler.postDelayed(new Runnable() {
	    			    @Override
	    			    public void run() {
	    			    	if (turn != 'b')
	    			    		return;
	    			    	playGameCount++;
	    			    	AIDelayed();
	    			    }
	    			 }, 500);
	    		}catch (Exception e){}
	    		}
	 }
	 /**
	  * Cuts goListBlacks down to the moves the user would be allowed in the same position. For
	  * each candidate it recomputes its piece's legal targets by the same steps as onTouch, and
	  * drops the candidate if its target is not among them. While black is to move the helpers
	  * rebuild only goListWhites, so goListBlacks stays stable during this loop.
	  */
	 public GoOption getGoOptionForComputer2(){
		 	
		 	for (int i = 0; i < goListBlacks.size(); i++){
				GoOption g1 = goListBlacks.get(i);
				if (!isKingInDanger){
					checkWhereCanPutFromGoList(g1.item.item);
					GameItem gi = getGameItemByView(g1.item.item);
					if (gi.type == GameItem.ItemType.King_w || gi.type == GameItem.ItemType.King_b){
						getCastlingList(gi);
					}
					if (gi.type == GameItem.ItemType.Pawn_w || gi.type == GameItem.ItemType.Pawn_b){
						try{
							if (pawnWent2Steps.item != null){
								getHakaaDerechHilucho(gi);
							}
						}catch (Exception e){}
					}
					checkIfThereIsStepsThatEnteringTheKingIntoDanger(g1.item.item);
				}
				else{
					checkKingDefenceLegalSteps(g1.item.item);
				}
				
				if (!boardLegalPlaces[g1.yTo][g1.xTo]){
					goListBlacks.remove(g1);
					// i-- keeps the index on the element that moved into the removed one's place.
					i--;
				}
			}
		 	// Castling is not in goListBlacks; getTheBestMove adds it from castlingList.
		 	GoOption g = getTheBestMove();
		 	
		 	return g;
	 }
	 /**
	  * Runs the computer's move on the UI thread after AI's delay. It shuffles the candidates,
	  * picks one, promotes a pawn reaching row 7 to a queen at once, stores and highlights both
	  * squares, then executes and animates the move. When no candidate remains, nothing happens.
	  */
	 public void AIDelayed(){
		 	if (isRandom)
		 	shuffleGoOptionsList(goListBlacks);
			GoOption g = getGoOptionForComputer2();
			if (g != null){
				// Promotion happens before the move, so changeTurn inside onDragExecute already
				// judges the position with the queen, and moveObject animates a queen.
				if (g.item.type == GameItem.ItemType.Pawn_b && g.yTo == 7){
    				g.item.type = GameItem.ItemType.Queen_b;
    				g.item.item.setBackgroundResource(s1.computerImageQueen);
    				g.item.points = 9;
    			}
				computerGlow_x_to = g.xTo;
				computerGlow_y_to = g.yTo;
				computerGlow_x_from = g.xFrom;
				computerGlow_y_from = g.yFrom;
				try{
					glowComputerMove(computerGlow_y_to, computerGlow_x_to);
					glowComputerMove(computerGlow_y_from, computerGlow_x_from);
				}catch (Exception e){}
				
				// resetColor inside onDragExecute repaints this square, then highlights it again
				// from the computerGlow fields set above.
				board[g.yTo][g.xTo].setBackgroundResource(R.drawable.bg_black_computer);
				// With turn 'b', onDragExecute skips the marked-square test, so this move needs no
				// fresh boardLegalPlaces.
				onDragExecute(g.item.item, board[g.yTo][g.xTo]);
				moveObject('b', g.yTo,g.xTo,g.yFrom,g.xFrom, g.item.type);
				}
			
		}
	 /**
	  * Scores each move in goListBlacks as captured points minus extra exposure, where exposure is
	  * the most white could take after the move minus the most it can take now. Example: white can
	  * now take a knight (3); after a move that captures a bishop (3), white could take a rook
	  * (5); the score is 3 - (5 - 3) = 1.
	  */
	 public void calculatePoints(ArrayList<GoOption> black_list){
		 mapTheBoard();
		 for (int i = 0; i < goListBlacks.size(); i++){
			 GoOption g_black = goListBlacks.get(i);
			 // Recomputed for every candidate because the previous call to
			 // checkIfCanBeEatSomeoneThere rebuilt goListWhites for its trial position.
			 int maxLoosePointsBeforeMovement = getMaxLoosePointsInCurrentState();
			 int maxLoosePointsAfterMovement = checkIfCanBeEatSomeoneThere(g_black);
			 int eatPoints;
			 // Remapped because the trial left mappedBoard describing the position after the move.
			 mapTheBoard();
			 if (isItemWhite(mappedBoard[g_black.yTo][g_black.xTo])){
				 ImageView iv = (ImageView) board[g_black.yTo][g_black.xTo].getChildAt(0);
				 GameItem gi_white1 = getGameItemByView(iv);
				 eatPoints = gi_white1.points;
			 }
			 else{
				 eatPoints = 0;
			 }
			 int loosingPoints = maxLoosePointsAfterMovement - maxLoosePointsBeforeMovement;
			 int winPoints = eatPoints - loosingPoints;
			 g_black.pointsForMovement = winPoints;
		 }		
		 
	 }
	 /**
	  * Picks the computer's move. It first keeps only the moves with the top score and, among
	  * them, the top threat. From those it returns the first mating check, then a check onto a
	  * square white cannot reach, then castling, fixed opening moves, moves toward the centre, and
	  * finally the first remaining move. Returns null when no candidate is left.
	  */
	 public GoOption getTheBestMove(){
		 GoOption g = null;
		 mapTheBoard();
		 calculatePoints(goListBlacks);
		 if (goListBlacks.size() > 0){
			 // PointsComparator puts the highest score first; Collections.sort is stable, so the
			 // shuffled order still decides among ties.
			 Collections.sort(goListBlacks, new PointsComparator());
			 int i;
			 int maxPoints1 = goListBlacks.get(0).pointsForMovement;
			 for (i = 0; i < goListBlacks.size(); i++){
				if (goListBlacks.get(i).pointsForMovement < maxPoints1){
					goListBlacks.remove(i);
					i--;
				}
			 }
			 // maxThreat starts at 0, so when no move threatens anything, every move with threat 0
			 // stays and any below 0 goes.
			 int maxThreat = 0;
			 for (i = 0; i < goListBlacks.size(); i++){
				 GoOption g2 = goListBlacks.get(i);
				 g2.threatTheWhitesPoints = getThreatPointsAfterMovement(g2);
				 if (g2.threatTheWhitesPoints > maxThreat)
					 maxThreat = g2.threatTheWhitesPoints;
			 }
			 for (i = 0; i < goListBlacks.size(); i++){
				if (goListBlacks.get(i).threatTheWhitesPoints < maxThreat){
					goListBlacks.remove(i);
					i--;
				}
			 }
			 ArrayList<GoOption> checkList = new ArrayList<GoOption>();
			 for (i = 0; i < goListBlacks.size(); i++){
				 GoOption g2 = goListBlacks.get(i);
				 // checkIfCheckAfterThisMovement also sets isMatMovement when the check leaves
				 // white no escape.
				 if (checkIfCheckAfterThisMovement(g2)){
					checkList.add(g2);
				 }
			 }
			 if (checkList.size() > 0){
				 for (i = 0; i < checkList.size(); i++){
						GoOption g2 = checkList.get(i);
						if (g2.isMatMovement){
							g = g2;
							return g;
						}
				 }
			 }
			 // A check is played next only if the checking piece cannot be taken on its new
			 // square.
			 if (checkList.size() > 0){
				 for (i = 0; i < checkList.size(); i++){
					 GoOption g2 = checkList.get(i);
					 if (!checkIfCanBeEatenThere(g2)){
						g = g2;
						return g;
					 }
				}
			 }
			 // Castling comes after the checks. getCastlingList fills castlingList only when king
			 // and rook are unmoved, the squares between them are empty, and black is not in
			 // check.
			 GameItem gi_king = null;
			 for (i = 0; i < size_items_array; i++){
				 if (blacks[i].type == GameItem.ItemType.King_b){
					 gi_king = blacks[i];
					 break;
				 }
			 }
			 if (gi_king != null){
				 getCastlingList(gi_king);
			 }
			 boolean enteringKingIntoADanger = false;
			 // Castling is taken when no white move targets the king's destination or the square
			 // it crosses: column 5 when going to column 6, column 3 when going to column 2, both
			 // on row 0. The move returned is the king's, and castlingList stays filled so that
			 // onDragExecute also moves the rook.
			 getGoList('w');
			 for (int k = 0; k < castlingList.size(); k++){
				 boolean kingMovingThrowThreatedPlace = false;
				 GoOption g2 = new GoOption();
				 CastlingGoOption cgo = castlingList.get(k);
				 for (i = 0; i < goListWhites.size(); i++){
					 if (goListWhites.get(i).xTo == cgo.xToKing && goListWhites.get(i).yTo == cgo.yToKing){
						 enteringKingIntoADanger = true;
						 break;
					 }
					 else{
						 enteringKingIntoADanger = false;
					 } 
					 if (cgo.xToKing == 6){ // 6 king castling right
						 if (goListWhites.get(i).xTo == 5 && goListWhites.get(i).yTo == 0){
							 kingMovingThrowThreatedPlace = true;
							 break;
						 }
					 }
					 if (cgo.xToKing == 2){ // 2 king castling left
						 if (goListWhites.get(i).xTo == 3 && goListWhites.get(i).yTo == 0){
							 kingMovingThrowThreatedPlace = true;
							 break;
						 }
					 }
				 }
				if (!enteringKingIntoADanger && !kingMovingThrowThreatedPlace){
					g2.item = cgo.itemKing;
					g2.xTo = cgo.xToKing;
					g2.yTo = cgo.yToKing;
					g2.xFrom = cgo.xFromKing;
					g2.yFrom = cgo.yFromKing;
					g = g2;
					return g;
				}
			 } 
			 // Fixed opening moves, tried in order while few computer moves have been made. First
			 // comes the double step of the column-3 pawn or the knight from (0, 6) to (2, 5),
			 // then the column-4 pawn or the knight from (0, 1) to (2, 2), later the bishops, the
			 // queen and a rook. Each one fires only if that move survived the filters above.
			 if (playGameCount < 30){
				  for (i = 0; i < goListBlacks.size(); i++){
				 	GoOption g2 = goListBlacks.get(i);
				 	if (g2.xFrom == 3 && g2.yFrom == 1 && g2.xTo == 3 && g2.yTo == 3 && g2.item.type == GameItem.ItemType.Pawn_b){
				 		g = g2;
						return g;
				 	}
				 	else if (g2.xFrom == 6 && g2.yFrom == 0 && g2.xTo == 5 && g2.yTo == 2 && g2.item.type == GameItem.ItemType.Knight_b){
				 		g = g2;
						return g;
				 	}
				 }
			 }
			 if (playGameCount < 30){
				 for (i = 0; i < goListBlacks.size(); i++){
				 	GoOption g2 = goListBlacks.get(i);
				 	if (g2.xFrom == 4 && g2.yFrom == 1 && g2.xTo == 4 && g2.yTo == 3 && g2.item.type == GameItem.ItemType.Pawn_b){
				 		g = g2;
						return g;
				 	}
				 	else if (g2.xFrom == 1 && g2.yFrom == 0 && g2.xTo == 2 && g2.yTo == 2 && g2.item.type == GameItem.ItemType.Knight_b){
				 		g = g2;
						return g;
				 	}
				 }
			 }
			 if (playGameCount < 40){
				  for (i = 0; i < goListBlacks.size(); i++){
				 	GoOption g2 = goListBlacks.get(i);
				 	if (g2.xFrom == 5 && g2.yFrom == 0 && g2.xTo == 2 && g2.yTo == 3 && g2.item.type == GameItem.ItemType.Bishop_b){
				 		g = g2;
						return g;
				 	}
				 	else if (g2.xFrom == 2 && g2.yFrom == 0 && g2.xTo == 5 && g2.yTo == 3 && g2.item.type == GameItem.ItemType.Bishop_b){
				 		g = g2;
						return g;
				 	}
				 }
			 }
			 if (playGameCount < 50){
				 for (i = 0; i < goListBlacks.size(); i++){
				 	GoOption g2 = goListBlacks.get(i);
				 	if (g2.xFrom == 3 && g2.yFrom == 0 && g2.xTo == 3 && g2.yTo == 1 && g2.item.type == GameItem.ItemType.Queen_b){
				 		g = g2;
						return g;
				 	}
				 }
			 }
			 if (playGameCount < 50){
				 for (i = 0; i < goListBlacks.size(); i++){
				 	GoOption g2 = goListBlacks.get(i);
				 	if (g2.xFrom == 0 && g2.yFrom == 0 && g2.xTo == 3 && g2.yTo == 0 && g2.item.type == GameItem.ItemType.Rook_b){
				 		g = g2;
						return g;
				 	}
				 	else if (g2.xFrom == 5 && g2.yFrom == 0 && g2.xTo == 4 && g2.yTo == 0 && g2.item.type == GameItem.ItemType.Rook_b){
				 		g = g2;
						return g;
				 	}
				 }
			 }
			 // With no earlier match, it takes a move landing beyond row 3 in columns 3 to 5, then
			 // one beyond row 2 in those columns, then any move beyond row 2. Failing all of
			 // these, it takes the first remaining move, which has the best score.
			 for (i = 0; i < goListBlacks.size(); i++){
					GoOption g2 = goListBlacks.get(i);
					if (g2.yTo > 3 && g2.xTo <= 5 && g2.xTo >= 3){// prefer moves deeper into the centre
						g = g2;
						return g;
					}
			 }
			 for (i = 0; i < goListBlacks.size(); i++){
					GoOption g2 = goListBlacks.get(i);
					if (g2.yTo > 2 && g2.xTo <= 5 && g2.xTo >= 3){
						g = g2;
						return g;
					}
			 }
			 for (i = 0; i < goListBlacks.size(); i++){
					GoOption g2 = goListBlacks.get(i);
					if (g2.yTo > 2){
						g = g2;
						return g;
					}
			 }
			 g = goListBlacks.get(0);
		 }
		 return g;
	 }
	 /**
	  * True when some move in a freshly built goListWhites lands on the square the candidate
	  * starts from, that is, when the piece is attacked where it stands.
	  */
	 private boolean checkIfCanBeEatenInCurrentPlace(GoOption g){
		 boolean b = false;
		 getGoList('w');
		 for (int i = 0; i < goListWhites.size(); i++){
			 GoOption gWhite = goListWhites.get(i);		 
				 if (gWhite.yTo == g.yFrom && gWhite.xTo == g.xFrom){
					 b = true;
					 return b;
				 }
		 }
		 return b;
	 }
	 /**
	  * Tells whether the candidate move gives check. It makes the move on the views, builds
	  * goListBlacksTemp, looks for a target on the white king's square, then puts both pieces
	  * back; for a check it also runs the mate test and sets isMatMovement. The king's square is
	  * read before the trial, since a black move leaves the white king where it is.
	  */
	 private boolean checkIfCheckAfterThisMovement(GoOption g){
		 GameItem giKing = null;
		 int i;
		 // The loop has no break, so the last slot with the king type wins.
		 for (i = 0; i < size_items_array; i++){
			 if (whites[i].type == GameItem.ItemType.King_w)
				 giKing = whites[i];
		 }
		 String o = "" + giKing.item.getTag();
		 int y_king = Integer.parseInt(""+o.charAt(0));
		 int x_king = Integer.parseInt(""+o.charAt(1));
		 boolean b = false;
		 ImageView ezer = null;
		 board[g.yFrom][g.xFrom].removeAllViews();
		 if (board[g.yTo][g.xTo].getChildCount() > 0){
			 ezer = (ImageView) board[g.yTo][g.xTo].getChildAt(0);
			 // During the trial the captured view is tagged "99", so mapTheBoard and the
			 // generators treat it as off the board; it gets its square's tag back on restore.
			 ezer.setTag("99");
		 }
		 board[g.yTo][g.xTo].removeAllViews();
		 board[g.yTo][g.xTo].addView(g.item.item);
		 g.item.item.setTag(""+g.yTo+g.xTo);
		 getGoListTemp('b');
		  									 
		 for (i = 0; i < goListBlacksTemp.size(); i++){
			 GoOption gBlack = goListBlacksTemp.get(i);
			 if (gBlack.yTo == y_king && gBlack.xTo == x_king){
				 // checkIfCheckMateForComputer tests the side in turn, so turn is switched to
				 // white for the test and back to black at once. goListWhitesTemp, built for
				 // this trial position, then serves as white's candidate escapes.
				 getGoListTemp('w');
				 turn = 'w';
				 boolean isMate = checkIfCheckMateForComputer();
				 turn = 'b';
				 if (isMate)
					g.isMatMovement = true;
				 // Both return paths put the captured view and the moved piece back with their
				 // tags; otherwise the board would keep the trial move.
				 board[g.yTo][g.xTo].removeAllViews();
				 if (ezer != null){ 
					 board[g.yTo][g.xTo].addView(ezer);
					 ezer.setTag(""+g.yTo+g.xTo);
				 }
				 board[g.yFrom][g.xFrom].addView(g.item.item);
				 g.item.item.setTag(""+g.yFrom+g.xFrom);
				 b = true;
				 return b;
			 }
		 }
		 board[g.yTo][g.xTo].removeAllViews();
		 if (ezer != null){ 
			 board[g.yTo][g.xTo].addView(ezer);
			 ezer.setTag(""+g.yTo+g.xTo);
		 }
		 board[g.yFrom][g.xFrom].addView(g.item.item);
		 g.item.item.setTag(""+g.yFrom+g.xFrom);
		 return b;
	 }
	 /**
	  * The highest point value among black pieces that a move in the rebuilt goListWhites could
	  * capture; 0 when none can be taken.
	  */
	 private int getMaxLoosePointsInCurrentState(){
		 int loosePoints;
		 getGoList('w');
		 mapTheBoard();
		 int maxPointsEat = 0;
		 for (int i = 0; i < goListWhites.size(); i++){
			 GoOption gWhite = goListWhites.get(i);
			 if (isItemBlack(mappedBoard[gWhite.yTo][gWhite.xTo])){
				 ImageView iv = (ImageView) board[gWhite.yTo][gWhite.xTo].getChildAt(0);
				 GameItem gi_black = getGameItemByView(iv);
				 int pointsCurrent = gi_black.points;
				 if (pointsCurrent > maxPointsEat){
					 maxPointsEat = pointsCurrent;
				 }
			 }
		 }
		 loosePoints = maxPointsEat;
		 return loosePoints;
	 }
	 /**
	  * Measures what the candidate move attacks. After the trial move, each black capture in
	  * goListBlacksTemp gains the victim's points minus the most white could take after that
	  * capture; the best gain is returned, never below 0. Example: a knight that then attacks a
	  * queen (9), where taking it lets white take a rook (5), scores 4.
	  */
	 private int getThreatPointsAfterMovement(GoOption g){
		 	ImageView ezer = null;
			board[g.yFrom][g.xFrom].removeAllViews();
			if (board[g.yTo][g.xTo].getChildCount() > 0){ 
				 ezer = (ImageView) board[g.yTo][g.xTo].getChildAt(0);
				 ezer.setTag("99");
			 }
			board[g.yTo][g.xTo].removeAllViews();
			board[g.yTo][g.xTo].addView(g.item.item);
			g.item.item.setTag(""+g.yTo+g.xTo);
			getGoListTemp('b');
			mapTheBoard();
							
			int maxThreat = 0;
			int ThreatPoints;
			for (int i = 0; i < goListBlacksTemp.size(); i++){
				 GoOption g_black = goListBlacksTemp.get(i);
				 if (isItemWhite(mappedBoard[g_black.yTo][g_black.xTo])){
					 ImageView iv = (ImageView) board[g_black.yTo][g_black.xTo].getChildAt(0);
					 GameItem gi_white = getGameItemByView(iv);
					 int winPoints = gi_white.points;
					 // This nests a second trial move inside the first; it undoes its own changes
					 // before returning.
					 int loosPoints = checkIfCanBeEatSomeoneThere(g_black);
					 winPoints -= loosPoints;
					 if (winPoints > maxThreat)
						 maxThreat = winPoints;
				 }
			 }
			 ThreatPoints = maxThreat;
			 
			board[g.yTo][g.xTo].removeAllViews();
			if (ezer != null){
				 board[g.yTo][g.xTo].addView(ezer);
				 ezer.setTag(""+g.yTo+g.xTo);
			 }
			 board[g.yFrom][g.xFrom].addView(g.item.item);
			 g.item.item.setTag(""+g.yFrom+g.xFrom);
			 
			 return ThreatPoints;
	 }

			 
	  
	 /**
	  * Tries the candidate move on the views, rebuilds goListWhites, and returns the highest point
	  * value of a black piece white could then capture, restoring the board before it returns.
	  * goListWhites and mappedBoard are left describing the trial position.
	  */
	 private int checkIfCanBeEatSomeoneThere(GoOption g){
		 		int loosePoints;
		 		ImageView ezer = null;
				board[g.yFrom][g.xFrom].removeAllViews();
				if (board[g.yTo][g.xTo].getChildCount() > 0){ 
					 ezer = (ImageView) board[g.yTo][g.xTo].getChildAt(0);
					 ezer.setTag("99");
				 }
				board[g.yTo][g.xTo].removeAllViews();
				board[g.yTo][g.xTo].addView(g.item.item);
				g.item.item.setTag(""+g.yTo+g.xTo);
				getGoList('w');
				mapTheBoard();
								
				int maxPointsEat = 0;
				int i;
				GoOption gWhite;
				for (i = 0; i < goListWhites.size(); i++){
					 gWhite = goListWhites.get(i);
					 if (isItemBlack(mappedBoard[gWhite.yTo][gWhite.xTo])){
						 ImageView iv = (ImageView) board[gWhite.yTo][gWhite.xTo].getChildAt(0);
						 GameItem gi_black = getGameItemByView(iv);
						 int pointsCurrent = gi_black.points;
						 if (pointsCurrent > maxPointsEat){
							 maxPointsEat = pointsCurrent;
						 }
					 }
				 }
				 loosePoints = maxPointsEat;
				 
				board[g.yTo][g.xTo].removeAllViews();
				if (ezer != null){
					 board[g.yTo][g.xTo].addView(ezer);
					 ezer.setTag(""+g.yTo+g.xTo);
				 }
				 board[g.yFrom][g.xFrom].addView(g.item.item);
				 g.item.item.setTag(""+g.yFrom+g.xFrom);
				 
				 return loosePoints;
	 }
	 /**
	  * True when, after the candidate move, some white move lands on its destination square, so
	  * the moved piece could be taken there. Both return paths restore the board.
	  */
	 private boolean checkIfCanBeEatenThere(GoOption g){
		boolean b = false;
		ImageView ezer = null;
		board[g.yFrom][g.xFrom].removeAllViews();
		if (board[g.yTo][g.xTo].getChildCount() > 0){
			 ezer = (ImageView) board[g.yTo][g.xTo].getChildAt(0);
			 ezer.setTag("99");
		 }
		board[g.yTo][g.xTo].removeAllViews();
		board[g.yTo][g.xTo].addView(g.item.item);
		g.item.item.setTag(""+g.yTo+g.xTo);
		getGoList('w');											 
		for (int i = 0; i < goListWhites.size(); i++){
			 GoOption gWhite = goListWhites.get(i);
			 if (gWhite.yTo == g.yTo && gWhite.xTo == g.xTo){
				 b = true;
				 board[g.yTo][g.xTo].removeAllViews();
				 if (ezer != null){ 
					 board[g.yTo][g.xTo].addView(ezer);
					 ezer.setTag(""+g.yTo+g.xTo);
				 }
				 board[g.yFrom][g.xFrom].addView(g.item.item);
				 g.item.item.setTag(""+g.yFrom+g.xFrom);
				 return b;
			 }
		}
		board[g.yTo][g.xTo].removeAllViews();
		if (ezer != null){ 
			 board[g.yTo][g.xTo].addView(ezer);
			 ezer.setTag(""+g.yTo+g.xTo);
		 }
		 board[g.yFrom][g.xFrom].addView(g.item.item);
		 g.item.item.setTag(""+g.yFrom+g.xFrom);
		 return b;
	 }
	 /**
	  * Fisher–Yates shuffle: going from the end, each position swaps with a random index from 0 up
	  * to itself, so every order is equally likely. Lists of size 0 or 1 stay as they are.
	  */
	 private void shuffleGoOptionsList(ArrayList<GoOption> myList){
		 Random r = new Random();
		 for (int i = myList.size()-1; i > 0; i--){
			 int temp = r.nextInt(i+1);
			 GoOption saved1 = myList.get(temp);
			 myList.set(temp, myList.get(i));
			 myList.set(i, saved1);
		 }
	 }
	 /**
	  * Executes a move of v1 to the square to, and ends with changeTurn. It moves the rook first
	  * when the king castles, records a double step, removes a pawn taken beside a double step,
	  * then moves or captures and marks the piece as moved.
	  */
	 public void onDragExecute(View v1, LinearLayout to) {
		 		String  o;
		 		// The origin square is read before any view moves, because the pawn code below
		 		// needs its row.
		 		ViewGroup from = (ViewGroup) v1.getParent();	 
		 		o = "" + to.getTag();				
				int iTo = Integer.parseInt(""+o.charAt(0));
				int jTo = Integer.parseInt(""+o.charAt(1));		
				GameItem gi = getGameItemByView(v1);
			   	if ((gi.type == GameItem.ItemType.King_w || gi.type == GameItem.ItemType.King_b) && !isKingInDanger){
			   			// Castling is recognised only by the king landing on a destination in
			   			// castlingList, so that list must have come from getCastlingList for this
			   			// king, out of check. The rook is moved here; the king moves below like any
			   			// other piece.
			   			for (int i = 0; i < castlingList.size(); i++){
			   				CastlingGoOption cgo = castlingList.get(i);
			   				if (iTo == cgo.yToKing && jTo == cgo.xToKing){
			   					board[cgo.yFromRook][cgo.xFromRook].removeAllViews();
			   					board[cgo.yToRook][cgo.xToRook].removeAllViews();
			   					board[cgo.yToRook][cgo.xToRook].addView(cgo.itemRook.item);
			   					cgo.itemRook.item.setTag(""+cgo.yToRook+cgo.xToRook);
			   				}
			   			}
			   		}		
				if (iTo == 9 || jTo == 9)
					return;
				mapTheBoard();
			// A user move needs a marked target. The computer's move is accepted as it is: it was
			// filtered already, and boardLegalPlaces holds whatever the last filter left there.
			if (boardLegalPlaces[iTo][jTo] || turn == 'b'){
				// The double-step marker from the previous move is dropped here; an en passant
				// capture below takes the pawn it recorded. It is set again below if this move is
				// itself a pawn's double step.
				PawnWent2StepsGoOption passedPawn = pawnWent2Steps;
				pawnWent2Steps = null;
				boolean isPassedPawnEaten = false;
				if (gi.type == GameItem.ItemType.Pawn_b || gi.type == GameItem.ItemType.Pawn_w){
					o = "" + from.getTag();				
			        int iFrom = Integer.parseInt(""+o.charAt(0));
			        // Absolute number of rows moved; it is 2 only for a double step, such as row 6
			        // to row 4.
			        int hefresh = iTo - iFrom;
			        if (hefresh < 0)
			        	hefresh *= -1;
			        if (hefresh == 2){
			        	pawnWent2Steps = new PawnWent2StepsGoOption();
			        	pawnWent2Steps.item = gi;
			        	pawnWent2Steps.currentX = jTo;
			        	pawnWent2Steps.currentY = iTo;
			        }
				}
				// The flag may also be left set by the computer probing its pawns, so only a pawn
				// landing on that square is an en passant capture.
				if (isHakaaDerechHilucho && (gi.type == GameItem.ItemType.Pawn_b || gi.type == GameItem.ItemType.Pawn_w)){
					// The captured pawn stands on passedPawn's square, not on the target, so the
					// target is still empty. The move therefore continues down the empty-square
					// branch, with the capture sound.
					if (iTo == yHakaa && jTo == xHakaa){
						try{
							if (passedPawn != null && passedPawn.item != null){
							board[passedPawn.currentY][passedPawn.currentX].removeAllViews();
							if (turn == 'w'){
								// turn is still the mover's here, so a white capture sends the
								// black pawn to ln_down with code 'g'.
								ln_down.addView(passedPawn.item.item, params2);
								str_ln_down = str_ln_down + "g";
							}
							else{
								ln_up.addView(passedPawn.item.item, params2);
								str_ln_up = str_ln_up + "t";
							} 
							passedPawn.item.item.setTag("99");
							isPassedPawnEaten = true;
							}
						}catch(Exception e){}
					}
				}
				from.removeView(v1);
				// mappedBoard was remapped above, before v1 left its square, so it still shows
				// what the target holds.
				if (mappedBoard[iTo][jTo] == GameItem.ItemType.Empty){
					if (isPassedPawnEaten)
						snd.eatSound();
					else
						snd.move1Sound();
					// Set on every executed move; getCastlingList refuses a king or rook with this
					// flag set.
					gi.isAlreadyMovedAtLeastOnceInThisGame = true;
					to.removeAllViews();
					to.addView(v1); 
					v1.setTag(""+iTo+jTo);
				    resetColor();
				    resetBoardLegalPlaces();
				    changeTurn();
				}
				else if ((turn == 'w' && isItemBlack(mappedBoard[iTo][jTo])) || (turn == 'b' && isItemWhite(mappedBoard[iTo][jTo]))){
					   snd.eatSound();
					   gi.isAlreadyMovedAtLeastOnceInThisGame = true;
				       ImageView ezer = (ImageView) to.getChildAt(0);
				       to.removeAllViews();
				       if (turn == 'w'){ 
				    	   ln_down.addView(ezer, params2);
				    	   // The slot is looked up while ezer still carries its square tag; the
				    	   // tag becomes "99" only afterwards.
				    	   GameItem giTemp = getGameItemByView(ezer);
				    	   if (giTemp.type == GameItem.ItemType.Pawn_b)
			   					str_ln_down = str_ln_down + "g";
				    	   else if (giTemp.type == GameItem.ItemType.Knight_b)
				    		   str_ln_down = str_ln_down + "h";
				    	   else if (giTemp.type == GameItem.ItemType.Bishop_b)
				    		   str_ln_down = str_ln_down + "f";
				    	   else if (giTemp.type == GameItem.ItemType.Rook_b)
				    		   str_ln_down = str_ln_down + "d";
				    	   else if (giTemp.type == GameItem.ItemType.Queen_b)
				    		   str_ln_down = str_ln_down + "s";
				    	   }
				       else{
				    	   ln_up.addView(ezer, params2);
				    	   GameItem giTemp = getGameItemByView(ezer);
				    	   if (giTemp.type == GameItem.ItemType.Pawn_w)
			   					str_ln_up = str_ln_up + "t";
				    	   else if (giTemp.type == GameItem.ItemType.Knight_w)
				    		   str_ln_up = str_ln_up + "y";
				    	   else if (giTemp.type == GameItem.ItemType.Bishop_w)
				    		   str_ln_up = str_ln_up + "r";
				    	   else if (giTemp.type == GameItem.ItemType.Rook_w)
				    		   str_ln_up = str_ln_up + "e";
				    	   else if (giTemp.type == GameItem.ItemType.Queen_w)
				    		   str_ln_up = str_ln_up + "w";
				    	   }	
				       ezer.setTag("99");
					   to.addView(v1); 
					   v1.setTag(""+iTo+jTo);
					   resetColor();
					   resetBoardLegalPlaces();
					   changeTurn();
					   }
				}
		}
	/**
	 * True when a move in the other side's go list targets the king of the side to move, so that
	 * list must be current. If no king is found, the square stays 9, 9 and nothing matches.
	 */
	public boolean isKingInDanger(){
		boolean b = false;
		int yKing = 9;
		int xKing = 9;
		mapTheBoard();
		if (turn == 'w'){
			for (int i = 0; i < size_items_array; i++){
				if (whites[i].type == GameItem.ItemType.King_w){
					String o = "" + whites[i].item.getTag();
					yKing = Integer.parseInt(""+o.charAt(0));
	   				xKing = Integer.parseInt(""+o.charAt(1));
	   				break;
				}
			}
			for (int i = 0; i < goListBlacks.size(); i++){
	    			GoOption g = goListBlacks.get(i);
	    			if (g.xTo == xKing && g.yTo == yKing){
	    				b = true;
	    				return b;
	    			}
	    	}
		}
		else{
			for (int i = 0; i < size_items_array; i++){ 
				if (blacks[i].type == GameItem.ItemType.King_b){
					String o = "" + blacks[i].item.getTag();
	   				yKing = Integer.parseInt(""+o.charAt(0));
	   				xKing = Integer.parseInt(""+o.charAt(1));
	   			}
			}
			for (int i = 0; i < goListWhites.size(); i++){
	    			GoOption g = goListWhites.get(i);
	    			if (g.xTo == xKing && g.yTo == yKing){
	    				b = true;
	    				return b;
	    			}
	    	}
		}
		return b; 
	}
	/**
	 * The same test on the Temp lists, for trial positions inside the computer's scoring.
	 */
	public boolean isKingInDangerForComputer(){
		boolean b = false;
		int yKing = 9;
		int xKing = 9;
		mapTheBoard();
		if (turn == 'w'){
			for (int i = 0; i < size_items_array; i++){
				if (whites[i].type == GameItem.ItemType.King_w){
					String o = "" + whites[i].item.getTag();
					yKing = Integer.parseInt(""+o.charAt(0));
	   				xKing = Integer.parseInt(""+o.charAt(1));
	   				break;
				}
			}
			for (int i = 0; i < goListBlacksTemp.size(); i++){
	    			GoOption g = goListBlacksTemp.get(i);
	    			if (g.xTo == xKing && g.yTo == yKing){
	    				b = true;
	    				return b;
	    			}
	    	}
		}
		else{
			for (int i = 0; i < size_items_array; i++){ 
				if (blacks[i].type == GameItem.ItemType.King_b){
					String o = "" + blacks[i].item.getTag();
	   				yKing = Integer.parseInt(""+o.charAt(0));
	   				xKing = Integer.parseInt(""+o.charAt(1));
	   			}
			}
			for (int i = 0; i < goListWhitesTemp.size(); i++){
	    			GoOption g = goListWhitesTemp.get(i);
	    			if (g.xTo == xKing && g.yTo == yKing){
	    				b = true;
	    				return b;
	    			}
	    	}
		}
		return b; 
	}
	 /**
	  * Clears and rebuilds color's go list: for each slot on the board it runs checkWhereCanPut
	  * and adds one GoOption per marked square. In the starting position white gets 20 moves: 8
	  * single and 8 double pawn steps, and 2 for each knight. It overwrites boardLegalPlaces and
	  * mappedBoard, and ends by repainting the board.
	  */
	 public void getGoList(char color){
	    	
	    	if (color == 'w')
	    		while (goListWhites.size() > 0)
	    			goListWhites.remove(0);
	    	else
	    		while (goListBlacks.size() > 0)
	    			goListBlacks.remove(0);
	    	if (color == 'w'){
	    		for (int i = 0; i < size_items_array; i++){
	    			String o = "" + whites[i].item.getTag();
	    			int yFrom = Integer.parseInt(""+o.charAt(0));
	    			int xFrom = Integer.parseInt(""+o.charAt(1));
	    			// Row 9, from the "99" tag, marks a captured or unused slot.
	    			if (yFrom != 9){
		    			checkWhereCanPut(whites[i].item);
		    			for (int yTo = 0; yTo < 8; yTo++)
		    				for (int xTo = 0; xTo < 8; xTo++){
		    					if (boardLegalPlaces[yTo][xTo]){
		    						GoOption g = new GoOption();
		    						g.yTo = yTo;
		    						g.xTo = xTo;
		    						g.yFrom = yFrom;
		    						g.xFrom = xFrom;
		    						g.item = whites[i];
		    						goListWhites.add(g);
		    					}
		    				}	
	    			}
	    		}
	    	}
	    	else{
	    		for (int i = 0; i < size_items_array; i++){
	    			String o = "" + blacks[i].item.getTag();
	    			int yFrom = Integer.parseInt(""+o.charAt(0));
	    			int xFrom = Integer.parseInt(""+o.charAt(1));
	    			if (yFrom != 9){
		    			checkWhereCanPut(blacks[i].item);
		    			for (int yTo = 0; yTo < 8; yTo++)
		    				for (int xTo = 0; xTo < 8; xTo++){
		    					if (boardLegalPlaces[yTo][xTo]){
		    						GoOption g = new GoOption();
		    						g.yTo = yTo;
		    						g.xTo = xTo;
		    						g.yFrom = yFrom;
		    						g.xFrom = xFrom;
		    						g.item = blacks[i];
		    						goListBlacks.add(g);
		    					}
		    				}	
	    			}
	    		}	
	    	}
	    	resetColor();
	    }
	 /**
	  * The same as getGoList but into the Temp lists, so the main lists survive a trial.
	  */
	 public void getGoListTemp(char color){
	    	
	    	if (color == 'w')
	    		while (goListWhitesTemp.size() > 0)
	    			goListWhitesTemp.remove(0);
	    	else
	    		while (goListBlacksTemp.size() > 0)
	    			goListBlacksTemp.remove(0);
	    	if (color == 'w'){
	    		for (int i = 0; i < size_items_array; i++){
	    			String o = "" + whites[i].item.getTag();
	    			int yFrom = Integer.parseInt(""+o.charAt(0));
	    			int xFrom = Integer.parseInt(""+o.charAt(1));
	    			if (yFrom != 9){
		    			checkWhereCanPut(whites[i].item);
		    			for (int yTo = 0; yTo < 8; yTo++)
		    				for (int xTo = 0; xTo < 8; xTo++){
		    					if (boardLegalPlaces[yTo][xTo]){
		    						GoOption g = new GoOption();
		    						g.yTo = yTo;
		    						g.xTo = xTo;
		    						g.yFrom = yFrom;
		    						g.xFrom = xFrom;
		    						g.item = whites[i];
		    						goListWhitesTemp.add(g);
		    					}
		    				}	
	    			}
	    		}
	    	}
	    	else{
	    		for (int i = 0; i < size_items_array; i++){
	    			String o = "" + blacks[i].item.getTag();
	    			int yFrom = Integer.parseInt(""+o.charAt(0));
	    			int xFrom = Integer.parseInt(""+o.charAt(1));
	    			if (yFrom != 9){
		    			checkWhereCanPut(blacks[i].item);
		    			for (int yTo = 0; yTo < 8; yTo++)
		    				for (int xTo = 0; xTo < 8; xTo++){
		    					if (boardLegalPlaces[yTo][xTo]){
		    						GoOption g = new GoOption();
		    						g.yTo = yTo;
		    						g.xTo = xTo;
		    						g.yFrom = yFrom;
		    						g.xFrom = xFrom;
		    						g.item = blacks[i];
		    						goListBlacksTemp.add(g);
		    					}
		    				}	
	    			}
	    		}	
	    	}
	    	resetColor();
	    }
	/**
	 * True when the side to move has no move in its go list after which its king is safe. Each
	 * move is tried on the views, the other side's list is rebuilt and isKingInDanger is asked,
	 * then the board is restored; the first safe move returns false. Castling and the double-step
	 * capture are not tried, and the other side's list is left from the last trial.
	 */
	public boolean checkIfCheckMate(){
			boolean b = true;
			ImageView ezer = null;
			ArrayList<GoOption> goList;
			if (turn == 'w')
				goList = goListWhites;
			else
				goList = goListBlacks;
			boolean[][] TEMP_boardLegalPlaces = new boolean[8][8];
			for (int i = 0; i < 8; i++)
				for (int j = 0; j < 8; j++)
					TEMP_boardLegalPlaces[i][j] = false;
			for (int p = 0; p < size_items_array; p++){
				ImageView gotView;
				if (turn == 'w')
					gotView = whites[p].item;
			else
					gotView = blacks[p].item;
			
				for (int i = 0; i < goList.size(); i++){
			 GoOption g = goList.get(i);
			 if (g.item.item == gotView){
				 board[g.yFrom][g.xFrom].removeAllViews();
				 if (board[g.yTo][g.xTo].getChildCount() > 0){
					 ezer = (ImageView) board[g.yTo][g.xTo].getChildAt(0);
					 ezer.setTag("99");
				 }
				 board[g.yTo][g.xTo].removeAllViews();
				 board[g.yTo][g.xTo].addView(g.item.item);
				 g.item.item.setTag(""+g.yTo+g.xTo);
				 // The other side's list is rebuilt for the trial position because isKingInDanger
				 // reads it.
				 if (turn == 'w')
					 getGoList('b');
				 else
					 getGoList('w');
				 boolean isDanger = isKingInDanger();
				 if (!isDanger){
					 TEMP_boardLegalPlaces[g.yTo][g.xTo] = true;
					 board[g.yTo][g.xTo].removeAllViews();
					 if (ezer != null){
						 board[g.yTo][g.xTo].addView(ezer);
						 ezer.setTag(""+g.yTo+g.xTo);
					 }
					 board[g.yFrom][g.xFrom].addView(g.item.item);
					 g.item.item.setTag(""+g.yFrom+g.xFrom);
					 b = false;
					 return b;
				 }
				 board[g.yTo][g.xTo].removeAllViews();
				 if (ezer != null){
					 board[g.yTo][g.xTo].addView(ezer);
					 ezer.setTag(""+g.yTo+g.xTo);
				 }
				 board[g.yFrom][g.xFrom].addView(g.item.item);
				 g.item.item.setTag(""+g.yFrom+g.xFrom);
				 // ezer is cleared after each restore, so a later trial onto an empty square does
				 // not put back a captured view.
				 ezer = null;
			}
		}
		}
			return b;
	}
	/**
	 * The same mate test for a trial position inside checkIfCheckAfterThisMovement, which sets
	 * turn to 'w' for it. White's moves come from goListWhitesTemp and black's replies go into
	 * goListBlacksTemp, so goListBlacks, which the computer is filtering, is left alone.
	 */
	public boolean checkIfCheckMateForComputer(){
		boolean b = true;
		ImageView ezer = null;
		ArrayList<GoOption> goList;
		if (turn == 'w')
			goList = goListWhitesTemp;
		else
			goList = goListBlacks;
		boolean[][] TEMP_boardLegalPlaces = new boolean[8][8];
		for (int i = 0; i < 8; i++)
			for (int j = 0; j < 8; j++)
				TEMP_boardLegalPlaces[i][j] = false;
		for (int p = 0; p < size_items_array; p++){
			ImageView gotView;
			if (turn == 'w')
				gotView = whites[p].item;
		else
				gotView = blacks[p].item;
		
			for (int i = 0; i < goList.size(); i++){
		 GoOption g = goList.get(i);
		 if (g.item.item == gotView){
			 board[g.yFrom][g.xFrom].removeAllViews();
			 if (board[g.yTo][g.xTo].getChildCount() > 0){
				 ezer = (ImageView) board[g.yTo][g.xTo].getChildAt(0);
				 ezer.setTag("99");
			 }
			 board[g.yTo][g.xTo].removeAllViews();
			 board[g.yTo][g.xTo].addView(g.item.item);
			 g.item.item.setTag(""+g.yTo+g.xTo);
			 if (turn == 'w')
				 getGoListTemp('b');
			 else
				 getGoListTemp('w');
			 boolean isDanger = isKingInDangerForComputer();
			 if (!isDanger){
				 TEMP_boardLegalPlaces[g.yTo][g.xTo] = true;
				 board[g.yTo][g.xTo].removeAllViews();
				 if (ezer != null){
					 board[g.yTo][g.xTo].addView(ezer);
					 ezer.setTag(""+g.yTo+g.xTo);
				 }
				 board[g.yFrom][g.xFrom].addView(g.item.item);
				 g.item.item.setTag(""+g.yFrom+g.xFrom);
				 b = false;
				 return b;
			 }
			 board[g.yTo][g.xTo].removeAllViews();
			 if (ezer != null){
				 board[g.yTo][g.xTo].addView(ezer);
				 ezer.setTag(""+g.yTo+g.xTo);
			 }
			 board[g.yFrom][g.xFrom].addView(g.item.item);
			 g.item.item.setTag(""+g.yFrom+g.xFrom);
			 ezer = null;
		}
	}
	}
		return b;
}
/**
 * Legal targets for one piece while its side is in check. Each of its go-list moves is tried on
 * the views and kept only if the king is then safe. The result replaces boardLegalPlaces and is
 * highlighted at once, so no castling or double-step capture is offered on this route.
 */
public void checkKingDefenceLegalSteps(ImageView gotView){
	boolean[][] boardLegalPlacesTEMP = new boolean[8][8];
	for (int i = 0; i < 8; i++)
		for (int j = 0; j < 8; j++)
			boardLegalPlacesTEMP[i][j] = false;
	ArrayList<GoOption> goList;
	if (turn == 'w')
		goList = goListWhites;
	else
		goList = goListBlacks;
	ImageView ezer = null;
	resetBoardLegalPlaces();
	for (int i = 0; i < goList.size(); i++){
		GoOption g = goList.get(i);
		if (g.item.item == gotView){
			board[g.yFrom][g.xFrom].removeAllViews();
			 if (board[g.yTo][g.xTo].getChildCount() > 0){
				 ezer = (ImageView) board[g.yTo][g.xTo].getChildAt(0);
				 ezer.setTag("99");
			 }
			board[g.yTo][g.xTo].removeAllViews();
			board[g.yTo][g.xTo].addView(g.item.item);
			g.item.item.setTag(""+g.yTo+g.xTo);
			if (turn == 'w')
				getGoList('b');
			else
				getGoList('w');
			boolean isDanger = isKingInDanger();
			if (!isDanger)
				boardLegalPlacesTEMP[g.yTo][g.xTo] = true;
			board[g.yTo][g.xTo].removeAllViews();
			
			if (ezer != null){
				 board[g.yTo][g.xTo].addView(ezer);
				 ezer.setTag(""+g.yTo+g.xTo);
			 }
			board[g.yFrom][g.xFrom].addView(g.item.item);
			g.item.item.setTag(""+g.yFrom+g.xFrom);
			ezer = null;
		}
	}
	for (int i = 0; i < 8; i++)
		for (int j = 0; j < 8; j++){
			boardLegalPlaces[i][j] = boardLegalPlacesTEMP[i][j];
			if (boardLegalPlaces[i][j]){
				if (i % 2 == 0){
					if (j % 2 == 0){
						board[i][j].setBackgroundResource(R.drawable.glow_white);
					}
					else {
						board[i][j].setBackgroundResource(R.drawable.glow_black);
					}
				}
				else {
					if (j % 2 == 0){
						board[i][j].setBackgroundResource(R.drawable.glow_black);
					}
					else {
						board[i][j].setBackgroundResource(R.drawable.glow_white);
					}
				}
			}
		}
}
/**
 * Removes from boardLegalPlaces every target of gotView after which its own king would be
 * attacked. It starts from the current marks, so castling and double-step capture squares added
 * earlier are tested too. Each target is tried on the views, the other side's list is rebuilt, and
 * the board is restored.
 */
private void checkIfThereIsStepsThatEnteringTheKingIntoDanger(ImageView gotView){
	boolean[][] boardLegalPlacesTEMP = new boolean[8][8];
	for (int i = 0; i < 8; i++)
		for (int j = 0; j < 8; j++)
			boardLegalPlacesTEMP[i][j] = boardLegalPlaces[i][j];
	String o = "" + gotView.getTag();
	int yFrom = Integer.parseInt(""+o.charAt(0));
	int xFrom = Integer.parseInt(""+o.charAt(1));
	ImageView ezer = null;
	for (int i = 0; i < 8; i++)
		for (int j = 0; j < 8; j++)
			if (boardLegalPlacesTEMP[i][j]){
				int yTo = i;
				int xTo = j;
				board[yFrom][xFrom].removeAllViews();
				if (board[yTo][xTo].getChildCount() > 0){
					 ezer = (ImageView) board[yTo][xTo].getChildAt(0);
					 ezer.setTag("99");
				}
				board[yTo][xTo].removeAllViews();
				board[yTo][xTo].addView(gotView);
				gotView.setTag(""+yTo+xTo);
				if (turn == 'w')
					getGoList('b');
				else
					getGoList('w');
				// A target survives only if no move of the rebuilt opposing list reaches the king
				// of the side to move.
				if (isKingInDanger()){
					boardLegalPlacesTEMP[i][j] = false;
				}
				board[yTo][xTo].removeAllViews();
				if (ezer != null){
					board[yTo][xTo].addView(ezer);
					ezer.setTag(""+yTo+xTo);
				}
				board[yFrom][xFrom].addView(gotView);
				gotView.setTag(""+yFrom+xFrom);
				ezer = null;
			}
	// The square a castling king crosses is one of its own steps, tried above; if that step was
	// dropped the square is attacked, and the castling target goes too.
	for (int i = 0; i < castlingList.size(); i++){
		CastlingGoOption cgo = castlingList.get(i);
		// Going from column 4 to column 6 the king crosses column 5, and (4 + 6) / 2 gives 5;
		// going to column 2 it crosses column 3.
		if (cgo.itemKing.item == gotView && !boardLegalPlacesTEMP[cgo.yToKing][(cgo.xFromKing + cgo.xToKing) / 2])
			boardLegalPlacesTEMP[cgo.yToKing][cgo.xToKing] = false;
	}
	for (int i = 0; i < 8; i++)
		for (int j = 0; j < 8; j++)
				boardLegalPlaces[i][j] = boardLegalPlacesTEMP[i][j];
}
 /**
  * Highlights marked squares in the board's own pattern: a square whose row plus column is even
  * gets the light glow, the rest the dark one, as in resetColor.
  */
 public void glowLegalPlaces(){
			for (int i = 0; i < 8; i++)
				for (int j = 0; j < 8; j++){
					if (boardLegalPlaces[i][j]){
						if (i % 2 == 0){
							if (j % 2 == 0){
								board[i][j].setBackgroundResource(R.drawable.glow_white);
							}
							else {
								board[i][j].setBackgroundResource(R.drawable.glow_black);
							}
						}
						else {
							if (j % 2 == 0){
								board[i][j].setBackgroundResource(R.drawable.glow_black);
							}
							else {
								board[i][j].setBackgroundResource(R.drawable.glow_white);
							}
						}
					}
				}
		}
/**
 * Marks one square of the computer's last move in the same light and dark pattern.
 */
public void glowComputerMove(int y, int x){

		if (y % 2 == 0){
			if (x % 2 == 0){
				board[y][x].setBackgroundResource(R.drawable.bg_white_computer);
			}
			else {
				board[y][x].setBackgroundResource(R.drawable.bg_black_computer);
			}
		}
		else {
			if (x % 2 == 0){
				board[y][x].setBackgroundResource(R.drawable.bg_black_computer);
			}
			else {
				board[y][x].setBackgroundResource(R.drawable.bg_white_computer);
			}
		}
}
/**
 * Offers castling for an unmoved king with an unmoved rook on its corner and empty squares between
 * them. The king is taken to stand on column 4 of its back row, which holds while it has not
 * moved. Only emptiness is tested here, not attacked squares, and nothing is offered while the king
 * is in check.
 */
private void getCastlingList(GameItem gi){
	while (castlingList.size() > 0){
		castlingList.remove(0);
	}
	if (isKingInDanger){
		return;
	}
	mapTheBoard();
	if (gi.type == GameItem.ItemType.King_w){
		if (gi.isAlreadyMovedAtLeastOnceInThisGame){
			return;
		}
		GameItem Rook_Right = null;
		for (int i = 0; i < size_items_array; i++){
			if (whites[i].type == GameItem.ItemType.Rook_w){
				String o = "" + whites[i].item.getTag();				
				int yFrom = Integer.parseInt(""+o.charAt(0));
				int xFrom = Integer.parseInt(""+o.charAt(1));
				if (yFrom == 7 && xFrom == 7){
					if (!whites[i].isAlreadyMovedAtLeastOnceInThisGame){
						Rook_Right = whites[i];
						break;
					}
				}
			}
		}
		GameItem Rook_Left = null;
		for (int i = 0; i < size_items_array; i++){
			if (whites[i].type == GameItem.ItemType.Rook_w){
				String o = "" + whites[i].item.getTag();				
				int yFrom = Integer.parseInt(""+o.charAt(0));
				int xFrom = Integer.parseInt(""+o.charAt(1));
				if (yFrom == 7 && xFrom == 0){
					if (!whites[i].isAlreadyMovedAtLeastOnceInThisGame){
						Rook_Left = whites[i];
						break;
					}
				}
			}
		}
		if (Rook_Right != null){
			if (mappedBoard[7][5] == GameItem.ItemType.Empty && mappedBoard[7][6] == GameItem.ItemType.Empty){
				CastlingGoOption cgo = new CastlingGoOption();
				cgo.itemRook = Rook_Right;
				cgo.xFromRook = 7;
				cgo.yFromRook = 7;
				cgo.xToRook = 5;
				cgo.yToRook = 7;
				cgo.itemKing = gi;
				cgo.xFromKing = 4;
				cgo.yFromKing = 7;
				cgo.xToKing = 6;
				cgo.yToKing = 7;
				castlingList.add(cgo);
				// The king's target is only added to the marks already there, so the caller must
				// have filled the king's ordinary targets first, as onTouch and
				// getUpdatedBoardLegalPlaces do.
				boardLegalPlaces[7][6] = true;
			}
		}
		if (Rook_Left != null){
			if (mappedBoard[7][1] == GameItem.ItemType.Empty && mappedBoard[7][2] == GameItem.ItemType.Empty && mappedBoard[7][3] == GameItem.ItemType.Empty){
				CastlingGoOption cgo = new CastlingGoOption();
				cgo.itemRook = Rook_Left;
				cgo.xFromRook = 0;
				cgo.yFromRook = 7;
				cgo.xToRook = 3;
				cgo.yToRook = 7;
				cgo.itemKing = gi;
				cgo.xFromKing = 4;
				cgo.yFromKing = 7;
				cgo.xToKing = 2;
				cgo.yToKing = 7;
				castlingList.add(cgo);
				boardLegalPlaces[7][2] = true;
			}
		}
	}
	else if (gi.type == GameItem.ItemType.King_b){
		if (gi.isAlreadyMovedAtLeastOnceInThisGame){
			return;
		}
		GameItem Rook_Right = null;
		for (int i = 0; i < size_items_array; i++){
			if (blacks[i].type == GameItem.ItemType.Rook_b){
				String o = "" + blacks[i].item.getTag();				
				int yFrom = Integer.parseInt(""+o.charAt(0));
				int xFrom = Integer.parseInt(""+o.charAt(1));
				if (yFrom == 0 && xFrom == 7){
					if (!blacks[i].isAlreadyMovedAtLeastOnceInThisGame){
						Rook_Right = blacks[i];
						break;
					}
				}
			}
		}
		GameItem Rook_Left = null;
		for (int i = 0; i < size_items_array; i++){
			if (blacks[i].type == GameItem.ItemType.Rook_b){
				String o = "" + blacks[i].item.getTag();				
				int yFrom = Integer.parseInt(""+o.charAt(0));
				int xFrom = Integer.parseInt(""+o.charAt(1));
				if (yFrom == 0 && xFrom == 0){
					if (!blacks[i].isAlreadyMovedAtLeastOnceInThisGame){
						Rook_Left = blacks[i];
						break;
					}
				}
			}
		}
		if (Rook_Right != null){
			if (mappedBoard[0][5] == GameItem.ItemType.Empty && mappedBoard[0][6] == GameItem.ItemType.Empty){
				CastlingGoOption cgo = new CastlingGoOption();
				cgo.itemRook = Rook_Right;
				cgo.xFromRook = 7;
				cgo.yFromRook = 0;
				cgo.xToRook = 5;
				cgo.yToRook = 0;
				cgo.itemKing = gi;
				cgo.xFromKing = 4;
				cgo.yFromKing = 0;
				cgo.xToKing = 6;
				cgo.yToKing = 0;
				castlingList.add(cgo);
				boardLegalPlaces[0][6] = true;
			}
		}
		if (Rook_Left != null){
			if (mappedBoard[0][1] == GameItem.ItemType.Empty && mappedBoard[0][2] == GameItem.ItemType.Empty && mappedBoard[0][3] == GameItem.ItemType.Empty){
				CastlingGoOption cgo = new CastlingGoOption();
				cgo.itemRook = Rook_Left;
				cgo.xFromRook = 0;
				cgo.yFromRook = 0;
				cgo.xToRook = 3;
				cgo.yToRook = 0;
				cgo.itemKing = gi;
				cgo.xFromKing = 4;
				cgo.yFromKing = 0;
				cgo.xToKing = 2;
				cgo.yToKing = 0;
				castlingList.add(cgo);
				boardLegalPlaces[0][2] = true;
			}
		}
	}
}
/**
 * Offers the capture of a pawn that has just made a double step: a pawn one column beside it on
 * the same row gets the square behind it. Example: a black pawn went from (1, 3) to (3, 3), and a
 * white pawn on (3, 4) is one column away on row 3, so (2, 3) is marked and yHakaa 2, xHakaa 3 are
 * stored. Row 4 is the case of a white pawn that went to row 4, with target row 5. This needs
 * pawnWent2Steps to be set.
 */
private void getHakaaDerechHilucho(GameItem gi){
	String o = "" + gi.item.getTag();
	int yFrom = Integer.parseInt(""+o.charAt(0));
	int xFrom = Integer.parseInt(""+o.charAt(1));
	int hefreshXs = xFrom - pawnWent2Steps.currentX;
	if (hefreshXs < 0)
		hefreshXs *= -1;
	if (hefreshXs == 1 && yFrom == pawnWent2Steps.currentY){
		if (yFrom == 3){
			boardLegalPlaces[2][pawnWent2Steps.currentX] = true;
			isHakaaDerechHilucho = true;
			xHakaa = pawnWent2Steps.currentX;
			yHakaa = 2;
		}
		if (yFrom == 4){
			boardLegalPlaces[5][pawnWent2Steps.currentX] = true;
			isHakaaDerechHilucho = true;
			xHakaa = pawnWent2Steps.currentX;
			yHakaa = 5;
		}
	}
}
public boolean isThereALegalPlaceToMove(){
	boolean b = false;
	for (int i = 0; i < 8; i++)
		for (int j = 0; j < 8; j++){
			if (boardLegalPlaces[i][j]){
				b = true;
				return b;
			}
		}
	return b;
}
/**
 * Fills boardLegalPlaces for gi with the same steps as a tap in onTouch, glow included, so
 * checkIfPat judges exactly the moves a player would be offered.
 */
public void getUpdatedBoardLegalPlaces(GameItem gi){
	
	if (!isKingInDanger){
		checkWhereCanPutFromGoList(gi.item);
		if (gi.type == GameItem.ItemType.King_w || gi.type == GameItem.ItemType.King_b){
			getCastlingList(gi);
		}
		if (gi.type == GameItem.ItemType.Pawn_w || gi.type == GameItem.ItemType.Pawn_b){
			try{
				if (pawnWent2Steps.item != null && pawnWent2Steps != null){
					getHakaaDerechHilucho(gi);
				}
			}catch (Exception e){}
		}
		checkIfThereIsStepsThatEnteringTheKingIntoDanger(gi.item);
		glowLegalPlaces();
	}
	else{
		checkKingDefenceLegalSteps(gi.item);
	}
}
	 /**
	  * Runs when the promotion dialog closes, after it has set the chosen piece. The turn goes back
	  * to the promoting side and changeTurn runs again, so the position is judged with the new
	  * piece, its moves are in the go list, and the computer replies to it.
	  */
	 DialogInterface.OnDismissListener promotionChosen = new DialogInterface.OnDismissListener() {
		 @Override
		 public void onDismiss(DialogInterface dialog){
			 isPromotionPending = false;
			 turn = (turn == 'w') ? 'b' : 'w';
			 changeTurn();
		 }
	 };
	 /**
	  * Handles taps on squares in two steps. A tap on a piece of the side to move selects it and
	  * marks its legal targets; a later tap elsewhere moves the selection there if that square is
	  * marked. Only ACTION_DOWN is handled and consumed.
	  */
	 @Override
		public boolean onTouch(View v, MotionEvent event) {
		 if (event.getAction() == MotionEvent.ACTION_DOWN){
			 	String o;
			 	boolean isTouchedImageView = false;
			 	final char myChar = turn;
			 	try { 
			 		o = "" + v.getTag();
			 		int i1 = Integer.parseInt(""+o.charAt(0));
					int j1 = Integer.parseInt(""+o.charAt(1));
					mapTheBoard();
					if ((myChar == 'w' && isItemWhite(mappedBoard[i1][j1])) || (myChar == 'b' && isItemBlack(mappedBoard[i1][j1]))){
						LinearLayout from = (LinearLayout) v;	 
					   		ImageView gotView = (ImageView) from.getChildAt(0);
					   		if (gotView != null){
					   			isTouchedImageView = true;
					   			resetColor();
					   			// The double-step capture flag is cleared for each new selection;
					   			// getHakaaDerechHilucho sets it again only for this pawn.
					   			isHakaaDerechHilucho = false;
					   			if (!isKingInDanger){
									checkWhereCanPutFromGoList(gotView);
									GameItem gi = getGameItemByView(gotView);
									if (gi.type == GameItem.ItemType.King_w || gi.type == GameItem.ItemType.King_b){
										getCastlingList(gi);
									}
									if (gi.type == GameItem.ItemType.Pawn_w || gi.type == GameItem.ItemType.Pawn_b){
										try{
										if (pawnWent2Steps.item != null)
										   getHakaaDerechHilucho(gi);
										}catch (Exception e){}
									}
									checkIfThereIsStepsThatEnteringTheKingIntoDanger(gotView);
									glowLegalPlaces();
								}
								else{
										checkKingDefenceLegalSteps(gotView);
								}
							}
							
							iFrom = i1;
							jFrom = j1;
							iv_Saved = gotView;
					
					}
					
				}
			 	catch(Exception e){}
			    // isTouchedImageView keeps the selecting tap from also counting as a destination;
			    // a tap on another own piece just reselects.
			    if (iv_Saved != null && !isTouchedImageView){
			 		try{
			    	o = "" + v.getTag();
			 		int iTo = Integer.parseInt(""+o.charAt(0));
					int jTo = Integer.parseInt(""+o.charAt(1));
					boolean bLegal = false;
					mapTheBoard();
					GameItem.ItemType type = mappedBoard[iFrom][jFrom];
					try{
					if (boardLegalPlaces[iTo][jTo])
						bLegal = true;
					}catch (Exception e){}
					if (bLegal){
							
							LinearLayout to = (LinearLayout) v;
							// Saved before the move, so Undo reloads the position from before this
							// move and before the computer's reply.
							saveGameState();
							final GameItem g = getGameItemByView(iv_Saved);
							// The promotion dialog opens 500 ms later, after onDragExecute and
							// changeTurn have run; isPromotionPending keeps the computer from
							// moving in between.
							if (iTo == 0 && g.type == GameItem.ItemType.Pawn_w){
								isPromotionPending = true;
								try{
									Handler handler = new Handler();
					    			handler.postDelayed(new Runnable() {
					    			    @Override
					    			    public void run() {
					    			    		DialogChooseItem myDialog = new DialogChooseItem(OnePlayerActivity.this, myChar,g);
					    			    		myDialog.setOnDismissListener(promotionChosen);
					    			    		myDialog.show();
					    			    		myDialog.getWindow().setBackgroundDrawableResource(R.color.translucent_black);
					    			    }
					    			 }, 500);
								}catch (Exception e){}
							}
							else if (iTo == 7 && g.type == GameItem.ItemType.Pawn_b){
								isPromotionPending = true;
								try{
									Handler handler = new Handler();
					    			handler.postDelayed(new Runnable() {
					    			    @Override
					    			    public void run() {
				    			    		   DialogChooseItem myDialog = new DialogChooseItem(OnePlayerActivity.this, myChar,g);
				    			    		   myDialog.setOnDismissListener(promotionChosen);
				    			    		   myDialog.show();
				    			    		  myDialog.getWindow().setBackgroundDrawableResource(R.color.translucent_black);
					    			    		
					    			    }
					    			 }, 500);
								}catch (Exception e){}
							}
							// moveObject gets the type read before the move, because onDragExecute
							// changes the board. myChar is the turn at tap time, since
							// changeTurn has flipped turn by then.
							onDragExecute(iv_Saved, to);
							moveObject(myChar,iTo,jTo,iFrom,jFrom,type);
						iv_Saved = null;
					}
			 	} catch(Exception e){}
			 }
			    return true;
			}
			else
				return false;
		}
		/**
		 * Animates the move just executed. The overlay gets the screen points of origin and
		 * target, each offset to centre a piece, and the piece on the target is hidden; 400 ms
		 * later every piece of the mover is shown again and the overlay hidden. Example: a 120 px
		 * square with 100 px pieces gives dX = (120 - 100) / 2 = 10.
		 */
		public void moveObject(final char myChar,int iTo, int jTo, int iFrom, int jFrom, GameItem.ItemType type){
			mapTheBoard();
	      	   	LinearLayout from = board[iFrom][jFrom];
	      	   	LinearLayout to = board[iTo][jTo];
	      	   	 int xTo,xFrom,yTo,yFrom;
	 	   		 int dX = to.getWidth() - objectWidth;
	 	   		 dX /= 2;
	 	   		 int dY = from.getHeight() - objectHeight;
	 	   		 dY /= 2;
	      	   
	      	   	to.getLocationOnScreen(screenLocation);
	 	   	     xTo = screenLocation[0] + dX;
	 	   		 yTo = screenLocation[1] + dY;
	      	   	 from.getLocationOnScreen(screenLocation);
	 		      	xFrom = screenLocation[0] + dX;
	 		     LinearLayout targetFrom = board[iFrom][jFrom];
	 		      	targetFrom.getLocationOnScreen(screenLocation);
	 		     	yFrom = screenLocation[1] + dY;
	 	ourDrawView.startMove(myChar,xFrom,yFrom,xTo,yTo,type);
	 	ourDrawView.setVisibility(View.VISIBLE);
	 	try{
	 	board[iTo][jTo].getChildAt(0).setVisibility(View.INVISIBLE);
	 	}catch (Exception e){}
	 	
	 	try{
    		Handler handler = new Handler();
    			handler.postDelayed(new Runnable() {
    			    @Override
    			    public void run() {
    			    	for (int i = 0; i < size_items_array; i++){
    			    		if (myChar == 'b')
    			    			blacks[i].item.setVisibility(View.VISIBLE);
    			    		else
    			    			whites[i].item.setVisibility(View.VISIBLE);	
    			    }
    			    	ourDrawView.setVisibility(View.INVISIBLE);
    			    }
    			 }, 400);
    		}catch (Exception e){}
	 	}
	 
	/**
	 * Rebuilds mappedBoard from the piece tags. Every square is first set to Empty, then each slot
	 * whose tag row is not 9 writes its type, so tag "64" sets mappedBoard[6][4]. Captured pieces
	 * and unused slots have tag "99" and are skipped.
	 */
	private void mapTheBoard(){
		for (int i = 0; i < 8; i++){
			for (int j = 0; j < 8; j++){
				mappedBoard[i][j] = GameItem.ItemType.Empty;
			}
		}
		for (int i = 0; i < size_items_array; i++){
			String o = "" + whites[i].item.getTag();				
			int y = Integer.parseInt(""+o.charAt(0));
			int x = Integer.parseInt(""+o.charAt(1));
			if (y != 9){
				if (whites[i].type != null)
				mappedBoard[y][x] = whites[i].type;
			}
			o = "" + blacks[i].item.getTag();				
			y = Integer.parseInt(""+o.charAt(0));
			x = Integer.parseInt(""+o.charAt(1));
			if (y != 9){
				if (blacks[i].type != null)
				mappedBoard[y][x] = blacks[i].type;
			}
		}
	}
	/**
	 * Finds the 64 square views by id, then gives each one this activity as touch listener and its
	 * "row column" tag, which onTouch, onDragExecute and the generators parse.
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
   		for (int i = 0; i < 8; i++){
   			for (int j = 0; j < 8; j++){
   				board[i][j].setOnTouchListener(this);
   				board[i][j].setTag(""+i+j);
   			}
   		}
   	}
	/**
	 * Repaints the checkerboard: a square whose row plus column is even gets bg_white, an odd one
	 * bg_black, so (0, 0) is light and (0, 1) dark. The computer's last move is then highlighted
	 * again when all four of its coordinates are set.
	 */
	public void resetColor(){
	   	   for (int i = 0; i < 8; i++){
	   		for (int j = 0; j < 8; j++){
	   			if (i % 2 == 0){
					if (j % 2 == 0){
						board[i][j].setBackgroundResource(R.drawable.bg_white);
					}
					else {
						board[i][j].setBackgroundResource(R.drawable.bg_black);
					}
				}
				else {
					if (j % 2 == 0){
						board[i][j].setBackgroundResource(R.drawable.bg_black);
					}
					else {
						board[i][j].setBackgroundResource(R.drawable.bg_white);
					}
				}
	   		}
	   	}
	   	if (computerGlow_y_to != -1 && computerGlow_x_to != -1 && computerGlow_y_from != -1 && computerGlow_x_from != -1){
	   		try{
				glowComputerMove(computerGlow_y_to, computerGlow_x_to);
				glowComputerMove(computerGlow_y_from, computerGlow_x_from);
			}catch (Exception e){}
	   	}
	   }
	/**
	 * Creates an interstitial that shows itself as soon as it reports loaded, and a smart banner
	 * added to adLayout with a request that registers test devices.
	 */
	private void admobFunction(){
		this.interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(INTERSTITIAL_UNIT_ID);
             
        interstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                interstitialAd.show();
            }
        });
        
        this.adView = new AdView(this);
        this.adView.setAdSize(AdSize.SMART_BANNER);
        this.adView.setAdUnitId(AD_UNIT_ID);
        
        LinearLayout layout = findViewById(R.id.adLayout);
        layout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder()
        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
        .addTestDevice(AD_UNIT_ID)       
        .build();
        adView.loadAd(adRequest);
	}
	//FOR BUTTONS:	
	public void btnUndoClicked(View v){
		loadGameState();
		 resetColor();
	}
	public void btnRateClicked(View v){
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        switch (which){
		        case DialogInterface.BUTTON_POSITIVE:
		        	// A market: URI opens the store page for this package; when no app handles it,
		        	// startActivity throws and the catch ignores it.
		        	String myUrl = "market://details?id="+getPackageName();
			    	Intent i=new Intent(Intent.ACTION_VIEW, Uri.parse(myUrl));
				    try{
				    startActivity(i);
				    }catch (Exception e){}
		            break;
		        case DialogInterface.BUTTON_NEGATIVE:
		           break;
		        }
		    }
		};
		new AlertDialog.Builder(this).
		setMessage("If you liked this application, we would be "
				+ "very happy if you will rate us at the market!").
				setPositiveButton("Rate", dialogClickListener)
		    .setNegativeButton("Cancel", dialogClickListener).show();
	}
	
	
	/**
	 * Uses the same path as after a finished game, without counting a result.
	 */
	public void btnNewClicked(View v){
		newGame();
	}
	/**
	 * Asks before leaving; on Yes the game is saved, so the next start resumes it.
	 */
	@Override
	public void onBackPressed(){
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        switch (which){
		        case DialogInterface.BUTTON_POSITIVE:
		        	saveGameState();
		    	    OnePlayerActivity.this.finish();
		            break;

		        case DialogInterface.BUTTON_NEGATIVE:
		           break;
		        }
		    }
		};
		new AlertDialog.Builder(this).setMessage("Are you sure do you want to exit?").setPositiveButton("Yes", dialogClickListener)
		    .setNegativeButton("No", dialogClickListener).show();
	
	}
	//FOR exit button:	
			public void btnExitClicked(View v){
				// The same confirmation and save as onBackPressed.
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(DialogInterface dialog, int which) {
				        switch (which){
				        case DialogInterface.BUTTON_POSITIVE:
				        	saveGameState();
				    	    OnePlayerActivity.this.finish();
				            break;

				        case DialogInterface.BUTTON_NEGATIVE:
				           break;
				        }
				    }
				};
				new AlertDialog.Builder(this).setMessage("Are you sure do you want to exit?").setPositiveButton("Yes", dialogClickListener)
				    .setNegativeButton("No", dialogClickListener).show();
			}
		
			/**
			 * Replaces whatever the container holds with a new AppBrain banner and requests an ad;
			 * the listener callbacks do nothing. The title, button, design and colour indexes are
			 * passed as they stand.
			 */
			private void loadAd() {
		        container.removeAllViews();  //remove previous ads
		        final AppBrainBanner banner = new AppBrainBanner(this);
		        banner.setBannerListener(new BannerListener() {
		                @Override
		                public void onAdRequestDone(boolean adShown) {
		                }
		                @Override
		                public void onClick() {
		                }
		            });
		        
		        banner.setTitleIndex(0);
		        banner.setButtonTextIndex(2);
		        banner.setDesign(2);
		        banner.setColors(3);
		        container.addView(banner);
		        banner.requestAd();
		    }
			/**
			 * Orders moves by descending score: g2 minus g1 is negative when g1 scores higher, so
			 * with scores 3 and 1 it returns 1 - 3 = -2 and g1 comes first. The scores come from
			 * small piece values, so the subtraction stays far from overflow.
			 */
			public class PointsComparator implements Comparator<GoOption> {
 			    @Override
 			    public int compare(GoOption g1, GoOption g2) {
 			        return g2.pointsForMovement - g1.pointsForMovement;
 			    }
 			}

}
