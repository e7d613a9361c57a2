/*
 * Screen whose onCreate calls the superclass and then shows R.layout.snatch_tropic_c2 as its whole
 * view, with no state.
 */
package com.mellaria.hygptcts.absurdityBeadob40;

import android.app.Activity;
import android.os.Bundle;

public class SnatchTropicc2Activity extends Activity {

	/** @Type Overridden
	 * @param savedInstanceState
	 * @return void
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.snatch_tropic_c2);
	}
}
