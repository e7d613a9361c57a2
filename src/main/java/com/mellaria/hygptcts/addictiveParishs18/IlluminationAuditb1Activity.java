package com.mellaria.hygptcts.addictiveParishs18;

import android.app.Activity;
import android.os.Bundle;

/** 
 * @Type com.mellaria.hygptcts.addictiveParishs18<br/>
 * classname: IlluminationAuditb1Activity<br/>
 */
public class IlluminationAuditb1Activity extends Activity {

	/** @Type Overridden
	 * @param savedInstanceState
	 * @return void
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate must run before setContentView; after that the activity only shows its
		// static layout and keeps no state.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.illumination_audit_b1);
	}
}
