/*
 * Debug screen that lists every tunable animation value held by the settings singleton, showing
 * each key's stored and default values beside an edit box tagged with that key. The set button
 * reads each box and writes the non-empty ones back through the setter for that value's type. The
 * revert button resets all values to their defaults. Both buttons then end the activity with
 * result code 2 and the launching intent. Rows are built in onCreate before the inflated scroll
 * view becomes the content view.
 */
package com.amazon.tv.launcher.util;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amazon.tv.LauncherLibrarySettings;
import com.amazon.tv.activity.ActivityBase;
import com.amazon.tv.launcher.Navigator;
import com.amazon.tv.launcher.R;

public class AnimationControlActivity extends ActivityBase {

    private ScrollView mScrollView;
    private LinearLayout mMainView;
    
    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        Navigator.hide(this);
        
        // Inflated without a parent; it is attached by setContentView at the end of onCreate.
        mScrollView = (ScrollView) getLayoutInflater().inflate( R.layout.debug_animation_control, null );
        mMainView = (LinearLayout) mScrollView.findViewById( R.id.animation_control_container );
        
        Button setTimesButton = (Button) mScrollView.findViewById( R.id.set_custom_button );
        setTimesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // Each key's box is looked up by its tag, and an empty box leaves that value
                // unchanged.
                for(String key : LauncherLibrarySettings.getInstance().getAnimIntKeys()) {
                    setAnimationInt( key );
                }
                for(String key : LauncherLibrarySettings.getInstance().getAnimFloatKeys()) {
                    setAnimationFloat( key );
                }
                for(String key : LauncherLibrarySettings.getInstance().getAnimPixelKeys()) {
                    setAnimationDP( key );
                }
                for(String key : LauncherLibrarySettings.getInstance().getAnimFontPixelKeys()) {
                    setAnimationSP( key );
                }
                // Finishes rather than relaunching; the caller sees result code 2.
                AnimationControlActivity.this.restart();
            }
        });
        Button revertDefaultButton = (Button) mScrollView.findViewById( R.id.revert_default_button );
        revertDefaultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                LauncherLibrarySettings.getInstance().resetAnimToDefaultValues();
                 AnimationControlActivity.this.restart();
            }
        });
        

        // Values are passed as Number, so one method builds rows for both integer and float kinds.
        for(String key : LauncherLibrarySettings.getInstance().getAnimIntKeys()) {
            addControlView( key, LauncherLibrarySettings.getInstance().getAnimInt( key ), LauncherLibrarySettings.getInstance().getAnimIntDefault( key ) );
        }
        for(String key : LauncherLibrarySettings.getInstance().getAnimFloatKeys()) {
            addControlView( key, LauncherLibrarySettings.getInstance().getAnimFloat( key ), LauncherLibrarySettings.getInstance().getAnimFloatDefault( key ) );
        }
        for(String key : LauncherLibrarySettings.getInstance().getAnimDPKeys()) {
            addControlView( key, LauncherLibrarySettings.getInstance().getAnimDP( key, this ), LauncherLibrarySettings.getInstance().getAnimDpDefault( key, this ) );
        }
        for(String key : LauncherLibrarySettings.getInstance().getAnimSPKeys()) {
            addControlView( key, LauncherLibrarySettings.getInstance().getAnimSP( key, this ), LauncherLibrarySettings.getInstance().getAnimSpDefault( key, this ) );
        }

        setContentView( mScrollView );
    }
    
    private void addControlView( String key, Number storedValue, Number defaultVal ) {
        // If the layout has no container, no rows are added and the buttons still work on an empty
        // set of boxes.
        if (mMainView != null) {
            LinearLayout itemLL = new LinearLayout(this);
            itemLL.setOrientation(LinearLayout.HORIZONTAL);

            mMainView.addView(itemLL);

            TextView textView = new TextView( this );
            //  "_" -> " "    and "(stored, default)"
            String label = key.replaceAll( "_", " "  );
            // For example, key "Customers_Also_Watched_Scroll_Duration_(ms)" with stored 300 and
            // default 250 shows "Customers Also Watched Scroll Duration (ms) (300, 250)".
            label = label + " (" + storedValue + ", " + defaultVal + ")";
            textView.setText( label );
            itemLL.addView( textView );

            EditText editText = new EditText( this );
            // The key is the tag so getNewValue can find this box later with findViewWithTag.
            editText.setTag( key );
            editText.setMinimumWidth( 100 );
            itemLL.addView( editText );
        }
    }
    
    private String getNewValue( String key ) {
        EditText enteredVal = (EditText) mScrollView.findViewWithTag( key );
        return enteredVal.getText().toString();   
    }
    private void setAnimationInt( String intKey ) {
        String newVal = getNewValue( intKey );
        if( !newVal.equals( "" ) ) {
            // A decimal entered for an integer key is truncated: "12.7" parses to 12.7f and is
            // stored as 12, while text that is not a number makes valueOf throw
            // NumberFormatException.
            if( newVal.contains(".")) {
                float val = Float.valueOf( newVal );
                LauncherLibrarySettings.getInstance().setAnimInt( intKey, (int) val );
            } else {
                LauncherLibrarySettings.getInstance().setAnimInt( intKey,  Integer.valueOf( newVal ));
            }
        }
    }
    private void setAnimationFloat( String intKey ) {
        String newVal = getNewValue( intKey );
        if( !newVal.equals( "" ) ) {
            LauncherLibrarySettings.getInstance().setAnimFloat( intKey, Float.valueOf( newVal ));
        }
    }
    private void setAnimationDP( String intKey ) {
        String newVal = getNewValue( intKey );
        if( !newVal.equals( "" ) ) {
            LauncherLibrarySettings.getInstance().setAnimDP( intKey, Float.valueOf( newVal ), this );
        }
    }
    private void setAnimationSP( String intKey ) {
        String newVal = getNewValue( intKey );
        if( !newVal.equals( "" ) ) {
            LauncherLibrarySettings.getInstance().setAnimSP( intKey, Float.valueOf( newVal ), this );
        }
    }
    private void restart() {
        Intent returnIntent = getIntent();
        // Returns the activity's own launching intent with the result code.
        setResult(2, returnIntent );
        finish();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
