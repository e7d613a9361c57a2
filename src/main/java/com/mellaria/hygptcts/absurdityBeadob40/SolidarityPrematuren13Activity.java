/*
 * Screen that only calls the superclass onCreate and then sets R.layout.solidarity_premature_n13
 * as its content; it keeps no state.
 */
package com.mellaria.hygptcts.absurdityBeadob40;

import android.app.Activity;
import android.os.Bundle;

public class SolidarityPrematuren13Activity extends Activity {

	/** @Type Overridden
	 * @param savedInstanceState
	 * @return void
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.solidarity_premature_n13);
	}
}
