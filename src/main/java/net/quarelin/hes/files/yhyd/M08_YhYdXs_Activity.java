/*
 * Sets the m08_yhydxs_activity layout and a title bar showing the yhyd_cx string, with no data
 * loading of its own.
 */
package net.quarelin.hes.files.yhyd;

import android.os.Bundle;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.R;

public class M08_YhYdXs_Activity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m08_yhydxs_activity);

		initTitlebar(this, getString(R.string.yhyd_cx), false);

	}

}
