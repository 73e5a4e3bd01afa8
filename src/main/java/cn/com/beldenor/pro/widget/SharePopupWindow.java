/*
 * Shows a share sheet with five share targets in a grid and reports taps and dismissal to a
 * ShareListener. The constructor inflates popup_share, gives it full width and wrapped height, and
 * makes it focusable and dismissable by outside touches. initView then injects the grid and
 * attaches a ShareAdapter over buildShareItems. Unlike the dance variant, it keeps the adapter in
 * a field, and its positions start at weixin.
 */
package cn.com.beldenor.pro.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.adapter.ShareAdapter;
import cn.com.beldenor.pro.data.ShareItem;

import com.brivatec.annotation.ResourceId;
import com.brivatec.inject.ViewInjector;

import java.util.ArrayList;
import java.util.List;

public class SharePopupWindow extends PopupWindow {

	private Context mContext;
	/**
	 * Assigned once in initView and never replaced, so it lives as long as the popup.
	 */
	private BaseAdapter mAdapter;
	
	@ResourceId(id = R.id.gridView)
	private GridView mGridView;
	
	private ShareListener mListener;
	
	public SharePopupWindow(Context context) {
		super(context);
		
		mContext = context;
		
		View view = LayoutInflater.from(mContext).inflate(R.layout.popup_share, null);
		setContentView(view);
		
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// The transparent ColorDrawable gives the popup a non-null background, which lets outside
		// touches close it together with setOutsideTouchable and setFocusable.
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setFocusable(true);
		setAnimationStyle(R.style.PopupAnimation);
		// Runs on every dismissal, whether from an outside tap, the back key or a call to
		// dismiss(). The event is dropped if no listener has been set yet.
		setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				if (mListener != null) {
					mListener.onShareDismissed();
				}
			}
		});
		
		// Injection has to happen after setContentView, because initView looks up the grid inside
		// the inflated view.
		initView(view);
	}
	
	private void initView(View view) {
		ViewInjector.inject(view, this);
		
		mAdapter = new ShareAdapter(mContext, buildShareItems());
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The null check means taps that come before setListener do nothing instead of
				// failing.
				if (mListener != null) {
					mListener.onShareItemClick(position);
				}
			}
		});
	}
	
	/**
	 * List order sets the click positions: 0 weixin, 1 circle, 2 qq, 3 qzone, 4 sina. Reordering
	 * changes what onShareItemClick receives.
	 */
	private List<ShareItem> buildShareItems() {
		List<ShareItem> items = new ArrayList<ShareItem>();
		items.add(new ShareItem(R.drawable.ic_share_weixin, R.string.share_weixin));
		items.add(new ShareItem(R.drawable.ic_share_circle, R.string.share_circle));
		items.add(new ShareItem(R.drawable.ic_share_qq, R.string.share_qq));
		items.add(new ShareItem(R.drawable.ic_share_qzone, R.string.share_qzone));
		items.add(new ShareItem(R.drawable.ic_share_sina, R.string.share_sina));
		
		return items;
	}
	
	public void setListener(ShareListener listener) {
		mListener = listener;
	}
	
	public interface ShareListener {
		void onShareDismissed();
		
		void onShareItemClick(int position);
	}
}
