/*
 * Fragment whose view is only the fragment_contact layout, inflated against the container without
 * attaching to it, with no further setup.
 */
package net.quarelin.hes.mainpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.quarelin.component.BaseFragment;
import net.quarelin.hes.R;

public class Fragment_Contact extends BaseFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_contact, container, false);
	}
}
