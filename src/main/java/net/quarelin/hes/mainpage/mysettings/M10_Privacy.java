package net.quarelin.hes.mainpage.mysettings;

import android.os.Bundle;
import android.view.View;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.R;

/**
 * 隐私政策：首次使用时和从“我的”页面打开，阅读后点同意返回。
 */
public class M10_Privacy extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m10_privacy);
		initTitlebar(this, getString(R.string.privacy_title), false);
		findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
