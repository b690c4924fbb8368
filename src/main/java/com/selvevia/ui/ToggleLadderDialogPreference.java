package com.selvevia.ui;

import android.graphics.Color;
import android.preference.DialogPreference;
import android.view.View;
import android.widget.TextView;

import com.selvevia.R;

import prefs.Settings;

import utils.UiUtils;

/**
 * Lets the user swap which side of the ladder shows back and which shows lay; the "stop" setting
 * holds the order, 0 for back on the left, 1 for lay on the left.
 */
public class ToggleLadderDialogPreference extends DialogPreference implements View.OnClickListener {
	
	public TextView leftView;
	public TextView rightView;


	@Override
	public void onBindDialogView(View view) {
		super.onBindDialogView(view);

		leftView = ( TextView ) view.findViewById(R.id.textview_left);
		rightView = ( TextView ) view.findViewById(R.id.textview_right);

		leftView.setOnClickListener(this);
		rightView.setOnClickListener(this);

		// Any value other than 0 or 1 leaves the views as the layout defines them.
		if ( Settings.getInt(null, "stop", 0) == 0 ) {
			leftView.setBackgroundColor(Color.parseColor("#"+
			UiUtils.hexColor(null, R.color.MyBackColor)));
			rightView.setBackgroundColor(Color.parseColor("#"+
			UiUtils.hexColor(null, R.color.MyLayColor)));

			leftView.setText(R.string.BACK);
			rightView.setText(R.string.LAY);

		} else if ( 1 == Settings.getInt(null, "stop", 0) ) {
			leftView.setBackgroundColor(Color.parseColor("#"+
			UiUtils.hexColor(null, R.color.MyLayColor)));
			rightView.setBackgroundColor(Color.parseColor("#"+
			UiUtils.hexColor(null, R.color.MyBackColor)));
			leftView.setText(R.string.LAY);
			rightView.setText(R.string.BACK);
		}
	}

	@Override
	public void onClick(View view) {

		// Swap the back and lay sides and store the new order
		if ( view.getId() == R.id.textview_left || view.getId() == R.id.textview_right ) {
			// Both views toggle the same setting, so a tap on either side swaps the pair.
			if ( Settings.getInt(null, "stop", 0) == 0 ) {
				leftView.setBackgroundColor(Color.parseColor("#"+
				UiUtils.hexColor(null, R.color.MyLayColor)));
				rightView.setBackgroundColor(Color.parseColor("#"+
				UiUtils.hexColor(null, R.color.MyBackColor)));

				leftView.setText(R.string.LAY);
				rightView.setText(R.string.BACK);
				// The new order is stored after the views are updated, so the next bind shows the
				// same order.
				Settings.putInt(null, "stop", 1);
				throw null;
			} else if ( 1 == Settings.getInt(null, "stop", 0) ) {
				leftView.setBackgroundColor(Color.parseColor("#"+
				UiUtils.hexColor(null, R.color.MyBackColor)));

				rightView.setBackgroundColor(Color.parseColor("#"+
				UiUtils.hexColor(null, R.color.MyLayColor)));

				leftView.setText(R.string.BACK);
				rightView.setText(R.string.LAY);

				Settings.putInt(null, "stop", 0);
				throw null;
			}
		}
	}

	protected ToggleLadderDialogPreference() {
		super(null);
	}

}
