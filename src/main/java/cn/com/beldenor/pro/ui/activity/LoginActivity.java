/*
 * Login screen with two tabs in a FragmentTabHost, standard login and quick login, each backed by
 * its own fragment class and a custom inflated indicator. The annotated view fields are filled by
 * ViewInjector before the tab host is configured. Every activity result is passed to the Umeng
 * share SDK first. An OK result from registration or social login then closes this screen.
 */
package cn.com.beldenor.pro.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.ui.fragment.LoginQuickFragment;
import cn.com.beldenor.pro.ui.fragment.LoginStandardFragment;

import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

public class LoginActivity extends BaseActivity {

    /**
     * These tags name the two tab specs in the tab host, so each tab and its fragment can be found
     * by tag.
     */
    public static final String STANDARD_FRAGMENT_TAG = "LoginStandardFragment";
    public static final String QUICK_FRAGMENT_TAG = "LoginQuickFragment";



    @ResourceId(value = R.id.titlebar_btn_back)
    private ImageButton backButton;

    @ResourceId(value = R.id.titlebar_title)
    private TextView titleText;

    @ResourceId(value = android.R.id.tabhost)
    private FragmentTabHost tabHost;

    /**
     * Plain startActivity, so the caller gets no result back from this screen.
     */
    public static void start(Context context) {

        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected String getPageName() {
        // No page name is returned; this screen also makes no Umeng page start or end calls, only
        // onResume and onPause.
        return null;
    }

    @Override
    protected void init() {

        // The @ResourceId fields are null until this injection, so it must come before any use of
        // tabHost, backButton or titleText.
        ViewInjector.inject(this, this);

        // setup supplies the fragment manager and the realtabcontent container where tab fragments
        // are shown; tabs are added only after it.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        tabHost.setBackgroundResource(R.color.white);
        // A null divider drawable removes the separators between tab indicators.
        tabHost.getTabWidget().setDividerDrawable(null);

        String standardLogin = getString(R.string.tab_standard_login);
        String quickLogin = getString(R.string.tab_quick_login);

        // Tabs appear in the order they are added, and the first one added, standard login, is the
        // tab shown at start.
        tabHost.addTab(tabHost.newTabSpec(STANDARD_FRAGMENT_TAG)
                        .setIndicator(createTabIndicator(standardLogin)),
                LoginStandardFragment.class,
                null);

        tabHost.addTab(tabHost.newTabSpec(QUICK_FRAGMENT_TAG)
                        .setIndicator(createTabIndicator(quickLogin)),
                LoginQuickFragment.class,
                null);

        initTitleBar();
    }


    /**
     * The indicator is inflated with no parent, which lint flags; the tab widget attaches it
     * later.
     */
    @SuppressLint("InflateParams")
    private View createTabIndicator(String tab){

        View indicator = LayoutInflater.from(this).inflate(R.layout.common_tab_item, null);
        TextView tabText = (TextView)indicator.findViewById(R.id.tab_text);
        tabText.setText(tab);

        return indicator;
    }

    private void initTitleBar(){

        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        titleText.setText(R.string.title_login);
    }


    @Override
    protected void onResume() {

        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {

        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        // Only the back button is handled here.
        switch (v.getId()){

            case R.id.titlebar_btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK gets every result, whatever its code or status, before this screen checks
        // for its own request codes.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode){

                // An OK result from RegisterActivity or SocialLoginActivity closes the login
                // screen. Other codes and cancellations keep it open.
                case RegisterActivity.REQUEST_CODE_REGISTER:
                case SocialLoginActivity.REQUEST_CODE:
                    finish();
                    break;
            }
        }
    }
}
