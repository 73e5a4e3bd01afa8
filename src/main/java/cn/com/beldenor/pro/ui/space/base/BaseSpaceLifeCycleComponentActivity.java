/*
 * Same title bar setup as BaseSpaceActivity, on top of BaseLifeCycleComponentActivity. initViews
 * binds the views, shows the back button, reads the user ID from the launching intent and then
 * calls initTitle; a back click finishes the activity.
 */
package cn.com.beldenor.pro.ui.space.base;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.ui.activity.base.BaseLifeCycleComponentActivity;

public abstract class BaseSpaceLifeCycleComponentActivity extends BaseLifeCycleComponentActivity {
	protected static final String EXTRA_USER_ID   = "user_id";
	@BindView(R.id.titlebar_btn_back)
	protected ImageButton mBtnBack;
	/**
	 * 页面标题
	 */
	@BindView(R.id.titlebar_title)
	protected TextView    mTitle;
	protected long userId;

	@Override
	protected void initViews() {
		ButterKnife.bind(this);
		mBtnBack.setVisibility(View.VISIBLE);
		// If the intent carries no user ID, userId is 0.
		userId = getIntent().getLongExtra(EXTRA_USER_ID, 0);
		// Runs after binding, so a subclass can write to mTitle here.
		initTitle();
	}

	@OnClick(R.id.titlebar_btn_back)
	void onBtnBackClick() {
		finish();
	}

	/**
	 * 设置页面标题
	 */
	protected abstract void initTitle();
}
