/*
 * Activity base that reapplies the cont_light status bar color through StatusBarUtil after every
 * setContentView(int) call; subclasses can override setStatusBar.
 */
package net.quarelin.component;

import android.app.Activity;

import net.quarelin.hes.R;

public class CasBaseActivity extends Activity {
	
	
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		setStatusBar();
	}
	
	/**
	 * 设置状态栏颜色
	 */
	protected void setStatusBar(){
		StatusBarUtil.setColor(this, getResources().getColor(R.color.cont_light), 1);
	}
}
