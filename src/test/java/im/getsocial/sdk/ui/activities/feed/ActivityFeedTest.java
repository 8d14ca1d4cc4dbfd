/*
 * End-to-end tests of the activity feed screen: row layout, paging by pulling up, the user filter,
 * posting through the input bar, likes with rollback, opening comments and likers, host listeners,
 * the more menu, and read-only mode. show() stores the feed's OverscrollingListView in _list, and
 * row(), item() and texts() read it by position. Parts of a row are found by type and index
 * through parts(), so the constants are positions among views of one type. into() builds callbacks
 * that record the core's results or error codes for direct core calls.
 */
package im.getsocial.sdk.ui.activities.feed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.GetSocial;
import im.getsocial.sdk.GetSocialException;
import im.getsocial.sdk.activities.ActivityPost;
import im.getsocial.sdk.activities.ActivityPostContent;
import im.getsocial.sdk.sharedl10n.LanguageStrings;
import im.getsocial.sdk.sharedl10n.Localization;
import im.getsocial.sdk.ui.R;
import im.getsocial.sdk.ui.UiAction;
import im.getsocial.sdk.ui.UiTestCase;
import im.getsocial.sdk.ui.activities.ActivityFeedViewBuilder;
import im.getsocial.sdk.ui.temp.AssetButton;
import im.getsocial.sdk.ui.temp.MultiTextView;
import im.getsocial.sdk.ui.temp.OverscrollingListView;
import im.getsocial.sdk.ui.views.InputContainer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class ActivityFeedTest extends UiTestCase {

    private static final LanguageStrings STRINGS = new Localization().strings();
    /**
     * Positions by view type within a row: AssetButtons MORE, ACTION, LIKE; MultiTextViews LIKES,
     * COMMENTS; ImageViews AVATAR, IMAGE; TextViews NAME, TIME, TEXT, with AssetButtons left out
     * of the TextView count.
     */
    private static final int MORE = 0, ACTION = 1, LIKE = 2, LIKES = 0, COMMENTS = 1, AVATAR = 0, IMAGE = 1, NAME = 0, TIME = 1, TEXT = 2;

    private ListView _list;

    @Test
    public void showsPostsNewestFirstWithAuthorTimeContentCountsAndControls() {
        postContent(ActivityPostContent.createBuilderWithText("mine").withImageUrl("file:///a.png").withButton("Go", "go").build());
        postAs("Ann", "hers");
        show(ActivityFeedViewBuilder.create(_feed));
        // Newest first: Ann's post was made last, so it heads the list.
        assertEquals("[hers, mine]", texts(_list));
        final View hers = row(0), mine = row(1);
        assertEquals("Ann hers 0likes 0comments Go", text(hers, TextView.class, NAME) + " " + text(hers, TextView.class, TEXT) + " "
                + text(hers, MultiTextView.class, LIKES) + " " + text(hers, MultiTextView.class, COMMENTS) + " " + text(mine, AssetButton.class, ACTION));
        assertTrue(text(hers, TextView.class, TIME).endsWith(" ago"));
        // A text-only post still has its image and action button in the row, but they are not
        // VISIBLE. parts() counts hidden views, so the indices stay put.
        assertFalse(visible(part(hers, ImageView.class, IMAGE)) || visible(part(hers, AssetButton.class, ACTION)));
        assertTrue(visible(part(mine, ImageView.class, IMAGE)) && visible(part(mine, AssetButton.class, ACTION))
                && visible(part(hers, AssetButton.class, LIKE)) && visible(part(hers, AssetButton.class, MORE)));
    }

    @Test
    public void pullingUpAtTheEndLoadsOlderPostsPageByPage() {
        final StringBuilder expected = new StringBuilder();
        for (int i = 0; i < 41; i++) {
            post("" + i);
            // Each number is inserted at the front, so for 0 and 1 the string is "1, 0", and it
            // ends as "40, 39, …, 0".
            expected.insert(0, i + (i == 0 ? "" : ", "));
        }
        show(ActivityFeedViewBuilder.create(_feed));
        // The list has one item beyond the posts, hence the minus one. The first page is 20 posts,
        // and two pulls bring all 41.
        assertEquals(20, _list.getCount() - 1);
        pullUp();
        pullUp();
        assertEquals("[" + expected + "]", texts(_list));
    }

    @Test
    public void filterByUserListsOnlyThatUsersPostsAndKeepsOutOnesOwnNewPost() {
        postAs("Ann", "a1");
        post("m1");
        postAs("Ann", "a2");
        show(ActivityFeedViewBuilder.create(_feed).setFilterByUser("Ann"));
        assertEquals("[a2, a1]", texts(_list));
        write("m2");
        // My own new post stays out of a list filtered to Ann.
        assertEquals("[a2, a1]", texts(_list));
    }

    @Test
    public void postFromInputBarWaitsForUiActionListenerThenShowsOnTop() {
        post("old");
        final List<UiAction.Pending> pending = new ArrayList<>();
        // The listener keeps the Pending instead of proceeding, so the post waits until the test
        // releases it.
        show(ActivityFeedViewBuilder.create(_feed).setUiActionListener((action, waiting) -> {
            assertEquals(UiAction.POST_ACTIVITY, action);
            pending.add(waiting);
        }));
        write("new");
        assertEquals("[old]", texts(_list));
        pending.get(0).proceed();
        idle();
        assertEquals("[new, old]", texts(_list));
        // A builder with no UI action listener lets the next post through at once.
        show(ActivityFeedViewBuilder.create(_feed));
        write("newer");
        assertEquals("[newer, new, old]", texts(_list));
    }

    @Test
    public void likeAndUnlikeShowAtOnceThenTakeTheCoresAnswer() {
        postAs("Ann", "hers");
        show(ActivityFeedViewBuilder.create(_feed));
        // The loop runs with likes 1 and then 0, so the first tap likes and the second unlikes.
        for (int likes = 1; likes >= 0; likes--) {
            part(row(0), AssetButton.class, LIKE).performClick();
            // Before idle the row already shows a predicted post. After idle it is replaced by a
            // different object from the core's answer.
            final ActivityPost predicted = item(0);
            assertEquals(likes + " " + (likes == 1), predicted.getLikesCount() + " " + predicted.isLikedByMe());
            idle();
            assertNotSame(predicted, item(0));
            assertEquals(likes == 1 ? "1like true" : "0likes false", text(row(0), MultiTextView.class, LIKES) + " " + item(0).isLikedByMe());
        }
    }

    @Test
    public void failedLikeRollsBack() {
        final ActivityPost mine = post("mine");
        show(ActivityFeedViewBuilder.create(_feed));
        // Deleting the post in the core under the open feed makes the following like fail.
        GetSocial.deleteActivity(mine.getId(), into(new ArrayList<>()));
        idle();
        final ActivityPost before = item(0);
        part(row(0), AssetButton.class, LIKE).performClick();
        assertTrue(item(0).isLikedByMe());
        idle();
        // After the failure the row holds the very item from before the tap, and the count is back
        // to 0likes.
        assertSame(before, item(0));
        assertEquals("0likes", text(row(0), MultiTextView.class, LIKES));
    }

    @Test
    public void postAndCommentsOpenCommentsOnTheFeedsStorageAndLikesOpenLikers() {
        postAs("Ann", "hers");
        show(ActivityFeedViewBuilder.create(_feed));
        row(0).performClick();
        idle();
        assertEquals(STRINGS.CommentsTitle, title());
        final View header = window().findViewById(R.id.header_activity_post_view);
        assertEquals("hers", text(header, TextView.class, TEXT));
        // A comment written here shows in the feed row's count after back, so the comments screen
        // works on the feed's posts.
        write("c");
        back();
        assertEquals("0likes 1comment", text(row(0), MultiTextView.class, LIKES) + " " + text(row(0), MultiTextView.class, COMMENTS));
        part(row(0), MultiTextView.class, COMMENTS).performClick();
        idle();
        assertEquals(STRINGS.CommentsTitle, title());
        back();
        part(row(0), MultiTextView.class, LIKES).performClick();
        idle();
        // The likers title for no likes reads "0 likes".
        assertEquals("0 likes", title());
    }

    @Test
    public void hostListenersGetAvatarAndActionTapsAndDefaultsDoNothing() {
        postContent(ActivityPostContent.createBuilderWithText("mine").withImageUrl("file:///a.png").withButton("Go", "go:1").build());
        postAs("Ann", "hers");
        show(ActivityFeedViewBuilder.create(_feed));
        // With no listeners set these taps must do nothing. got is filled only through the second
        // feed's listeners.
        part(row(0), ImageView.class, AVATAR).performClick();
        part(row(1), AssetButton.class, ACTION).performClick();
        final List<String> got = new ArrayList<>();
        show(ActivityFeedViewBuilder.create(_feed).setAvatarClickListener(user -> got.add(user.getId()))
                .setButtonActionListener((action, post) -> got.add(action + " " + post.getText())));
        part(row(0), ImageView.class, AVATAR).performClick();
        part(row(1), AssetButton.class, ACTION).performClick();
        part(row(1), ImageView.class, IMAGE).performClick();
        assertEquals("[Ann, go:1 mine, go:1 mine]", got.toString());
        // Three action clicks are logged: the button without listeners, then the button and the
        // image with them. The image tap acts as the post's button, as the two "go:1 mine" entries
        // show.
        assertEquals(3, ShadowLog.getLogsForTag("Analytics").stream().filter(event -> event.msg.startsWith("ui_user_activity_action_click")
                && event.msg.contains("action=go:1") && event.msg.contains("title=Go")).count());
    }

    @Test
    public void moreDeletesOwnPostAndReportsAnothersThenSaysSo() {
        postAs("Ann", "hers");
        final ActivityPost mine = post("mine");
        show(ActivityFeedViewBuilder.create(_feed));
        part(row(0), AssetButton.class, MORE).performClick();
        // For my own post the menu offers only delete, and the row is gone from the list even
        // before idle.
        assertArrayEquals(new CharSequence[]{STRINGS.DeleteActivity}, dialog().getItems());
        dialog().clickOnItem(0);
        assertEquals("[hers]", texts(_list));
        idle();
        part(row(0), AssetButton.class, MORE).performClick();
        // For another user's post the menu offers two report items, and item 1 reports it as
        // inappropriate.
        assertArrayEquals(new CharSequence[]{STRINGS.ReportAsSpam, STRINGS.ReportAsInappropriate}, dialog().getItems());
        dialog().clickOnItem(1);
        idle();
        assertEquals(STRINGS.ReportNotificationTitle + STRINGS.ReportNotificationText, dialog().getTitle() + "" + dialog().getMessage());
        final List<Object> answers = new ArrayList<>();
        GetSocial.getActivity(mine.getId(), into(answers));
        idle();
        // Fetching the deleted post fails, and into() records its error code.
        assertEquals("[207]", answers.toString());
    }

    @Test
    public void readOnlyDropsInputLikeAndMoreHereAndInComments() {
        postAs("Ann", "hers");
        show(ActivityFeedViewBuilder.create(_feed).setReadOnly(true));
        assertTrue(shown(InputContainer.class).isEmpty());
        // Read-only hides like and more in the row and shows no input bar, here and in the
        // comments opened from it.
        assertFalse(visible(part(row(0), AssetButton.class, LIKE)) || visible(part(row(0), AssetButton.class, MORE)));
        row(0).performClick();
        idle();
        assertTrue(shown(InputContainer.class).isEmpty());
    }

    private ActivityPost item(final int index) {
        return (ActivityPost) _list.getItemAtPosition(index);
    }

    private static ShadowAlertDialog dialog() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    }

    private static String title() {
        return ((TextView) window().findViewById(R.id.titleViewWindowTitle)).getText().toString();
    }

    private static void back() {
        window().findViewById(R.id.buttonBack).performClick();
        idle();
    }

    private static boolean visible(final View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    private static void write(final String text) {
        shown(EditText.class).get(0).setText(text);
        // Fills the first visible EditText and presses the first AssetButton in the input
        // container. idle lets the post reach the core and the list.
        part(shown(InputContainer.class).get(0), AssetButton.class, 0).performClick();
        idle();
    }

    private void pullUp() {
        // Selects the last post, at count minus 2 because of the extra item. It then drags up 600
        // px, in ten 60 px moves 10 ms apart, from 20 px above the list's bottom.
        _list.setSelection(_list.getCount() - 2);
        idle();
        final long time = SystemClock.uptimeMillis();
        final float x = _list.getWidth() / 2f, y = _list.getHeight() - 20;
        _list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            _list.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x, y - 60 * i, 0));
        }
        _list.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, x, y - 600, 0));
        idle();
    }

    private static <T extends View> T part(final View root, final Class<T> type, final int index) {
        return parts(root, type).get(index);
    }

    public static <T extends View> List<T> parts(final View view, final Class<T> type) {
        final List<T> found = new ArrayList<>();
        // Unlike the visible-only walk in the activities tests, views are counted whatever their
        // visibility. AssetButtons are skipped when TextViews are asked for, so the NAME, TIME and
        // TEXT indices are unaffected.
        if (type.isInstance(view) && !(type == TextView.class && view instanceof AssetButton)) {
            found.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(parts(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    private static String text(final View row, final Class<? extends View> type, final int index) {
        final View view = part(row, type, index);
        // MultiTextView's getText already gives a String, while a TextView's CharSequence is
        // converted.
        return view instanceof MultiTextView ? ((MultiTextView) view).getText() : ((TextView) view).getText().toString();
    }

    private void show(final ActivityFeedViewBuilder builder) {
        builder.show();
        idle();
        _list = shown(OverscrollingListView.class).get(0);
    }

    private View row(final int index) {
        // getChildAt counts on-screen rows, so row and item indices match only while the list is
        // scrolled to the top.
        return _list.getChildAt(index);
    }

    public static String texts(final ListView list) {
        final List<String> texts = new ArrayList<>();
        // The list's final item is left out; only the posts before it are read, giving a string
        // like "[a2, a1]".
        for (int i = 0; i < list.getCount() - 1; i++) {
            texts.add(((ActivityPost) list.getItemAtPosition(i)).getText());
        }
        return texts.toString();
    }

    private void postAs(final String user, final String text) {
        // Signs in as the user only for this post, then back as "me".
        GetSocial.User.signIn(user, user);
        post(text);
        GetSocial.User.signIn("me", "Me");
    }

    private void postContent(final ActivityPostContent content) {
        GetSocial.postActivityToFeed(_feed, content, into(new ArrayList<>()));
        idle();
    }

    /**
     * Adds the result on success or the error code on failure, so an answers list reads like
     * "[207]".
     */
    public static <T> Callback<T> into(final List<Object> answers) {
        return new Callback<T>() {
            @Override
            public void onSuccess(T result) {
                answers.add(result);
            }

            @Override
            public void onFailure(GetSocialException exception) {
                answers.add(exception.getErrorCode());
            }
        };
    }
}
