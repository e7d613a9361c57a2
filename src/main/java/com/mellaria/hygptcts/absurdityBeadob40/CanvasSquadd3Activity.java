/*
 * Screen whose onCreate calls the superclass and then shows R.layout.canvas_squad_d3 as its whole
 * view, with no state.
 */
package com.mellaria.hygptcts.absurdityBeadob40;

import android.app.Activity;
import android.os.Bundle;

public class CanvasSquadd3Activity extends Activity {

	/** @Type Overridden
	 * @param savedInstanceState
	 * @return void
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.canvas_squad_d3);
	}
}
