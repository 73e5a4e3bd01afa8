/*
 * Configures the shared space page from BaseSpaceActivity for a famous user: header background,
 * nickname icon, visible tags and eight tabs. Each tab is defined by the same index across
 * fragmentClasses, fragmentNames and tabTitleIds, which the base class reads through three
 * getters. The user comes from the "user_id" extra that start and createIntent set.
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
import cn.com.beldenor.pro.ui.fragment.SpaceVideoFragment;

public class FamousSpaceActivity extends BaseSpaceActivity {

    private static final String TAG = "FamousSpaceActivity";

    /**
     * The three arrays are parallel and must keep the same length and order; adding a tab means
     * adding one entry to each at the same index.
     */
    private final Class<?>[] fragmentClasses = new Class<?>[] {
        SpaceHomeFragment.class,
        SpaceLiveFragment.class,
        SpaceEventFragment.class,
        SpaceMomentsFragment.class,
        SpaceVideoFragment.class,
        SpaceArticleFragment.class,
        SpacePictureFragment.class,
        SpaceInfoFragment.class
    };

    private final String[] fragmentNames = new String[] {
        "SpaceHomeFragment",
        "SpaceLiveFragment",
        "SpaceEventFragment",
        "SpaceMomentsFragment",
        "SpaceVideoFragment",
        "SpaceArticleFragment",
        "SpacePictureFragment",
        "SpaceInfoFragment"
    };

    private final int[] tabTitleIds = new int[] {
        R.string.space_tab_home,
        R.string.space_tab_live,
        R.string.space_tab_event,
        R.string.space_tab_moments,
        R.string.space_tab_video,
        R.string.space_tab_article,
        R.string.space_tab_picture,
        R.string.space_tab_info
    };

    /**
     * start and createIntent both put the id under "user_id". createIntent returns the intent
     * without starting it, so the caller decides when and how it is launched.
     */
    public static void start(Context context, long userId) {
        Intent intent = new Intent(context, FamousSpaceActivity.class);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    public static Intent createIntent(Context context, long userId) {
        Intent intent = new Intent(context, FamousSpaceActivity.class);
        intent.putExtra("user_id", userId);
        return intent;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected boolean shouldShowTags() {
        return true;
    }

    @Override
    protected int getHeaderBackgroundRes() {
        return R.drawable.bg_space_famous;
    }

    @Override
    protected int getNicknameIconRes() {
        return R.drawable.ic_vip_famous;
    }

    @Override
    protected Class<?>[] getFragmentClasses() {
        return fragmentClasses;
    }

    @Override
    protected String[] getTabTitles() {
        // Returns the fragment name strings, which line up index for index with fragmentClasses.
        return fragmentNames;
    }

    @Override
    protected int[] getTabTextResIds() {
        // The string resources for the tab text, in the same order as the other two arrays.
        return tabTitleIds;
    }

}
