// Stand-in for shizhefei ViewPagerIndicator's ScrollBar (the library is not served): the mark that a ScrollIndicatorView draws under its selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.graphics.Canvas;

public interface ScrollBar {

    /**
     * Draws the mark under a tab spanning left..right, whose bottom edge is at bottom.
     */
    void draw(Canvas canvas, float left, float right, int bottom);
}
