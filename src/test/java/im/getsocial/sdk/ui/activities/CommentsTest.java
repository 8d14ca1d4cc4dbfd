/*
 * Tests for the comments screen: ordering, loading older and newer comments, posting, liking,
 * deleting, reporting, and a post the core deletes while the screen is open. Comments are created
 * in the core as another user before openComments. The screen is then driven by clicks and touch
 * events and read through listed, posts and texts. In posts(), index 0 is the header post and
 * later indices are comment rows in list order.
 */
package im.getsocial.sdk.ui.activities;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import im.getsocial.sdk.GetSocial;
import im.getsocial.sdk.activities.ActivityPost;
import im.getsocial.sdk.ui.R;
import im.getsocial.sdk.ui.UiAction;
import im.getsocial.sdk.ui.activities.comments.CommentsViewBuilder;
import im.getsocial.sdk.ui.activities.storage.StorageImpl;

import org.junit.Test;

public class CommentsTest extends ActivitiesTestCase {

    @Test
    public void showsThePostAboveItsCommentsOldestFirst() {
        ActivityPost post = post("the post");
        comment(post, "ann", "first", "second");
        // StorageImpl needs only getId. Here it is handed to the builder already holding the post.
        StorageImpl<String, ActivityPost> storage = new StorageImpl<String, ActivityPost>() {
            @Override
            protected String getId(ActivityPost item) {
                return item.getId();
            }
        };
        storage.addToStart(asList(post));

        show(CommentsViewBuilder.create(post, storage));

        assertTrue(texts(posts().get(0)).contains("the post"));
        assertEquals(asList("first", "second"), listed());
    }

    @Test
    public void loadOlderShowsWhileCommentsAreMissingAndLoadsThem() {
        // With 16 comments the first page holds 15, c2 to c16. This leaves load older shown, and
        // one click prepends c1 and hides the button.
        comment(post("p"), "ann", "c1", "c2", "c3", "c4", "c5", "c6", "c7", "c8", "c9", "c10", "c11", "c12", "c13", "c14", "c15", "c16");
        openComments();
        View loadOlder = _window.findViewById(R.id.load_more_button);
        assertEquals(15, listed().size());
        assertTrue(loadOlder.isShown());

        loadOlder.performClick();
        idle();

        assertEquals(asList("c1", "c2"), listed().subList(0, 2));
        assertEquals(16, listed().size());
        assertFalse(loadOlder.isShown());
    }

    @Test
    public void pullingUpAtTheBottomLoadsNewerComments() {
        ActivityPost post = post("p");
        comment(post, "ann", "first", "second");
        openComments();
        comment(post, "ann", "third");

        ListView list = in(_window, ListView.class).get(0);
        // Drags the list upward from y 360 to 0 in steps of 40 so it pulls past its end. "third",
        // added after opening, then loads at the bottom.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 360, 0));
        for (int y = 320; y >= 0; y -= 40) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 0, 0));
        idle();

        assertEquals(asList("first", "second", "third"), listed());
    }

    @Test
    public void postingACommentAddsItAtTheBottomAndRaisesTheCount() {
        comment(post("p"), "ann", "old");
        openComments();

        writeComment("new");

        assertEquals(asList(UiAction.POST_COMMENT), _heard);
        assertEquals(asList("old", "new"), listed());
        // The header's count reads "2comments", with the number and word joined without a space.
        assertTrue(texts(posts().get(0)).contains("2comments"));
    }

    @Test
    public void likingACommentAndThePost() {
        ActivityPost post = post("p");
        comment(post, "ann", "c");
        openComments();

        // Index 1 is Ann's comment row and index 0 the header post. The heard actions follow the
        // tap order.
        tapLike(posts().get(1));
        tapLike(posts().get(0));

        assertEquals(asList(UiAction.LIKE_COMMENT, UiAction.LIKE_ACTIVITY), _heard);
        assertTrue(texts(posts().get(1)).contains("1like"));
        assertTrue(texts(posts().get(0)).contains("1like"));
        // The core's copy of the post confirms the like reached it, not only the screen.
        assertEquals(1, fetched(post).getLikesCount());
    }

    @Test
    public void deletingOnesOwnCommentRemovesItAndLowersTheCount() {
        ActivityPost post = post("p");
        comment(post, "ann", "theirs");
        comment(post, "me", "mine");
        openComments();

        // Index 2 is my own comment, after the header and Ann's. Item 0 of its more menu is
        // delete.
        tapMore(posts().get(2));
        assertEquals("Delete comment", alert().getItems()[0]);
        alert().clickOnItem(0);
        idle();

        assertEquals(asList("theirs"), listed());
        assertTrue(texts(posts().get(0)).contains("1comment"));
        assertEquals(1, fetched(post).getCommentsCount());
    }

    @Test
    public void deletingThePostLeavesTheScreen() {
        ActivityPost post = post("p");
        openComments();

        // The more menu on my own header post: item 0 deletes it, and the screen returns to the
        // feed, which is now empty.
        tapMore(posts().get(0));
        alert().clickOnItem(0);
        idle();

        assertEquals("Activities", title());
        assertEquals(asList(), listed());
        assertNull(fetched(post));
    }

    @Test
    public void reportingAnothersComment() {
        comment(post("p"), "ann", "theirs");
        openComments();

        // On another user's comment, item 0 reports it and a thank-you alert follows.
        tapMore(posts().get(1));
        alert().clickOnItem(0);
        idle();

        assertEquals("Thanks for reporting", alert().getTitle());
    }

    @Test
    public void aPostGoneFromTheCoreShowsNotFoundAndStays() {
        openCommentsOfAPostTheCoreThenLoses();

        // Writing after the delete makes the screen find the post gone. It shows the not-found
        // text in place and stays on Comments.
        writeComment("late");

        assertTrue(texts(_window).contains("This activity is no longer available."));
        assertEquals("Comments", title());
        back();
        // The feed under it no longer lists the deleted post.
        assertEquals(asList(), listed());
    }

    @Test
    public void deletingAPostGoneFromTheCoreLeavesOnlyItsOwnScreen() {
        openCommentsOfAPostTheCoreThenLoses();

        tapMore(posts().get(0));
        alert().clickOnItem(0);
        idle();

        assertEquals("Activities", title());
        // Only the comments screen is removed; the window stays attached, showing the feed.
        assertTrue(_window.isAttachedToWindow());
    }
}
