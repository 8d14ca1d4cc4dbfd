/*
 * Tests for the likers list opened from a likes count: paging through the likers ten at a time,
 * liker taps reaching the host's avatar listener, and the screen's reaction when the core has
 * deleted the post.
 */
package im.getsocial.sdk.ui.activities;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import im.getsocial.sdk.GetSocial;
import im.getsocial.sdk.activities.ActivityPost;
import im.getsocial.sdk.ui.UiAction;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class LikersTest extends ActivitiesTestCase {

    @Test
    public void thePostsLikesListItsLikersTenAtATime() {
        ActivityPost post = post("p");
        List<String> likers = new ArrayList<>();
        // Twenty users like the post in turn; likers holds the expected list order, u1 first.
        for (int i = 1; i <= 20; i++) {
            likers.add("u" + i);
            GetSocial.User.signIn("u" + i, "u" + i);
            GetSocial.likeActivity(post.getId(), true, ANSWER);
        }
        GetSocial.User.signIn("me", "Me");
        show(ActivityFeedViewBuilder.create(_feed));

        tapLikes(posts().get(0));
        // The title carries the full count while the list holds only the first page of ten.
        assertEquals("20 likes", title());
        assertEquals(likers.subList(0, 10), listed());

        ListView list = in(_window, ListView.class).get(0);
        // A long scroll to the end, then small nudges up and down, before idle brings in the
        // second page: all twenty likers in order.
        list.scrollListBy(2000);
        list.scrollListBy(-50);
        list.scrollListBy(50);
        idle();
        assertEquals(likers, listed());
    }

    @Test
    public void tappingALikerOfACommentReachesTheHostsAvatarListener() {
        comment(post("p"), "ann", "c");
        openComments();
        tapLike(posts().get(1));

        tapLikes(posts().get(1));
        assertEquals("1 like", title());
        ListView list = in(_window, ListView.class).get(0);
        // The only liker is me, so the host's avatar listener hears "me" after the like action.
        list.performItemClick(list.getChildAt(0), 0, 0);

        assertEquals(asList(UiAction.LIKE_COMMENT, "me"), _heard);
    }

    @Test
    public void aPostDeletedMeanwhileGivesTheToastAndGoesBackToTheFirstScreen() {
        openCommentsOfAPostTheCoreThenLoses();

        tapLikes(posts().get(0));

        assertEquals("This activity is no longer available.", ShadowToast.getTextOfLatestToast());
        assertEquals("Activities", title());
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("Analytics");
        // Leaving the likers also logs an analytics event naming the likelist, which is the last
        // one logged.
        assertTrue(events.get(events.size() - 1).msg.contains("likelist"));
    }
}
