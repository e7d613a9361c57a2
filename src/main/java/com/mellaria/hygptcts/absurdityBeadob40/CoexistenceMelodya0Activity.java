/*
 * Screen that only calls the superclass onCreate and then sets R.layout.coexistence_melody_a0 as
 * its content; it holds no fields and handles no input.
 */
package com.mellaria.hygptcts.absurdityBeadob40;

import android.app.Activity;
import android.os.Bundle;

/** 
 * classname: CoexistenceMelodya0Activity<br/>
 */
public class CoexistenceMelodya0Activity extends Activity {

	/** @Type Overridden
	 * @param savedInstanceState
	 * @return void
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coexistence_melody_a0);
	}
}
