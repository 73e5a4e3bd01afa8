/*
 * Shows a list of reward entries for one item. start puts an id and a type into the intent, and
 * init reads them back. When the id is nonzero, init asks the API client for the list and passes
 * the shared result handler as the callback. Results come back through onRequestSuccess and
 * onRequestFailure, keyed by a method code, and only code 67 is acted on. A successful result that
 * is a List is bound to the list view through a new adapter. The handler is created in init and
 * cancelled in onDestroy, and the analytics agent brackets each visible period in onResume and
 * onPause.
 */
package cn.com.beldenor.pro.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.adapter.RewardListAdapter;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.http.DelegatingResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.data.RewardListItem;
import cn.com.beldenor.pro.util.Logger;

import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 打赏active
 */
public class RewardListActivity extends BaseActivity {

	// TAG
	private static final String TAG = "RewardListActivity";

	// EXTRA
	private static final String EXTRA_ID = "id";
	private static final String EXTRA_TYPE = "type";

	@ResourceId(value = R.id.titlebar_btn_back)
	private ImageButton backButton;
	@ResourceId(value = R.id.titlebar_title)
	private TextView titleView;
    @ResourceId(value = R.id.listView)
	private ListView listView;
	// 请求
	private DelegatingResultHandler requester;
	/**
	 * 启动打赏列表页面
	 */
	public static void start(Context context, long id, int type) {
		Intent intent = new Intent(context, RewardListActivity.class);
		intent.putExtra(EXTRA_ID, id);
		intent.putExtra(EXTRA_TYPE, type);
		context.startActivity(intent);
	}

	/**
	 * 获取布局文件Id
	 * 
	 * @return 布局文件Id
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.activity_reward_list;
	}

	@Override
	protected String getPageName() {
		return TAG;
	}

	/**
	 * 初始化页面
	 */
	@Override
	protected void init() {
		ViewInjector.inject(this, this);
		// Must exist before readArgumentsAndLoad, because the fetch call uses it as its callback;
		// onDestroy cancels it only if this line has run.
		requester = new DelegatingResultHandler(this);
		// title
		initTitleBar();
		readArgumentsAndLoad();
	}

	private void initTitleBar() {
		// title
		backButton.setOnClickListener(this);
		titleView.setText(R.string.title_reward_list);
	}

	private void readArgumentsAndLoad() {
		// arguments
		Bundle arguments = getIntent().getExtras();
		if (arguments != null) {
			// A missing id extra reads as 0, which requestRewards treats as no id.
			long id = arguments.getLong(EXTRA_ID);
			int type = arguments.getInt(EXTRA_TYPE);
			requestRewards(id, type);
		}
	}
	
	/**
	 * 显示打赏列表
	 * @param list 打赏数据
	 */
	private void showList(List<RewardListItem> list) {
		// Each call builds a fresh adapter over the given list instead of updating an existing
		// one.
		BaseAdapter adapter = new RewardListAdapter(this, list);
		listView.setAdapter(adapter);
	}
	

	/**
	 * 请求打赏列表数据
	 * 
	 * @param id id
	 * @param orderType 订单类型
	 */
	private void requestRewards(long id, int orderType) {
		// An id of 0 sends no request, so the list view is left without an adapter.
		if (id != 0) {
			// 请求打赏列表
			ApiClient.getInstance(this).fetchRewardList(id, orderType,
					requester);
		}
	}

	@Override
	public void onRequestSuccess(int method, int statusCode, Header[] headers,
			RequestResult result) {
		// Every request made through this handler reports here; the method code tells which
		// request finished, and codes other than 67 are ignored.
		switch (method) {
		// 获取打赏列表
		case 67:
			// Only the outer List type is checked, so the element type depends on the handler
			// having produced RewardListItem objects.
			if (result.getResult() instanceof List) {
				@SuppressWarnings("unchecked")
				List<RewardListItem> list = (List<RewardListItem>) result.getResult();
				showList(list);
			}
			break;
		}

	}

	@Override
	public void onRequestFailure(int method, int statusCode, Header[] headers,
			RequestResult result, Throwable e) {
		switch (method) {
		case 67:
			Logger.debug(TAG, "onRequestFailure:" + e.toString());
			break;
		}
	}
	
	/**
	 * 启动页面
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);// 统计时长
	}

	/**
	 * 离开页面
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	/**
	 * 取消请求
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null if the page is destroyed before init ran; otherwise the pending request is
		// cancelled through the handler.
		if (requester != null) {
			requester.cancel();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_btn_back:
			finish();
			break;
		default:
			break;
		}
	}

}
