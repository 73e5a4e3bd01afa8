/*
 * Configures the shared space page layout for a star: no tags, a star header background, no
 * nickname icon and six tabs. The three tab arrays are parallel; index i of each describes the
 * same tab, so all three must stay in the same order and have the same length. The base class
 * receives them through the get methods, and the user id arrives through the "user_id" extra set
 * by start or createIntent.
 */
package cn.com.beldenor.pro.ui.activity;

import android.content.Context;
import android.content.Intent;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.ui.fragment.SpaceEventFragment;
import cn.com.beldenor.pro.ui.fragment.SpaceInfoFragment;
import cn.com.beldenor.pro.ui.fragment.SpaceLiveFragment;
import cn.com.beldenor.pro.ui.fragment.SpaceMomentsFragment;
import cn.com.beldenor.pro.ui.fragment.SpacePictureFragment;
import cn.com.beldenor.pro.ui.fragment.SpaceVideoFragment;

/**
 * Star space page, where the activity and information of stars can be displayed.
 *
 */
public class StarSpaceActivity extends BaseSpaceActivity {

    private static final String PAGE_NAME = "StarSpaceActivity";

    /**
     * Fragment classes for the six tabs, in display order.
     */
    private final Class<?>[] tabFragments = {
            SpaceLiveFragment.class,
            SpaceEventFragment.class,
            SpaceMomentsFragment.class,
            SpaceVideoFragment.class,
            SpacePictureFragment.class,
            SpaceInfoFragment.class
    };

    /**
     * getTabTitles returns these fragment names, not display text; the visible tab labels come
     * from getTabTextResIds.
     */
    private final String[] tabFragmentNames = {
            "SpaceLiveFragment",
            "SpaceEventFragment",
            "SpaceMomentsFragment",
            "SpaceVideoFragment",
            "SpacePictureFragment",
            "SpaceInfoFragment"
    };

    /**
     * String resources shown on the tabs, one for each entry in tabFragments at the same index.
     */
    private final int[] tabTitles = {
            R.string.space_tab_live,
            R.string.space_tab_event,
            R.string.space_tab_moments,
            R.string.space_tab_video,
            R.string.space_tab_picture,
            R.string.space_tab_info
    };

    /**
     * static helper method to start this activity.
     *
     * @param context
     * @param userId
     */
    public static void start(Context context, long userId) {
        Intent intent = new Intent(context, StarSpaceActivity.class);
        // start and createIntent must use the same "user_id" key; createIntent returns the intent
        // without starting it, so the caller decides how to launch it.
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    /**
     * get this activity intent, with user_id parameter.
     *
     * @param userId
     * @return
     */
    public static Intent createIntent(Context context, long userId) {
        Intent intent = new Intent(context, StarSpaceActivity.class);
        intent.putExtra("user_id", userId);
        return intent;
    }

    @Override
    protected String getPageName() {
        return PAGE_NAME;
    }

    @Override
    protected boolean shouldShowTags() {
        return false;
    }

    @Override
    protected int getHeaderBackgroundRes() {
        return R.drawable.bg_space_star;
    }

    @Override
    protected int getNicknameIconRes() {
        // 0 is not a valid resource id, so no nickname icon resource is given for stars.
        return 0;
    }

    @Override
    protected Class<?>[] getFragmentClasses() {
        return tabFragments;
    }

    @Override
    protected String[] getTabTitles() {
        return tabFragmentNames;
    }

    @Override
    protected int[] getTabTextResIds() {
        return tabTitles;
    }
}
