/*
 * Shows the user's info rows by hosting SpaceInfoFragment in R.id.container, passing on the userId
 * this screen was opened with.
 */
package cn.com.beldenor.pro.ui.space;

import android.os.Bundle;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.ui.fragment.SpaceInfoFragment;
import cn.com.beldenor.pro.ui.space.base.BaseSpaceActivity;

/**
 * 用户的资料: the rows of the space's info tab, on a screen of their own.
 */
public class SpaceInfoActivity extends BaseSpaceActivity {
	private static final String TAG = "SpaceInfoActivity";

	@Override
	protected int getLayoutId() {
		return R.layout.activity_space_info;
	}

	@Override
	protected String getPageName() {
		return TAG;
	}

	@Override
	protected void initTitle() {
		mTitle.setText(R.string.space_tab_info);
	}

	@Override
	protected void initViews() {
		// super reads userId first. The fragment reads the same "user_id" as this screen.
		super.initViews();
		Bundle args = new Bundle();
		args.putLong(EXTRA_USER_ID, userId);
		SpaceInfoFragment fragment = new SpaceInfoFragment();
		fragment.setArguments(args);
		// replace instead of add keeps a single fragment in the container. commit runs
		// asynchronously, so the fragment is attached after initViews returns.
		getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
	}
}
