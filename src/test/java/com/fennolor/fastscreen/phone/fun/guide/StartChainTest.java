/*
 * Drives GuideActivity through its three start routes, keyed on the isfirstuseapp flag in the
 * FirstUse preferences. On first use it shows three guide pages with three indicator dots.
 * Reaching the last page or pressing skip starts HomeActivity, finishes the guide and clears the
 * flag. With the flag already false, setup alone starts HomeActivity and finishes.
 */
package com.fennolor.fastscreen.phone.fun.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.apps.base.api.NetWorkManager;
import com.apps.base.utils.ApplicationUtils;
import com.fennolor.fastscreen.phone.R;
import com.fennolor.fastscreen.phone.fun.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    /**
     * Returns the class name of the next started activity, or null when none was started; reading
     * it removes that intent from the shadow's queue.
     */
    private static String next(GuideActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * True is the default, so a fresh install with no stored value counts as first use.
     */
    private static boolean firstUse() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("FirstUse", Context.MODE_PRIVATE)
                .getBoolean("isfirstuseapp", true);
    }

    @Test
    public void firstUseShowsGuideWhoseLastPageOpensHomeAndClearsFlag() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        LinearLayout dots = activity.findViewById(R.id.activity_guide_indicator);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertFalse(activity.isFinishing());
        assertTrue(firstUse());

        pager.setCurrentItem(2);
        // Advancing the main looper by 600 ms lets delayed work posted after the page change run
        // before the hand-off is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(HomeActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
        assertFalse(firstUse());
    }

    @Test
    public void skipOpensHomeAndClearsFlag() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        activity.findViewById(R.id.item_guide_skip).performClick();
        assertEquals(HomeActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
        assertFalse(firstUse());
    }

    @Test
    public void afterFirstUseLauncherGoesStraightHome() {
        // Before the flag is changed, this confirms the application context and the request object
        // were set up under Robolectric.
        assertSame(RuntimeEnvironment.getApplication(), ApplicationUtils.getAppContext());
        assertNotNull(NetWorkManager.getBuryingPointRequest());
        RuntimeEnvironment.getApplication().getSharedPreferences("FirstUse", Context.MODE_PRIVATE)
                .edit().putBoolean("isfirstuseapp", false).commit();
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }
}
