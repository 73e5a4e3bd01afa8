// Stand-in for MagicIndicator's ColorTransitionPagerTitleView (MagicIndicator is not served): a SimplePagerTitleView that switches colour on selection without blending.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }
}
