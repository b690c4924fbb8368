package com.selvevia.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceDialogFragmentCompat;

import com.selvevia.R;

import unnamed.SelveViaSettings;

/**
 * Dialog of the ladder layout preference: lets the user swap which side of the ladder shows back
 * and which shows lay; the preference holds the order, 0 for back on the left, 1 for lay on the
 * left. A swap goes to the settings screen as the fragment result "layoutSelectedResultKey".
 */
public class ToggleLadderDialogPreference extends PreferenceDialogFragmentCompat implements View.OnClickListener {
	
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
		if ( SelveViaSettings.getIntValue(0, getPreference().getKey()) == 0 ) {
			leftView.setBackgroundColor(Color.parseColor("#"+
			Integer.toHexString(requireContext().getColor(R.color.MyBackColor))));
			rightView.setBackgroundColor(Color.parseColor("#"+
			Integer.toHexString(requireContext().getColor(R.color.MyLayColor))));

			leftView.setText(R.string.BACK);
			rightView.setText(R.string.LAY);

		} else if ( 1 == SelveViaSettings.getIntValue(0, getPreference().getKey()) ) {
			leftView.setBackgroundColor(Color.parseColor("#"+
			Integer.toHexString(requireContext().getColor(R.color.MyLayColor))));
			rightView.setBackgroundColor(Color.parseColor("#"+
			Integer.toHexString(requireContext().getColor(R.color.MyBackColor))));
			leftView.setText(R.string.LAY);
			rightView.setText(R.string.BACK);
		}
	}

	@Override
	public void onClick(View view) {

		// Swap the back and lay sides and store the new order
		if ( view.getId() == R.id.textview_left || view.getId() == R.id.textview_right ) {
			// Both views toggle the same setting, so a tap on either side swaps the pair.
			if ( SelveViaSettings.getIntValue(0, getPreference().getKey()) == 0 ) {
				leftView.setBackgroundColor(Color.parseColor("#"+
				Integer.toHexString(requireContext().getColor(R.color.MyLayColor))));
				rightView.setBackgroundColor(Color.parseColor("#"+
				Integer.toHexString(requireContext().getColor(R.color.MyBackColor))));

				leftView.setText(R.string.LAY);
				rightView.setText(R.string.BACK);
				// The new order is stored after the views are updated, so the next bind shows the
				// same order.
				sendLayout(1);
			} else if ( 1 == SelveViaSettings.getIntValue(0, getPreference().getKey()) ) {
				leftView.setBackgroundColor(Color.parseColor("#"+
				Integer.toHexString(requireContext().getColor(R.color.MyBackColor))));

				rightView.setBackgroundColor(Color.parseColor("#"+
				Integer.toHexString(requireContext().getColor(R.color.MyLayColor))));

				leftView.setText(R.string.BACK);
				rightView.setText(R.string.LAY);

				sendLayout(0);
			}
		}
	}

	/** Hands the chosen order to the settings screen, which stores it. */
	public final void sendLayout(int layout) {
		Bundle result = new Bundle();
		result.putInt("layoutSelectedKey", layout);
		getParentFragmentManager().setFragmentResult("layoutSelectedResultKey", result);
	}

	@Override
	public void onDialogClosed(boolean positiveResult) {
		// Every tap has already handed its order on; closing leaves nothing to store.
	}

	public ToggleLadderDialogPreference() {
		super();
	}

}
