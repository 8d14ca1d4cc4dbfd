/*
 * Base for Robolectric UI tests: before each test it initialises the core, starts a host Activity,
 * picks a fresh feed name and signs in; after each test it closes the window and lets the close
 * finish. Helpers post to the test's feed and search the latest dialog's view tree for shown views
 * of a type. idle advances the main looper's clock so callbacks and animations complete.
 */
package im.getsocial.sdk.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.GetSocial;
import im.getsocial.sdk.GetSocialException;
import im.getsocial.sdk.activities.ActivityPost;
import im.getsocial.sdk.activities.ActivityPostContent;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A host Activity with the core initialised and a user signed in; each test gets a feed of its
 * own, as the stand-in core keeps its data for the whole run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class UiTestCase {

    /**
     * Static, so it survives the new test instance JUnit creates per test and each test gets a
     * different feed.
     */
    private static int _feeds;
    protected Activity _activity;
    protected String _feed;

    @Before
    public void startHost() {
        GetSocial.init(RuntimeEnvironment.getApplication());
        _activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Pre-increment: the first test uses "feed1", the second "feed2".
        _feed = "feed" + ++_feeds;
        GetSocial.User.signIn("me", "Me");
    }

    @After
    public void closeWindow() {
        // Closing without keeping state, then idling, lets the close animation and removals finish
        // before the next test starts.
        GetSocialUi.closeView(false);
        idle();
    }

    /**
     * Lets the core's replies, animations and posted work run.
     */
    protected static void idle() {
        // Ten steps of 100 ms advance the clock by one second in total, running every task due by
        // then.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    protected ActivityPost post(final String text) {
        final ActivityPost[] posted = new ActivityPost[1];
        GetSocial.postActivityToFeed(_feed, ActivityPostContent.createBuilderWithText(text).build(), new Callback<ActivityPost>() {
            @Override
            public void onSuccess(ActivityPost result) {
                posted[0] = result;
            }

            @Override
            public void onFailure(GetSocialException exception) {
                throw new AssertionError(exception);
            }
        });
        idle();
        // Null if the success callback had not run within idle's second.
        return posted[0];
    }

    protected static View window() {
        // The window is the most recently shown dialog, so a test sees only the last one opened.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Every shown view of the window of the given type, in layout order.
     */
    protected static <T extends View> List<T> shown(final Class<T> type) {
        final List<T> found = new ArrayList<>();
        collect(window(), type, found);
        return found;
    }

    private static <T extends View> void collect(final View view, final Class<T> type, final List<T> found) {
        // A hidden view's whole subtree is skipped; the depth-first walk visits parents before
        // children, in child order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}
