/*
 * A video player's top bar floats over an anchor view in a PopupWindow and shows a title, a back
 * button and an inline list of three playback qualities. When the bar is built in code, the
 * constructor creates the popup, and setAnchorView inflates the layout into this view and makes it
 * the popup's content. When it is inflated from XML, no popup exists and onFinishInflate wires the
 * children that are already inflated. show() places the popup below the status bar and schedules a
 * FADE_OUT message on mHandler; key, touch and trackball events call show again, so the hide timer
 * restarts. Picking a quality updates mCurrentQuality, which both the label and ListAdapter's
 * highlight read, and notifies ChangeQualityListener.
 */
package tv.danmaku.ijk.media.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放顶部栏，返回按钮、标题和清晰度切换
 *
 */
public class MediaTopBar extends FrameLayout {
	/**
	 * This is the auto-hide delay in milliseconds used by show(), and each interaction re-arms it.
	 */
	private static final int sDefaultTimeout = 2900;
	private static final int FADE_OUT = 1;

	Context mContext;
	private TextView mVideoTitle;
	private String mTitle;
	private View mAnchor;
	ListView mListView;
	PopupWindow mWindow;
	private int mAnimStyle;
	private OnShownListener mShownListener;
	private OnHiddenListener mHiddenListener;
	private int mStatusBarHeight;
	private ImageButton mBtnBack;
	private View mRootView;
	private boolean mShowing;
	ChangeQualityListener mListener;
	TextView mVideoQuality;
	public static final int VIDEO_QUALITY_LOW = 0;
	public static final int VIDEO_QUALITY_MEDIUM = 1;
	public static final int VIDEO_QUALITY_HIGH = 2;
	/**
	 * This is an index into the labels from getData, and tapping a row sets it to that row's
	 * position, 0 to 2, matching the three VIDEO_QUALITY constants.
	 */
	int mCurrentQuality = VIDEO_QUALITY_HIGH;
	List<String> mStringList;
	BaseAdapter mAdapter;

	public MediaTopBar(Context context) {
		super(context);
		// initTopBar always returns true, so this path always creates the popup;
		// initStatusBarHeight casts mContext to Activity, so the context must be an Activity.
		if (initTopBar(context)) {
			initFloatingWindow();
		}
	}

	/**
	 * The handler only acts on FADE_OUT, which show(timeout) posts, and it hides the bar.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FADE_OUT:
				hide();
				break;
			default:
				break;
			}
		}
	};

	public MediaTopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// From XML the bar is its own root and no popup is made, so onFinishInflate binds the
		// children from this view.
		mRootView = this;
		initTopBar(context);
	}

	/**
	 * Back finishes the host screen, and the cast requires mContext to be an Activity.
	 */
	private View.OnClickListener mBackListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			((Activity) mContext).finish();
		}
	};
	private List<String> getData(){
		// The list is rebuilt on each call; the adapter and the delayed label update both read
		// mStringList, so row i is quality i.
		mStringList=new ArrayList<String>();
		mStringList.add("流畅");
		mStringList.add("标准");
		mStringList.add("高清");
		return mStringList;
	}

	private View.OnClickListener mChangeQualityListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// This toggles the inline quality list, and hide() collapses it as well.
			if(mListView.getVisibility()!=View.VISIBLE){
				mListView.setVisibility(View.VISIBLE);
			}else{
				mListView.setVisibility(View.GONE);
			}
		}


	};

	private void initFloatingWindow() {
		mWindow = new PopupWindow(mContext);
		mWindow.setFocusable(false);
		mWindow.setBackgroundDrawable(null);
		mWindow.setOutsideTouchable(false);
		mAnimStyle = android.R.style.Animation;
		initStatusBarHeight();// 计算偏移高度
	}

	private void initStatusBarHeight() {
		Rect frame = new Rect();
		((Activity) mContext).getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		// The top of the visible display frame is where the status bar ends, and show() uses it as
		// the popup's y offset.
		mStatusBarHeight = frame.top;
	}

	private boolean initTopBar(Context context) {
		this.mContext = context;
		return true;
	}

	private void initTopBarView(View v) {
		mBtnBack = (ImageButton) v.findViewById(R.id.topbar_btn_back);
		if (mBtnBack != null) {
			mBtnBack.setOnClickListener(mBackListener);
		}
		mVideoTitle = (TextView) v.findViewById(R.id.topbar_video_title);
		if (mVideoTitle != null && mTitle != null) {
			mVideoTitle.setText(mTitle);
		}
		mVideoQuality =(TextView)v.findViewById(R.id.topbar_video_quality);
		mListView=(ListView)v.findViewById(R.id.topbar_listview);
		mVideoQuality.setOnClickListener(mChangeQualityListener);
		mAdapter=new ListAdapter(mContext, getData());
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mListView.setVisibility(View.GONE);
				// The tapped row index becomes the quality; for example, tapping the second row
				// sets 1, which is VIDEO_QUALITY_MEDIUM.
				mCurrentQuality=position;
				Log.i("dyq", ""+position);
				if (mListener != null) {
					mListener.changeVideoQuality(position);
				}
				// After 500 ms the label takes the chosen text and the adapter redraws so the
				// highlight moves, and focus is turned off again because touching the popup made
				// it focusable.
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						mVideoQuality.setText(mStringList.get(mCurrentQuality));
						mAdapter.notifyDataSetChanged();
						// 从布局加载时没有悬浮窗
						if (mWindow != null) {
							mWindow.setFocusable(false);
						}
					}
				}, 500);
			}
		});
		((Activity) mContext).registerForContextMenu(mListView);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Any key restarts the auto-hide timer before the event is dispatched normally.
		show(sDefaultTimeout);
		return super.dispatchKeyEvent(event);
	}

	public void hide() {
		// Only setAnchorView sets mAnchor, so without it there is no popup to dismiss.
		if (mAnchor == null)
			return;

		if (mShowing) {
			try {

				// Dismiss can throw IllegalArgumentException when the window is already detached,
				// and the state below is reset either way.
				mWindow.dismiss();
			} catch (IllegalArgumentException ex) {
				Log.d("MediaTopBar", "MediaController already removed");
			}
			mShowing = false;
			if (mHiddenListener != null) {
				mHiddenListener.onHidden();
			}
			if(mListView.getVisibility()==View.VISIBLE){
				mListView.setVisibility(View.GONE);
			}
		}
	}

	public boolean isShowing() {
		return mShowing;
	}

	protected View makeTopBarView() {
		LayoutInflater inflate = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as root attaches the layout's children to this view and returns this view,
		// so mRootView ends up being the bar itself.
		return inflate.inflate(R.layout.topbar, this);
	}

	@Override
	public void onFinishInflate() {
		// On the code path mRootView is still null at this point, so the views are bound later by
		// setAnchorView.
		if (mRootView != null)
			initTopBarView(mRootView);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		show(sDefaultTimeout);
		// Returning true consumes the touch, so each tap on the bar restarts its timer.
		return true;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent ev) {
		show(sDefaultTimeout);
		return false;
	}

	public void setAnchorView(View view) {
		mAnchor = view;
		// Clearing children first stops repeated calls from stacking a second copy of the layout.
		removeAllViews();

		mRootView = makeTopBarView();
		mWindow.setContentView(mRootView);
		mWindow.setWidth(LayoutParams.MATCH_PARENT);
		mWindow.setHeight(LayoutParams.WRAP_CONTENT);
		// A touch on the content makes the popup focusable, and returning false passes the touch
		// on to the child views; the quality click handler later turns focus off again.
		mWindow.getContentView().setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mWindow.setFocusable(true);
				return false;
			}
		});

		initTopBarView(mRootView);
	}

	public void setAnimationStyle(int animationStyle) {
		mAnimStyle = animationStyle;
	}

	public void setChangeQualityListener(ChangeQualityListener listener) {
		mListener = listener;
	}

	public void setOnHiddenListener(OnHiddenListener l) {
		mHiddenListener = l;
	}

	public void setOnShownListener(OnShownListener l) {
		mShownListener = l;
	}

	public void setVideoTitle(String title) {
		// The title is stored so that initTopBarView can apply it when the views are bound later.
		mTitle = title;
		if (mVideoTitle != null) {
			mVideoTitle.setText(mTitle);
		}
	}


	public void show() {
		show(sDefaultTimeout);
	}

	public void show(int timeout) {
		// Showing is skipped when the bar is already up or the anchor has no window token, but the
		// timer below is still reset.
		if (!mShowing && mAnchor != null
				&& mAnchor.getWindowToken() != null) {
			int[] location = new int[2];
			mAnchor.getLocationOnScreen(location);
			Rect anchorRect;
				anchorRect = new Rect(location[0], location[1], location[0]
						+ mAnchor.getWidth(), location[1] + mAnchor.getHeight());
			mWindow.setAnimationStyle(mAnimStyle);
			// x is the anchor's left edge on screen and y the status bar height, so the bar sits
			// just under the status bar; only anchorRect.left is used.
			mWindow.showAtLocation(mAnchor, Gravity.TOP, anchorRect.left, mStatusBarHeight);
			mShowing = true;
			if (mShownListener != null) {
				mShownListener.onShown();
			}
		}
		// A timeout of 0 keeps the bar up until hide(); otherwise any pending FADE_OUT is
		// replaced, so with 2900 a touch 2000 ms after showing moves hiding to 4900 ms.
		if (timeout != 0) {
			mHandler.removeMessages(FADE_OUT);
			mHandler.sendMessageDelayed(mHandler.obtainMessage(FADE_OUT),
					timeout);
		}
	}

	public interface ChangeQualityListener {
		public void changeVideoQuality(int quality);
	}

	public interface OnHiddenListener {
		public void onHidden();
	}

	public interface OnShownListener {
		public void onShown();
	}

	class ListAdapter extends BaseAdapter {
		private List<String>mList;
		private Context mContext;
		
		public ListAdapter(Context context,List list) {
			this.mContext=context;
			this.mList=list;
		}
		
		@Override
		public int getCount() {
			return mList!=null?mList.size():0;
		}

		@Override
		public Object getItem(int position) {
			return mList!=null?mList.get(position):null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled: a row is inflated only when none is offered, and the holder
			// stored in its tag saves repeated lookups.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_quality_list, parent, false);
				holder = new ViewHolder();
				holder.initView(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The row matching mCurrentQuality is drawn purple and the others white; because this
			// reads the outer field, notifyDataSetChanged after a pick repaints the highlight.
			if(mList!=null&&mList.size()>0){
				holder.text1.setText(mList.get(position));
				if(position==mCurrentQuality){
					holder.text1.setTextColor(getResources().getColor(R.color.purple));
				}else{
					holder.text1.setTextColor(getResources().getColor(android.R.color.white));
				}
			}
			return convertView;
		}

		class ViewHolder{
			TextView text1;
			
			public void initView(View v){
				text1=(TextView)v.findViewById(android.R.id.text1);
			}
		}

	}

}
