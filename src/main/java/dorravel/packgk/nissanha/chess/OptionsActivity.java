/*
 * Options screen that keeps sound, difficulty and two colour choices in the "MyPrefs"
 * SharedPreferences. onCreate loads sound and level into the shared Singletone and shows them on a
 * checkbox and four radio buttons. After that, each tap writes straight back to the preferences
 * file. There are two groups of four colour checkboxes, up and down, and each group acts like a
 * radio group. The chosen colour is stored as a code from 1 to 4 under "UpColorKey" or
 * "DownColorKey", and the handlers stop one colour being checked in both groups. Every handler
 * reads fields that onCreate binds with findViewById, so they rely on onCreate having run first.
 */
package dorravel.packgk.nissanha.chess;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;

public class OptionsActivity extends Activity {

    // Singletone 'class'
    Singletone s = Singletone.getClientInstance();

    // The sound checkbox
    CheckBox cbSoundOn;

    // The 4 radio buttons
    RadioButton rb1;
    RadioButton rb2;
    RadioButton rb3;
    RadioButton rb4;

    /**
     * Up-group colour boxes; when one is checked, its handler unchecks the other three and stores
     * black 1, green 2, red 3 or orange 4.
     */
    CheckBox cbBlackUp;
    CheckBox cbRedUp;
    CheckBox cbGreenUp;
    CheckBox cbOrangeUp;

    /**
     * Down-group colour boxes, kept exclusive in the same way and using the same codes.
     */
    CheckBox cbBlackDown;
    CheckBox cbRedDown;
    CheckBox cbGreenDown;
    CheckBox cbOrangeDown;

    /**
     * btnUpKing and btnDownKing get the black king image as background when black is picked for
     * their group.
     */
    Button btnUp;
    Button btnUpKing;
    Button btnDown;
    Button btnDownKing;

    /**
     * Copies the checkbox state into s.isSoundOn, which Sounds checks before each play, and saves
     * it under "SoundOnKey" so onCreate can restore it.
     */
    public void soundOnClicked(View v) {

        if (cbSoundOn.isChecked()) {
            s.isSoundOn = true;

            // Store the current sound status in SharedPreferences
            SharedPreferences settings = getSharedPreferences(
                    "MyPrefs", MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("SoundOnKey", true);
            // commit writes synchronously, so the value is on disk before the handler returns.
            editor.commit();

        } else {
            s.isSoundOn = false;

            // Store the current sound status in SharedPreferences
            SharedPreferences settings = getSharedPreferences(
                    "MyPrefs", MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("SoundOnKey", false);
            editor.commit();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_options);

        cbSoundOn = findViewById(R.id.cb_sound_on);

        rb1 = findViewById(R.id.rb1_easy);
        rb2 = findViewById(R.id.rb2_medium);
        rb3 = findViewById(R.id.rb3_hard);
        rb4 = findViewById(R.id.rb4_expert);

        cbBlackUp = findViewById(R.id.cb_black_up);
        cbBlackDown = findViewById(R.id.cb_black_down);

        cbOrangeUp = findViewById(R.id.cb_orange_up);
        cbOrangeDown = findViewById(R.id.cb_orange_down);

        cbGreenUp = findViewById(R.id.cb_green_up);
        cbGreenDown = findViewById(R.id.cb_green_down);

        cbRedUp = findViewById(R.id.cb_red_up);
        cbRedDown = findViewById(R.id.cb_red_down);

        btnUp = findViewById(R.id.btn_up);
        btnUpKing = findViewById(R.id.btn_up_king);
        btnDown = findViewById(R.id.btn_down);
        btnDownKing = findViewById(R.id.btn_down_king);

        // Determine the model's sound status
        SharedPreferences sharedpreferences = getSharedPreferences(
                "MyPrefs", MODE_PRIVATE);

        // If no value is stored, the singleton keeps its current value (true when first created),
        // so the default given to getBoolean is never used.
        if (sharedpreferences.contains("SoundOnKey")) {
            s.isSoundOn = sharedpreferences.getBoolean("SoundOnKey",
                    true);
        }
        // The checkbox mirrors the in-memory value, not only the stored one.
        if (s.isSoundOn)
            cbSoundOn.setChecked(true);
        else
            cbSoundOn.setChecked(false);

        // If no "LevelKey" is stored, gameLevel keeps its singleton value, which is 0 on first
        // creation.
        if (sharedpreferences.contains("LevelKey")) {
            s.gameLevel = sharedpreferences.getInt("LevelKey", 0);
        }
        // Levels 1 to 4 each check one radio button; any other value, such as 0, leaves all four
        // unchecked.
        if (s.gameLevel == 1)
            rb1.setChecked(true);
        if (s.gameLevel == 2)
            rb2.setChecked(true);
        if (s.gameLevel == 3)
            rb3.setChecked(true);
        if (s.gameLevel == 4)
            rb4.setChecked(true);

    }

    /**
     * Saves level 1 under "LevelKey"; it does not set s.gameLevel, which onCreate loads from this
     * key.
     */
    public void rb1Clicked(View v) {
        // Store the selected level in SharedPreferences
        SharedPreferences settings = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("LevelKey", 1);
        editor.commit();
    }

    /**
     * Same as rb1Clicked, with level 2.
     */
    public void rb2Clicked(View v) {
        // Store the selected level in SharedPreferences
        SharedPreferences settings = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("LevelKey", 2);
        editor.commit();
    }

    /**
     * Same as rb1Clicked, with level 3.
     */
    public void rb3Clicked(View v) {
        // Store the selected level in SharedPreferences
        SharedPreferences settings = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("LevelKey", 3);
        editor.commit();
    }

    /**
     * Same as rb1Clicked, with level 4.
     */
    public void rb4Clicked(View v) {
        // Store the selected level in SharedPreferences
        SharedPreferences settings = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("LevelKey", 4);
        editor.commit();
    }

    /**
     * By the time this runs, the click has already toggled cbBlackUp. If black is already the down
     * colour, the tap is undone and nothing is stored. Otherwise, a newly checked box clears the
     * other up boxes, shows the black king on btnUpKing and stores 1. A tap that unchecked the box
     * re-checks it, so the chosen up colour cannot be cleared by tapping it again.
     */
    public void cb_black_up_Clicked(View v) {
        if (cbBlackDown.isChecked()) {
            cbBlackUp.setChecked(false);
            return;
        }

        if (cbBlackUp.isChecked()) {
            // Disable all the others up checkBoxes
            cbRedUp.setChecked(false);
            cbGreenUp.setChecked(false);
            cbOrangeUp.setChecked(false);
            btnUpKing.setBackgroundResource(R.drawable.z_black_king);
            commitUp(1);
        } else {
            cbBlackUp.setChecked(true);
            return;
        }

    }

    /**
     * Same rules as cb_black_up_Clicked for green, with code 2, but btnUpKing is left alone.
     * Example: with green down checked, tapping green up leaves it unchecked and UpColorKey
     * unchanged.
     */
    public void cb_green_up_Clicked(View v) {
        if (cbGreenDown.isChecked()) {
            cbGreenUp.setChecked(false);
            return;
        }

        if (cbGreenUp.isChecked()) {
            // Disable all the others up checkBoxes
            cbRedUp.setChecked(false);
            cbBlackUp.setChecked(false);
            cbOrangeUp.setChecked(false);
            commitUp(2);
        } else {
            cbGreenUp.setChecked(true);
            return;
        }
    }

    /**
     * Same rules as cb_green_up_Clicked, for red with code 3.
     */
    public void cb_red_up_Clicked(View v) {
        if (cbRedDown.isChecked()) {
            cbRedUp.setChecked(false);
            return;
        }

        if (cbRedUp.isChecked()) {
            // Disable all the others up checkBoxes
            cbGreenUp.setChecked(false);
            cbBlackUp.setChecked(false);
            cbOrangeUp.setChecked(false);
            commitUp(3);
        } else {
            cbRedUp.setChecked(true);
            return;
        }
    }

    /**
     * Same rules as cb_green_up_Clicked, for orange with code 4.
     */
    public void cb_orange_up_Clicked(View v) {
        if (cbOrangeDown.isChecked()) {
            cbOrangeUp.setChecked(false);
            return;
        }

        if (cbOrangeUp.isChecked()) {
            // Disable all the others up checkBoxes
            cbRedUp.setChecked(false);
            cbGreenUp.setChecked(false);
            cbBlackUp.setChecked(false);
            commitUp(4);
        } else {
            cbOrangeUp.setChecked(true);
            return;
        }
    }

    /**
     * Mirror of cb_black_up_Clicked for the down group. It does nothing if black is the up colour;
     * otherwise it clears the other down boxes, sets btnDownKing to the black king and stores 1
     * under DownColorKey.
     */
    public void cb_black_down_Clicked(View v) {
        if (cbBlackUp.isChecked()) {
            cbBlackDown.setChecked(false);
            return;
        }

        if (cbBlackDown.isChecked()) {
            // Disable all the others down checkBoxes
            cbRedDown.setChecked(false);
            cbGreenDown.setChecked(false);
            cbOrangeDown.setChecked(false);
            btnDownKing.setBackgroundResource(R.drawable.z_black_king);
            commitDown(1);
        } else {
            cbBlackDown.setChecked(true);
            return;
        }

    }

    /**
     * Down-group version of cb_green_up_Clicked: refused while green is the up colour, stores 2.
     */
    public void cb_green_down_Clicked(View v) {
        if (cbGreenUp.isChecked()) {
            cbGreenDown.setChecked(false);
            return;
        }

        if (cbGreenDown.isChecked()) {
            // Disable all the others down checkBoxes
            cbRedDown.setChecked(false);
            cbBlackDown.setChecked(false);
            cbOrangeDown.setChecked(false);
            commitDown(2);
        } else {
            cbGreenDown.setChecked(true);
            return;
        }
    }

    /**
     * Down-group version for red: refused while red is the up colour, stores 3.
     */
    public void cb_red_down_Clicked(View v) {
        if (cbRedUp.isChecked()) {
            cbRedDown.setChecked(false);
            return;
        }

        if (cbRedDown.isChecked()) {
            // Disable all the others down checkBoxes
            cbGreenDown.setChecked(false);
            cbBlackDown.setChecked(false);
            cbOrangeDown.setChecked(false);
            commitDown(3);
        } else {
            cbRedDown.setChecked(true);
            return;
        }
    }

    /**
     * Down-group version for orange: refused while orange is the up colour, stores 4.
     */
    public void cb_orange_down_Clicked(View v) {
        if (cbOrangeUp.isChecked()) {
            cbOrangeDown.setChecked(false);
            return;
        }

        if (cbOrangeDown.isChecked()) {
            // Disable all the others down checkBoxes
            cbRedDown.setChecked(false);
            cbGreenDown.setChecked(false);
            cbBlackDown.setChecked(false);
            commitDown(4);
        } else {
            cbOrangeDown.setChecked(true);
            return;
        }
    }

    /**
     * Stores the up colour code under "UpColorKey".
     */
    private void commitUp(int x) {
        // Callers pass only 1 to 4; a later call overwrites the earlier code.
        SharedPreferences settings = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("UpColorKey", x);
        editor.commit();
    }

    /**
     * Stores the down colour code under "DownColorKey".
     */
    private void commitDown(int x) {
        // Same as commitUp, with codes from the down-group handlers.
        SharedPreferences settings = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("DownColorKey", x);
        editor.commit();
    }

    /**
     * Nothing needs saving on exit, because each choice was committed when it was made.
     */
    public void btnExitClicked(View v) {
        finish();
    }
}
