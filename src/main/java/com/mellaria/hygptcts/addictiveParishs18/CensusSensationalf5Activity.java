/*
 * Screen that only calls the superclass onCreate and then sets R.layout.census_sensational_f5 as
 * its content; it keeps no state.
 */
package com.mellaria.hygptcts.addictiveParishs18;

import android.app.Activity;
import android.os.Bundle;

public class CensusSensationalf5Activity extends Activity {

	/** @Type Overridden
	 * @param savedInstanceState
	 * @return void
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.census_sensational_f5);
	}
}
