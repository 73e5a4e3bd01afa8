/*
 * Configures BaseSpaceActivity for a school. It supplies a header background and a nickname icon,
 * turns off tags, and gives three arrays describing the tab pages. The three arrays list the same
 * nine pages in the same order: fragment class, class name and tab title string. Keeping the
 * entries in step lets one position describe one page, so a page added to one array must be added
 * to all three at the same place. start and createIntent both put the user id under the same
 * "user_id" key.
 */
package cn.com.beldenor.pro.ui.activity;

import android.content.Context;
import android.content.Intent;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.ui.fragment.SpaceArticleFragment;
import cn.com.beldenor.pro.ui.fragment.SpaceEventFragment;
import cn.com.beldenor.pro.ui.fragment.SpaceHomeFragment;
import cn.com.beldenor.pro.ui.fragment.SpaceInfoFragment;
import cn.com.beldenor.pro.ui.fragment.SpaceLiveFragment;
import cn.com.beldenor.pro.ui.fragment.SpaceMomentsFragment;
import cn.com.beldenor.pro.ui.fragment.SpacePictureFragment;
import cn.com.beldenor.pro.ui.fragment.SpaceTeachersFragment;
import cn.com.beldenor.pro.ui.fragment.SpaceVideoFragment;

/**
 * 舞校空间
 */
public class SchoolSpaceActivity extends BaseSpaceActivity {

    private static final String TAG = "SchoolSpaceActivity";

    /**
     * 启动舞校空间
     */
    public static void start(Context context, long userId) {
        Intent intent = new Intent(context, SchoolSpaceActivity.class);
        // createIntent uses this same literal key, and the two must stay equal.
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    /**
     * Builds the same intent as start without launching it, for callers that start or forward the
     * intent themselves.
     */
    public static Intent createIntent(Context context, long userId) {
        Intent intent = new Intent(context, SchoolSpaceActivity.class);
        intent.putExtra("user_id", userId);
        return intent;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    /**
     * 不需要显示擅长舞种
     */
    @Override
    protected boolean shouldShowTags() {
        return false;
    }

    /**
     * 上半部背景
     */
    @Override
    protected int getHeaderBackgroundRes() {
        return R.drawable.bg_space_school;
    }

    /**
     * NickName行 认证图标
     */
    @Override
    protected int getNicknameIconRes() {
        return R.drawable.ic_vip_school;
    }

    /**
     * 页面配置
     */
    private final Class<?>[] fragmentClasses = new Class<?>[] {
            SpaceHomeFragment.class,
            SpaceLiveFragment.class,
            SpaceEventFragment.class,
            SpaceMomentsFragment.class,
            SpaceTeachersFragment.class,
            SpaceVideoFragment.class,
            SpaceArticleFragment.class,
            SpacePictureFragment.class,
            SpaceInfoFragment.class
    };

    /**
     * Each page's fragment class name, in the same order as fragmentClasses; this is the array
     * returned by getTabTitles.
     */
    private final String[] fragmentNames = new String[] {
            "SpaceHomeFragment",
            "SpaceLiveFragment",
            "SpaceEventFragment",
            "SpaceMomentsFragment",
            "SpaceTeachersFragment",
            "SpaceVideoFragment",
            "SpaceArticleFragment",
            "SpacePictureFragment",
            "SpaceInfoFragment"
    };

    /**
     * Tab title strings, one per entry of fragmentClasses and in the same order.
     */
    private final int[] tabTitleResIds = new int[] {
            R.string.space_tab_home,
            R.string.space_tab_live,
            R.string.space_tab_event,
            R.string.space_tab_moments,
            R.string.space_tab_teachers,
            R.string.space_tab_video,
            R.string.space_tab_article,
            R.string.space_tab_picture,
            R.string.space_tab_info
    };

    @Override
    protected Class<?>[] getFragmentClasses() {
        return fragmentClasses;
    }

    @Override
    protected String[] getTabTitles() {
        return fragmentNames;
    }

    @Override
    protected int[] getTabTextResIds() {
        return tabTitleResIds;
    }

}
