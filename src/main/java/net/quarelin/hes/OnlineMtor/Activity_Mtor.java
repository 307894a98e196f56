/*
 * Hosts a three-page ViewPager with a row of three titles and an animated underline image beneath
 * them. onCreate sets up the underline geometry first, then the title views and the fragment list,
 * and only then hands that list to the pager adapter. Tapping a title and swiping both end in
 * onPageSelected, which slides the underline from the old index to the new one and restyles the
 * titles. The fields offset, lineWidth and current_index are state shared between that setup and
 * the page listener.
 */
package net.quarelin.hes.OnlineMtor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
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

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.R;

public class Activity_Mtor extends BaseActivity implements View.OnClickListener {
    /**
     * Left and right margin of the underline inside one tab slot, set in initImageView; it stays 0
     * until then.
     */
    private int offset = 0;
    /**
     * Page the underline currently sits under, used as the start point of the next slide
     * animation.
     */
    private int current_index = 0;
    private int lineWidth;
    private TextView tv01, tv02, tv03;
    private ImageView cursorIv;
    private ViewPager vp;
    private FragmentAdapter mFragmentAdapter;
    private Fragment_Map_Location oneFragment;
    private Fragment_YHYD_query twoFragment;
    private Fragment_ZXJC_query threeFragment;
    /**
     * Must match the number of fragments added in initViews and the three title views.
     */
    private static final int TAB_COUNT = 3;
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mtor);
        cursorIv = (ImageView) findViewById(R.id.iv_tab_bottom_img);
        // Must run after cursorIv is found and before the page listener is created, because that
        // listener reads offset and lineWidth only once, when it is constructed.
        initImageView();
        initViews();
        // The adapter keeps this same list, so initViews must have filled it first.
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList);
        // With three pages, a limit of 3 keeps every fragment's view alive, so switching tabs does
        // not rebuild the map or the web page.
        vp.setOffscreenPageLimit(TAB_COUNT);
        vp.setAdapter(mFragmentAdapter);
        vp.setCurrentItem(0);
        // Only the first title's colour is set here; its size and bold style are applied only when
        // changeTextColor runs on a page change.
        tv01.setTextColor(Color.parseColor("#000000"));
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Width of one tab slot in pixels: the margin on both sides plus the image width. For
            // a 1080-pixel screen and a 60-pixel line, offset is 150 and one is 360, so page 2
            // puts the underline at 720.
            int one = offset * 2 + lineWidth;

            @Override
            public void onPageSelected(int position) {
                Animation animation = new TranslateAnimation(one * current_index, one * position, 0, 0);
                // Keeps the underline at the end position after the animation, because the view's
                // layout position itself never moves.
                animation.setFillAfter(true);
                animation.setDuration(500);
                cursorIv.startAnimation(animation);
                // Updated only after the animation is built, so the animation starts from the
                // previous page's position.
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

    }


    @Override
    public void onClick(View v) {
        // Each title switches the pager with smooth scrolling; the underline and the title styles
        // then follow through onPageSelected, not here.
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
        }
    }

    /**
     * 初始化标题
     */
    private void initViews() {
        tv01 = (TextView) findViewById(R.id.tv01);
        tv02 = (TextView) findViewById(R.id.tv02);
        tv03 = (TextView) findViewById(R.id.tv03);
        tv01.setOnClickListener(this);
        tv02.setOnClickListener(this);
        tv03.setOnClickListener(this);
        vp = (ViewPager) findViewById(R.id.vPager);
        oneFragment = new Fragment_Map_Location();

        twoFragment = new Fragment_YHYD_query();
        threeFragment = new Fragment_ZXJC_query();
        mFragmentList.add(oneFragment);
        mFragmentList.add(twoFragment);
        mFragmentList.add(threeFragment);
    }

    /**
     * 显示点击的标题
     */
    private void changeTextColor(int i) {
        // The selected title becomes black, 15 sp and fake-bold, and the other two become grey, 13
        // sp and plain. Indexes outside 0 to 2 change nothing.
        if (i == 0) {
            tv01.setTextColor(Color.parseColor("#000000"));
            tv02.setTextColor(Color.parseColor("#A3A3A3"));
            tv03.setTextColor(Color.parseColor("#A3A3A3"));
            tv01.setTextSize(15);
            tv02.setTextSize(13);
            tv03.setTextSize(13);
            tv01.getPaint().setFakeBoldText(true);
            tv02.getPaint().setFakeBoldText(false);
            tv03.getPaint().setFakeBoldText(false);
        } else if (i == 1) {
            tv01.setTextColor(Color.parseColor("#A3A3A3"));
            tv02.setTextColor(Color.parseColor("#000000"));
            tv03.setTextColor(Color.parseColor("#A3A3A3"));
            tv01.setTextSize(13);
            tv02.setTextSize(15);
            tv03.setTextSize(13);
            tv01.getPaint().setFakeBoldText(false);
            tv02.getPaint().setFakeBoldText(true);
            tv03.getPaint().setFakeBoldText(false);
        } else if (i == 2) {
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
     * 初始化移动的图片标题(即顶部导航栏的下划线)
     */
    private void initImageView() {
        // 获取手机的分辨率
        Display currentDisplay = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        currentDisplay.getSize(size);
        int dW = size.x;
        //获取标题图片的宽度
        Bitmap cursorBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_orange_line);
        lineWidth = cursorBitmap.getWidth();
        //获取标题偏移量 一个屏宽 减去 三个 标题图标宽  除以2 得 3个格空隙 除以2 得间隙和图标 一边的间隔
        offset = (dW / TAB_COUNT - lineWidth) / 2;
        //定义布局参数并设置左右间隔
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(offset, 0, offset, 0);
        //对ImageView设置布局参数
        cursorIv.setLayoutParams(params);

    }


    public class FragmentAdapter extends FragmentPagerAdapter {
        List<Fragment> fragmentList = new ArrayList<Fragment>();

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            // Replaces the empty initial list with the caller's list, sharing that list rather
            // than copying it.
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            // The position comes from the pager and stays below getCount().
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
