/*
 * Builds a three-tab page: three text labels above a ViewPager of three child fragments, with an
 * image cursor under the labels that slides to the selected tab. initImageView measures the screen
 * and the cursor bitmap to set offset and lineWidth. initViews wires the labels and fills
 * mFragmentList, and only then are the adapter and the page listener attached. Swipes and clicks
 * on another label both end in onPageSelected, which animates the cursor from current_index to the
 * new page and restyles the labels.
 */
package net.quarelin.hes.mainpage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import net.quarelin.component.BaseFragment;
import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.channel_fragment_add.One_channel_Fragment;
import net.quarelin.hes.mainpage.channel_fragment_add.Three_channel_Fragment;
import net.quarelin.hes.mainpage.channel_fragment_add.Two_channel_Fragment;

public class Fragment_Channel extends BaseFragment implements View.OnClickListener {

	/**
	 * 标签个数
	 */
	private final static int TAB_COUNT = 3;
	/**
	 * 游标width
	 */
	private int lineWidth;
	/**
	 * 游标偏移量
	 */
	private int offset = 0;
	/**
	 * 当前索引
	 */
	private int current_index = 0;

	private TextView tv01, tv02, tv03 ;
	/**
	 * 滑动游标
	 */
	private ImageView cursorIv;
	private ViewPager  vp;
	private One_channel_Fragment oneFragment;
	private Two_channel_Fragment twoFragment;
	private Three_channel_Fragment threeFragment;
	private FragmentAdapter mFragmentAdapter ;
	/**
	 * Shared with FragmentAdapter, which keeps this same list object rather than a copy.
	 */
	private List<Fragment> mFragmentList =  new ArrayList<>();
	private View view ;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_channel, container, false);


		cursorIv = (ImageView)view.findViewById(R.id.iv_tab_bottom_img);
		// Must run before the page listener is built, because that listener reads offset and
		// lineWidth once when it is created.
		initImageView();
		// Must run before the adapter is created, because it assigns vp and fills mFragmentList.
		initViews() ;

		// 实例化适配器
		 mFragmentAdapter = new FragmentAdapter(getChildFragmentManager(), mFragmentList);
		// 设置缓存的页数
			vp.setOffscreenPageLimit(3);
		// 给ViewPager设置适配器
		 vp.setAdapter(mFragmentAdapter);
		// 设置当前的页数
			vp.setCurrentItem(0);
			// Only the first label's colour is set here; its size and bold style stay as in the
			// layout until the first page change calls changeTextColor.
			tv01.setTextColor(Color.parseColor("#000000"));


			// 翻页监听器
			vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
		// Computed once: the distance between two cursor positions, which equals one tab's width.
		// On a 1080-pixel screen each tab gets 360; a 60-pixel bitmap gives offset 150, so one =
		// 150*2+60 = 360, and moving from page 0 to 2 slides from x 0 to 720.
		int one = offset * 2 + lineWidth;

			@Override
			public void onPageSelected(int position) {
				Animation animation = new TranslateAnimation(one * current_index, one * position, 0, 0);
				// fillAfter keeps the cursor drawn at its end point while its layout position
				// stays at the first tab. That is why each animation starts from one *
				// current_index and not from zero.
				animation.setFillAfter(true);
				animation.setDuration(500);
				cursorIv.startAnimation(animation);
				// Updated only after the animation is built, since the start point above needs the
				// old index.
				current_index = position;
				changeTextColor(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		return view;
	}

	/**
	 * 点击监听
	 */
	@Override
	public void onClick(View v) {
		// Each label selects its page with smooth scrolling; the cursor and label styles then
		// follow through onPageSelected, not here.
		switch (v.getId()) {
		case R.id.tv01:
			vp.setCurrentItem(0, true);
			break;
		case R.id.tv02:
			vp.setCurrentItem(1, true);
			break;
		case R.id.tv03:
			vp.setCurrentItem(2, true);
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化标签栏
	 */
	private void initViews() {
		tv01 = (TextView) view.findViewById(R.id.tv01);
		tv02 = (TextView) view.findViewById(R.id.tv02);
		tv03 = (TextView) view.findViewById(R.id.tv03);

		tv01.setOnClickListener(this);
		tv02.setOnClickListener(this);
		tv03.setOnClickListener(this);
		//获取viewpager控件
		vp=(ViewPager) view.findViewById(R.id.vPager);
		//创建fragment对象
		oneFragment=new One_channel_Fragment();
		twoFragment=new Two_channel_Fragment();
		threeFragment=new Three_channel_Fragment();
		//fragment加入到集合中
		mFragmentList.clear();
		// The list is a field that outlives each created view, so the clear just above keeps a
		// repeated onCreateView from appending three more fragments.
		mFragmentList.add(oneFragment);
		mFragmentList.add(twoFragment);
		mFragmentList.add(threeFragment);

	}

	private void changeTextColor(int index){
		// Index 0, 1 or 2 gives that label black, 15sp and fake bold, and the other two grey, 13sp
		// and normal; any other index changes nothing.
		if(index == 0){
			tv01.setTextColor(Color.parseColor("#000000"));
			tv02.setTextColor(Color.parseColor("#A3A3A3"));
			tv03.setTextColor(Color.parseColor("#A3A3A3"));
			tv01.setTextSize(15);
			tv02.setTextSize(13);
			tv03.setTextSize(13);

			tv01.getPaint().setFakeBoldText(true);
			tv02.getPaint().setFakeBoldText(false);
			tv03.getPaint().setFakeBoldText(false);
		}else if(index == 1){
			tv01.setTextColor(Color.parseColor("#A3A3A3"));
			tv02.setTextColor(Color.parseColor("#000000"));
			tv03.setTextColor(Color.parseColor("#A3A3A3"));
			tv01.setTextSize(13);
			tv02.setTextSize(15);
			tv03.setTextSize(13);

			tv01.getPaint().setFakeBoldText(false);
			tv02.getPaint().setFakeBoldText(true);
			tv03.getPaint().setFakeBoldText(false);
		}else if(index == 2){
			tv01.setTextColor(Color.parseColor("#A3A3A3"));
			tv02.setTextColor(Color.parseColor("#A3A3A3"));
			tv03.setTextColor(Color.parseColor("#000000"));
			tv01.setTextSize(13);
			tv02.setTextSize(13);
			tv03.setTextSize(15);

			tv01.getPaint().setFakeBoldText(false);
			tv02.getPaint().setFakeBoldText(false);
			tv03.getPaint().setFakeBoldText(true);
		}
	}

	/**
	 * 初始化游标
	 */
	private void initImageView() {

		// 获取屏幕分辨率
		Display currentDisplay = getActivity().getWindowManager().getDefaultDisplay();
		Point outSize = new Point();
		currentDisplay.getSize(outSize);
		int screenW = outSize.x;


		// 获取游标宽度
		Bitmap lineBmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_orange_line);
		lineWidth = lineBmp.getWidth();
		// offset centres the bitmap within one tab's share of the screen width and is applied as
		// both the left and the right margin.
		offset = (screenW / TAB_COUNT - lineWidth) / 2; // 计算偏移量
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(offset, 0, offset, 0);
		cursorIv.setLayoutParams(params);

	}





	/**
	 * Pages come from the shared list by position, so the list's order decides which fragment each
	 * label shows.
	 */
	public class FragmentAdapter extends FragmentPagerAdapter {

		List<Fragment> fragmentList =  new ArrayList<Fragment>();

		public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentsList) {
			super(fm);
			fragmentList = fragmentsList;
		}

		@Override
		public Fragment getItem(int position) {
			// 根据序号返回Fragment
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			// 返回Fragment的个数
			return fragmentList.size();
		}
	}

}
