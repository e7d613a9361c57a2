/*
 * Screen that only calls the superclass onCreate and then sets R.layout.showcase_pending_m12 as
 * its content; it keeps no state.
 */
package com.mellaria.hygptcts.addictiveParishs18;

import android.app.Activity;
import android.os.Bundle;

public class ShowcasePendingm12Activity extends Activity {

	/** @Type Overridden
	 * @param savedInstanceState
	 * @return void
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showcase_pending_m12);
	}
}
