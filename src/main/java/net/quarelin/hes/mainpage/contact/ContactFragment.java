/*
 * Holds two child pages in a ViewPager under two tabs: ContactOneFragment at index 0 and
 * ContactTwoFragment at index 1. Tapping a tab only moves the pager. Every page change, from a tap
 * or a swipe, then updates which tab is selected and swaps both tab icons, so the tab state
 * follows the pager alone. The inflated view is kept in a field, so when the view is requested
 * again the same view is returned and setup does not run twice.
 */
package net.quarelin.hes.mainpage.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import net.quarelin.hes.R;

public class ContactFragment extends Fragment implements View.OnClickListener {

    private View view;
    private RelativeLayout rl_user;
    private RelativeLayout rl_depart;
    private ViewPager workPager;
    private ContactOneFragment oneFragment;
    private ContactTwoFragment twoFragment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates and wires the view; later calls return the cached view, so
        // the pager and its pages are not built again.
        if (view == null) {
            view = inflater.inflate(getLayoutId(), container, false);
            initView(view, savedInstanceState);
            initDate();
        }
        return view;
    }

    private void initView(View view, @Nullable Bundle savedInstanceState) {
        rl_user = view.findViewById(R.id.rl_user);
        rl_depart = view.findViewById(R.id.rl_depart);
        final TextView workUser = view.findViewById(R.id.workUser);
        final TextView workDepert = view.findViewById(R.id.workDepert);
        final ImageView workIvUser = view.findViewById(R.id.workIvUser);
        final ImageView workIvDepert = view.findViewById(R.id.workIvDepert);
        workPager = view.findViewById(R.id.workPager);

        // Both pages are created once here; getFragment only wraps these same two instances in a
        // new list.
        oneFragment = new ContactOneFragment();
        twoFragment = new ContactTwoFragment();
        // Uses the child fragment manager because the pages are nested inside this fragment.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return getFragment().get(position);
            }

            @Override
            public int getCount() {
                return getFragment().size();
            }
        };
        // The page listener is added after the adapter, so it does not report the starting page,
        // and the tab state for page 0 is set here by hand.
        workUser.setSelected(true);
        workIvUser.setImageResource(R.mipmap.icon_depertab_true);
        workIvDepert.setImageResource(R.mipmap.icon_province_false);

        workPager.setAdapter(fragmentPagerAdapter);
        // The limit equals the page count (2), so both pages stay alive across tab switches and
        // keep the lists they have loaded.
        workPager.setOffscreenPageLimit(getFragment().size());
        workPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Index 0 selects the user tab and index 1 the department tab; the pager has only
                // these two pages.
                workUser.setSelected(i == 0);
                workDepert.setSelected(i == 1);
                if (i == 0) {
                    workIvUser.setImageResource(R.mipmap.icon_depertab_true);
                    workIvDepert.setImageResource(R.mipmap.icon_province_false);
                } else if (i == 1) {
                    workIvUser.setImageResource(R.mipmap.icon_depart_false);
                    workIvDepert.setImageResource(R.mipmap.icon_province_true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    protected void initDate() {
        rl_user.setOnClickListener(this);
        rl_depart.setOnClickListener(this);
    }

    /**
     * Builds a new list on each call, but always with the same two fragments in the same order,
     * and that order defines the page indexes.
     */
    public List<Fragment> getFragment() {
        List<Fragment> list = new ArrayList<>();
        list.add(oneFragment);
        list.add(twoFragment);
        return list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_user:
                workPager.setCurrentItem(0);
                break;
            case R.id.rl_depart:
                workPager.setCurrentItem(1);
                break;
        }
    }

    private int getLayoutId() {
        return R.layout.fragment_contact;
    }
}
