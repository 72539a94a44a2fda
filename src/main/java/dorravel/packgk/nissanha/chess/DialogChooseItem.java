/*
 * Shows a full-screen picker of four piece buttons (bishop, rook, queen and knight) and turns the
 * given piece into the one tapped. The constructor stores the color and the target piece. onCreate
 * builds a row of buttons, using the user images when the color is 'w' and the computer images for
 * any other value. Each click handler rewrites the piece's type, image and points directly on the
 * caller's GameItem, then dismisses the dialog. Back is disabled, so tapping a button is the only
 * way the dialog closes.
 */
package dorravel.packgk.nissanha.chess;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import dorravel.packgk.nissanha.chess.GameItem.ItemType;

@SuppressLint("Instantiatable")
public class DialogChooseItem extends Dialog
{
	/**
	 * coolFormat indexes this by recursion depth, so one level of division by 1000 maps to each of
	 * the four suffixes.
	 */
	private static char[] suffixes = { 'k', 'm', 'b', 't' };
	EditText etName ;
	Typeface font;
	private String name;
	/**
	 * Shared holder of the piece image resources and square size used to build the buttons.
	 */
	Singletone s = Singletone.getClientInstance();
	boolean thereIsWinner = false;
	/**
	 * The piece whose type, image and points the chosen button overwrites in place.
	 */
	GameItem g;
	char color;


	/**
	 * _color 'w' selects the user image set and white types; any other char selects the computer
	 * set and black types.
	 */
	public DialogChooseItem(Context context,char _color,GameItem _g)
	{
		// set theme to your chooser
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		color = _color;
		g = _g;
	}


	public interface ReadyListener
	{
		public void ready(String width);
	}

	
	/**
	 * Left empty so Back cannot close the picker; the piece always ends up with one of the four
	 * new types.
	 */
	@Override
	public void onBackPressed()
	{
		//disable back press

	}


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LinearLayout ln_ver = new LinearLayout(getContext());
		ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		ln_ver.setLayoutParams(p);
		ln_ver.setOrientation(LinearLayout.VERTICAL);
		ln_ver.setGravity(Gravity.CENTER);
		setContentView(ln_ver);
		
		
		Button btnBishop = new Button(getContext());
		Button btnRook = new Button(getContext());
		Button btnQueen = new Button(getContext());
		Button btnKnight = new Button(getContext());

		if (color == 'w')
		{
			btnBishop.setBackgroundResource(s.userImageBishop); 
			btnRook.setBackgroundResource(s.userImageRook); 
			btnQueen.setBackgroundResource(s.userImageQueen); 
			btnKnight.setBackgroundResource(s.userImageKnight); 
		}
		else
		{
			btnBishop.setBackgroundResource(s.computerImageBishop); 
			btnRook.setBackgroundResource(s.computerImageRook); 
			btnQueen.setBackgroundResource(s.computerImageQueen); 
			btnKnight.setBackgroundResource(s.computerImageKnight); 
		}
		
		// Each button is one board square (objectWidth by objectHeight), so the four of them fill
		// the strip sized below exactly.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(s.objectWidth,s.objectHeight);
		params.gravity = Gravity.CENTER;
		
		LinearLayout ln2 = new LinearLayout(getContext());

		ln2.addView(btnBishop,params);
		ln2.addView(btnRook,params);
		ln2.addView(btnQueen,params);
		ln2.addView(btnKnight,params);
		
		FrameLayout f2 = new FrameLayout(getContext());
		f2.addView(ln2);
		
  		f2.setBackgroundColor(Color.YELLOW);
		// The width is four squares to match the four buttons in ln2, e.g. 80 px squares give a
		// 320 px yellow strip.
		ln_ver.addView(f2,s.objectWidth*4,s.objectHeight);
		
		// Type, image and points are all set together, so the piece's value stays consistent with
		// its new kind.
		btnQueen.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				if (color == 'w')
				{
					g.type = ItemType.Queen_w;
					g.item.setBackgroundResource(s.userImageQueen);
				}
				else
				{
					g.type = ItemType.Queen_b;
					g.item.setBackgroundResource(s.computerImageQueen);
				}
				// Values used here are 9 for a queen, 5 for a rook and 3 for a bishop or knight.
				g.points = 9;
				dismissMe();
			}
		});
		
		btnRook.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				if (color == 'w')
				{
					g.type = ItemType.Rook_w;
					g.item.setBackgroundResource(s.userImageRook);
				}
				else
				{
					g.type = ItemType.Rook_b;
					g.item.setBackgroundResource(s.computerImageRook);
				}
				g.points = 5;
				dismissMe();
			}
		});
		
		btnBishop.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				if (color == 'w')
				{
					g.type = ItemType.Bishop_w;
					g.item.setBackgroundResource(s.userImageBishop);
				}
				else
				{
					g.type = ItemType.Bishop_b;
					g.item.setBackgroundResource(s.computerImageBishop);
				}
				g.points = 3;
				dismissMe();
			}
		});
		
		btnKnight.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				if (color == 'w')
				{
					g.type = ItemType.Knight_w;
					g.item.setBackgroundResource(s.userImageKnight);
				}
				else
				{
					g.type = ItemType.Knight_b;
					g.item.setBackgroundResource(s.computerImageKnight);
				}
				g.points = 3;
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
	 * Shortens a number with a suffix (k, m, b, t), one level per recursion. For example, 1500
	 * gives 15 / 10.0 = 1.5, which is "1.5k". 999999 gives 999.9, above 99.9, so it becomes
	 * "999k". 1000000 gives 1000, recursing to "1m".
	 */
	private static String coolFormat(double n, int iteration)
	{
		// Truncates to hundreds and then divides by 10, giving thousands with one decimal cut
		// rather than rounded, e.g. 1590 gives 15 and then 1.5.
		double d = ((long) n / 100) / 10.0;
		boolean isRound = (d * 10) % 10 == 0;//true if the decimal part is equal to 0 (then it's trimmed anyway)
		return (d < 1000? //this determines the class, i.e. 'k', 'm' etc
				((d > 99.9 || isRound || (!isRound && d > 9.99)? //this decides whether to trim the decimals
						(int) d * 10 / 10 : d + "" // (int) d * 10 / 10 drops the decimal
						) + "" + suffixes[iteration])
						: coolFormat(d, iteration+1));

	}
      
}
