/*
 * Declares an empty support-library fragment that adds no views, state or behavior.
 */
package cn.com.beldenor.pro.ui.fragment;

import android.support.v4.app.Fragment;

public class RecordFragment extends Fragment {
}
