/*
 * Menu activity whose two rows each start another activity; the symbology row maps the stored
 * scanner type number through a fixed array to one of four screen classes.
 */
package com.brilavik.PMSync.BarcodeScan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brilavik.PMSync.BarcodeScan.N4313.N4313_Symbologies;
import com.brilavik.PMSync.BarcodeScan.SE4710.SE4710_Symbologies;
import com.brilavik.PMSync.BarcodeScan.SE655.SE655_Symbologies;
import com.brilavik.PMSync.BarcodeScan.SE965.SE965_Symbologies;
import com.brilavik.PMSync.BarcodeScan.ScanOptions.Scan_Options;
import com.brilavik.PMSync.MemberVariable.PMSyncMemberVariable;
import com.prirolia.digiscan.R;

/**
 * Scan settings menu. "Symbologies" opens the symbology list of the scanner type SettingsMain
 * stored in PMSyncMemberVariable.GetScannerType (0 N4313, 1 SE965, 2 SE655, 3 SE4710);
 * "Scan Options" opens Scan_Options.
 */
public class ScansettingMainActivity extends Activity {
	/**
	 * Indexed by scanner type, so the order must match the type numbers, and a new type needs its
	 * class at its own index.
	 */
	private static final Class<?>[] SYMBOLOGIES = {
		N4313_Symbologies.class, SE965_Symbologies.class, SE655_Symbologies.class, SE4710_Symbologies.class
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scansetting_main);
		setTitle("Scan Setting");

		findViewById(R.id.scansetting_tsymbologies).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Read on every tap, so a type stored after onCreate is still used.
				int type = PMSyncMemberVariable.GetScannerType;
				// A negative or too large type does nothing instead of throwing
				// ArrayIndexOutOfBoundsException.
				if (type >= 0 && type < SYMBOLOGIES.length)
					startActivity(new Intent(ScansettingMainActivity.this, SYMBOLOGIES[type]));
			}
		});
		findViewById(R.id.scansetting_tscanoptions).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(ScansettingMainActivity.this, Scan_Options.class));
			}
		});
	}
}
