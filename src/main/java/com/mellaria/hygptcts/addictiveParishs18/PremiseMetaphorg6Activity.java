/*
 * Screen that only calls the superclass onCreate and then sets R.layout.premise_metaphor_g6 as its
 * content; it keeps no state.
 */
package com.mellaria.hygptcts.addictiveParishs18;

import android.app.Activity;
import android.os.Bundle;

public class PremiseMetaphorg6Activity extends Activity {

	/** @Type Overridden
	 * @param savedInstanceState
	 * @return void
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.premise_metaphor_g6);
	}
}
