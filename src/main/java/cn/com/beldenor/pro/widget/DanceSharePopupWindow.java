/*
 * Shows a share sheet whose grid offers the dance circle plus five other share targets. The
 * constructor inflates the popup_share layout, sets the popup's size and behaviour, registers a
 * dismiss callback and then calls initView. initView injects the grid and fills it through
 * ShareAdapter. Grid taps and dismissal are both forwarded to one DanceShareListener. Both
 * callbacks read mListener only when they fire, so setListener can be called before or after the
 * popup is shown.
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

public class DanceSharePopupWindow extends PopupWindow {

	private Context mContext;
	
	@ResourceId(id = R.id.gridView)
	private GridView mGridView;
	
	private DanceShareListener mListener;
	
	public DanceSharePopupWindow(Context context) {
		super(context);
		
		mContext = context;
		
		View view = LayoutInflater.from(mContext).inflate(R.layout.popup_share, null);
		
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Outside touch, a non-null background and focus together let a tap outside the popup, or
		// the back key, dismiss it. The dismissal then reaches onShareDismissed.
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setFocusable(true);
		setAnimationStyle(R.style.PopupAnimation);
		setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				if (mListener != null) {
					mListener.onShareDismissed();
				}
			}
		});
		
		// initView runs after setContentView, so injection finds the grid inside the inflated root
		// before mGridView is used.
		initView(view);
	}
	
	private void initView(View root) {
		ViewInjector.inject(root, this);
		
		// The adapter is only referenced here and by the grid. Its items come from
		// buildShareItems, whose order defines the positions sent to the listener.
		BaseAdapter adapter = new ShareAdapter(mContext, buildShareItems());
		mGridView.setAdapter(adapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A missing listener makes the tap do nothing. Position 0 here is the dance
				// circle, not weixin.
				if (mListener != null) {
					mListener.onShareItemClick(position);
				}
			}
		});
	}
	
	/**
	 * dance_circle takes position 0, so weixin through sina sit at 1–5, one higher than in
	 * SharePopupWindow. onShareItemClick receives these indexes.
	 */
	private List<ShareItem> buildShareItems() {
		List<ShareItem> items = new ArrayList<ShareItem>();
		items.add(new ShareItem(R.drawable.ic_share_dance_circle, R.string.share_dance_circle));
		items.add(new ShareItem(R.drawable.ic_share_weixin, R.string.share_weixin));
		items.add(new ShareItem(R.drawable.ic_share_circle, R.string.share_circle));
		items.add(new ShareItem(R.drawable.ic_share_qq, R.string.share_qq));
		items.add(new ShareItem(R.drawable.ic_share_qzone, R.string.share_qzone));
		items.add(new ShareItem(R.drawable.ic_share_sina, R.string.share_sina));
		
		return items;
	}
	
	public void setListener(DanceShareListener listener) {
		mListener = listener;
	}
	
	public interface DanceShareListener {
		void onShareDismissed();
		
		void onShareItemClick(int position);
	}
}
