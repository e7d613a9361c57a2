/*
 * Screen that only calls the superclass onCreate and then sets R.layout.magnitude_murmur_m12 as
 * its content; it keeps no state.
 */
package com.mellaria.hygptcts.absurdityBeadob40;

import android.app.Activity;
import android.os.Bundle;

public class MagnitudeMurmurm12Activity extends Activity {

	/** @Type Overridden
	 * @param savedInstanceState
	 * @return void
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.magnitude_murmur_m12);
	}
}
