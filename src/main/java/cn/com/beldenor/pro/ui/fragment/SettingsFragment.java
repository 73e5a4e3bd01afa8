/*
 * Shows the app's version name and an about page loaded into a WebView from the app's bundled
 * assets. initViews binds the annotated views before versionText and webView are touched.
 * initTitleBar shows the empty layout with the settings title as its text, hides the empty icon
 * and hides the content layout. onResume and onPause bracket an analytics page view named after
 * the class.
 */
package cn.com.beldenor.pro.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.util.AppUtils;

import com.umeng.analytics.MobclickAgent;
import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;

public class SettingsFragment extends BaseFragment {

    @ResourceId(R.id.emptyLayout)
    private View emptyLayout;
    @ResourceId(R.id.contentLayout)
    private View contentLayout;

    @ResourceId(R.id.emptyText)
    private TextView emptyText;
    @ResourceId(R.id.emptyIcon)
    private ImageView emptyIcon;

    @ResourceId(R.id.versionText)
    private TextView versionText;

    @ResourceId(R.id.webView)
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    protected void initViews() {
        ViewInjector.inject(getRootView(), this);
        // The version name is read through AppUtils, with the host activity as its context.
        versionText.setText(AppUtils.getVersionName(getActivity()));

        webView.loadUrl("file:///android_asset/about.htm");
    }

    @Override
    protected void initTitleBar() {
        emptyLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);

        emptyText.setVisibility(View.VISIBLE);
        emptyIcon.setVisibility(View.GONE);
        emptyText.setText(R.string.title_settings);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SettingsFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SettingsFragment");
    }
}
