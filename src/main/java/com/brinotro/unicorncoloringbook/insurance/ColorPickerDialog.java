/*
 * Shows a color picker dialog over a DrawingActivity. Two GradientViews are linked, and the bottom
 * one reports each picked color into selectedColor and a preview label. OK stores that color in
 * shared preferences under the given key, while Cancel closes without writing. When the activity
 * is in Pipette mode, OK also switches it to Fill mode and resets the pipette and fill buttons.
 * The constructor shows the dialog itself, so constructing it is enough to display it.
 */
package com.brinotro.unicorncoloringbook.insurance;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class ColorPickerDialog extends Dialog 
    {
        SharedPreferences prefs;
        String prefString;

        /**
         * Set by the bottom gradient's listener even if the dialog is later cancelled, so
         * GetSelectedColor returns the last color picked, which may not be the saved one.
         */
        public int selectedColor;
        private DrawingActivity drawingActivity;
        public int GetSelectedColor()
        {
                return selectedColor;
        }
        
    public ColorPickerDialog(Context context, int color, SharedPreferences prefs,String prefString) 
    {
    	super(context);
        this.prefs = prefs;
        this.prefString = prefString;
        selectedColor = color;
        // The context must be a DrawingActivity, or this cast throws ClassCastException.
        drawingActivity = (DrawingActivity) context;
        Typeface tf=Typeface.createFromAsset(context.getAssets(), "fonts/Charcoal.otf");
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.color_picker);
        show();

        // Dimming is applied to the already shown window; 0.8 darkens the screen behind the dialog
        // strongly, where 0 would leave it undimmed.
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        
        final TextView mTextView = (TextView) findViewById(R.id.color);
        mTextView.setTypeface(tf);

        
        ImageView Ok = (ImageView)findViewById(R.id.Ok);
        ImageView Cancel = (ImageView)findViewById(R.id.Cancel);
        
        
        GradientView mTop = (GradientView) findViewById(R.id.top);
        GradientView mBottom = (GradientView) findViewById(R.id.bottom);


        mBottom.setColor(color);
        mTop.setBrightnessGradientView(mBottom);
        

        mBottom.setOnColorChangedListener(new GradientView.OnColorChangedListener() {
            @SuppressLint("NewApi")
			@Override
            public void onColorChanged(GradientView observable, int color) {
    			selectedColor = color;				
    			mTextView.setBackgroundColor(selectedColor);
            }

        });
        
        mTop.setColor(color);

        Cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Global.PlayClickSound();
				dismiss();
			}
        });

        
        
        Ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Global.PlayClickSound();
				// pure black is replaced by a near-black value
				if(selectedColor==Color.BLACK){
					// Color.BLACK is 0xff000000 and is saved as 0xff010101, so this dialog never
					// stores exactly Color.BLACK.
					selectedColor=Color.parseColor("#ff010101");
				}
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt(prefString,selectedColor);
				editor.commit();
				// Leaving Pipette mode hides its preview, scales the pipette button down to
				// btnScaleAnimLow and brings the fill button back to full size.
				if(drawingActivity.mode == DrawingActivity.ModeEnum.Pipette)
				{
					drawingActivity.pipettePreview.setVisibility(View.INVISIBLE);
					drawingActivity.pipetteBtn.animate().scaleX(drawingActivity.btnScaleAnimLow).scaleY(drawingActivity.btnScaleAnimLow);
					drawingActivity.mode = DrawingActivity.ModeEnum.Fill;
					drawingActivity.fillBtn.animate().scaleX(1.0f).scaleY(1.0f);
				}
				dismiss();

			}
        });


    }   
    
    }
