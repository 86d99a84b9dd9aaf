/*
 * Fades pager pages by their offset from the centre: alpha is 1 - |position| between -1 and 1 and
 * 0 beyond that, so a page half swiped out (position 0.5) is drawn at alpha 0.5.
 */
package com.prisatro.android.rss.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 滑动的动画效果
 */
public class FadePageTransformer implements ViewPager.PageTransformer {
    final DetailsActivity activity;

    public FadePageTransformer(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void transformPage(View page, float position) {
        if (position < -1) {
            page.setAlpha(0);
        } else if (position < 1) {
            page.setAlpha(1 - Math.abs(position));
        } else {
            page.setAlpha(0);
        }
    }
}
