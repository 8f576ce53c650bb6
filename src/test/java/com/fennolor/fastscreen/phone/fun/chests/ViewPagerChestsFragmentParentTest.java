/*
 * Hosts ViewPagerChestsFragmentParent in an empty FragmentActivity and clicks its two rows in
 * turn. Through the activity's shadow it checks which activity each click started:
 * FeedBackActivity for the feedback row and AboutUsActivity for the about row.
 */
package com.fennolor.fastscreen.phone.fun.chests;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.fennolor.fastscreen.phone.R;
import com.fennolor.fastscreen.phone.fun.chests.aboutus.AboutUsActivity;
import com.fennolor.fastscreen.phone.fun.chests.feedback.FeedBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerChestsFragmentParentTest {

    @Test
    public void rowsOpenFeedbackAndAboutUs() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPagerChestsFragmentParent fragment = new ViewPagerChestsFragmentParent();
        // commitNow attaches the fragment synchronously, so getView is non-null on the next line;
        // a plain commit would leave the view uncreated until the looper ran.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.getView().findViewById(R.id.re_feedback).performClick();
        // getNextStartedActivity removes the intent it returns, so the second check sees only the
        // intent from the second click.
        assertEquals(FeedBackActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        fragment.getView().findViewById(R.id.re_aboutour).performClick();
        assertEquals(AboutUsActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
