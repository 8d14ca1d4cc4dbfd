/*
 * Tests for the activity details builder: the comments screen shown over the feed, comments alone,
 * the not-found text for an unknown id, and read-only applied to both screens. Each test shows a
 * screen with the base show(), then reads titles, list texts and visible inputs.
 */
package im.getsocial.sdk.ui.activities;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import im.getsocial.sdk.activities.ActivityPost;
import im.getsocial.sdk.ui.R;

import org.junit.Test;

public class ActivityDetailsTest extends ActivitiesTestCase {

    @Test
    public void showsTheCommentsOnTopOfTheFeedAndBackGoesToTheFeed() {
        ActivityPost post = post("p");
        comment(post, "ann", "c");

        show(ActivityDetailsViewBuilder.create(post.getId()));
        assertEquals("Comments", title());
        assertEquals(asList("c"), listed());

        // Back leaves the comments and returns to the feed built underneath them.
        back();
        assertEquals("Activities", title());
        assertEquals(asList("p"), listed());
    }

    @Test
    public void withoutTheFeedShowsTheCommentsAlone() {
        show(ActivityDetailsViewBuilder.create(post("p").getId()).setShowActivityFeedView(false));

        assertEquals("Comments", title());
        // With one screen the back button is not visible, so isShown is false.
        assertFalse(_window.findViewById(R.id.buttonBack).isShown());
    }

    @Test
    public void anUnknownIdShowsNotFound() {
        show(ActivityDetailsViewBuilder.create("unknown"));

        assertTrue(texts(_window).contains("This activity is no longer available."));
    }

    @Test
    public void readOnlyCarriesThroughToTheCommentsAndTheFeed() {
        show(ActivityDetailsViewBuilder.create(post("p").getId()).setReadOnly(true));
        assertEquals("Comments", title());
        // Read-only means no visible EditText. This is checked on the comments and again on the
        // feed after back.
        assertEquals(asList(), in(_window, EditText.class));

        back();
        assertEquals("Activities", title());
        assertEquals(asList(), in(_window, EditText.class));
    }
}
