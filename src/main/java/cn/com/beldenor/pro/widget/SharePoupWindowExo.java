/*
 * Shows a full-width popup with a grid of six share targets, configured like SharePoupWindow but
 * with a leading dance_circle entry and its own listener type. The constructor sets size, focus,
 * outside touch and animation, and wires dismissal to the listener. It then calls initView to bind
 * mGridView and attach a ShareAdapter over getShareItems. The adapter is kept only as a local,
 * reachable afterwards through mGridView.getAdapter().
 */
package cn.com.beldenor.pro.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.adapter.ShareAdapter;
import cn.com.beldenor.pro.data.ShareItem;

import java.util.ArrayList;
import java.util.List;

public class SharePoupWindowExo extends PopupWindow {

    private Context context;
    private SharePoupWindowExoListener listener;

    @BindView(R.id.gridView)
    GridView mGridView;

    public SharePoupWindowExo(Context context) {
        super(context);
        this.context = context;
        // With a null root, the root's layout_* attributes are ignored, so width and height come
        // from the setters below.
        View view = LayoutInflater.from(this.context).inflate(R.layout.popup_share, null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });

        // ButterKnife.bind needs the inflated view, so initView must follow inflation or mGridView
        // stays null.
        initView(view);
    }

    private void initView(View view) {
        ButterKnife.bind(this, view);
        BaseAdapter adapter = new ShareAdapter(context, getShareItems());
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null listener silently drops the tap, and the popup is not dismissed by a
                // click.
                if (listener != null) {
                    listener.onItemClick(position);
                }

            }
        });
    }

    /**
     * Because dance_circle is added first, each other target's position is one higher than in
     * SharePoupWindow; for example, share_qq is 3 here and 2 there.
     */
    private List<ShareItem> getShareItems() {
        List<ShareItem> shareItems = new ArrayList<ShareItem>();
        shareItems.add(new ShareItem(R.drawable.ic_share_dance_circle, R.string.share_dance_circle));
        shareItems.add(new ShareItem(R.drawable.ic_share_weixin, R.string.share_weixin));
        shareItems.add(new ShareItem(R.drawable.ic_share_circle, R.string.share_circle));
        shareItems.add(new ShareItem(R.drawable.ic_share_qq, R.string.share_qq));
        shareItems.add(new ShareItem(R.drawable.ic_share_qzone, R.string.share_qzone));
        shareItems.add(new ShareItem(R.drawable.ic_share_sina, R.string.share_sina));
        return shareItems;
    }

    public void setListener(SharePoupWindowExoListener listener) {
        this.listener = listener;
    }

    public interface SharePoupWindowExoListener {
        void onItemClick(int position);
        void onDismiss();
    }

}
