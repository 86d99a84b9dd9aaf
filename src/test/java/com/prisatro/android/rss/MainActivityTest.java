/*
 * On a first launch, with no preferences written, MainActivity shows the first-use hint, and the
 * hint's menu image has an animation set.
 */
package com.prisatro.android.rss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstUseShowsTheAnimatedHint() {
        // Nothing clears the first-use flags here, unlike ReadingJobsTest's setup, so this run
        // counts as a first launch.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout hint = activity.findViewById(R.id.first_use_of);
        assertEquals(View.VISIBLE, hint.getVisibility());
        View image = hint.findViewById(R.id.hint_menu_image);
        assertNotNull(image.getAnimation());
    }
}
