package cn.quarelin.library.framework;

import androidx.fragment.app.Fragment;

/**
 * 库的基础Fragment
 */
public class M_BaseFragment extends Fragment {
}
