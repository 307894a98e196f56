/*
 * Base layout whose methods do nothing by default: the SetrunnableUi variants are empty,
 * validateInfo always returns true and retrieveForm returns an empty string, so a subclass
 * overrides only what it needs.
 */
package net.quarelin.hes.files.t00;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class Paternal_LinearLayout extends LinearLayout {
	public Paternal_LinearLayout(Context context) {
		super(context);
	}

	public void SetrunnableUi(String DJH) {}

public void SetrunnableUi(String DJH,String BDH) {}

public void SetrunnableUi_Bd(String BLH) {
}

public void SetrunnableUi_JD(String YCF_ID, String DKBH) {};

	public boolean validateInfo(ScrollView scrollView, LinearLayout layout_main) {
		return true;
	}

	public String retrieveForm(){
		return "";
	};



}
