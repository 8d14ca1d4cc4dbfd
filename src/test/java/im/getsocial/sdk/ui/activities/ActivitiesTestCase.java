/*
 * Shared base for the activity UI tests. It acts as other users by signing in to the core and
 * calling it directly, and reads the core's answers back through one static callback. It inspects
 * the window by walking only the visible views. The class registers itself as both the UI action
 * listener and the avatar listener: it records each action and avatar id in _heard and lets each
 * action proceed at once. Helpers find parts of a post by type and position, so they depend on the
 * order of views in a post layout.
 */
package im.getsocial.sdk.ui.activities;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.GetSocial;
import im.getsocial.sdk.GetSocialException;
import im.getsocial.sdk.activities.ActivityPost;
import im.getsocial.sdk.activities.ActivityPostContent;
import im.getsocial.sdk.ui.AvatarClickListener;
import im.getsocial.sdk.ui.R;
import im.getsocial.sdk.ui.UiAction;
import im.getsocial.sdk.ui.UiActionListener;
import im.getsocial.sdk.ui.UiTestCase;
import im.getsocial.sdk.ui.ViewBuilder;
import im.getsocial.sdk.ui.temp.AssetButton;
import im.getsocial.sdk.ui.temp.MultiTextView;
import im.getsocial.sdk.ui.views.ActivityContainerView;
import im.getsocial.sdk.ui.views.InputContainer;
import im.getsocial.sdk.usermanagement.PublicUser;

import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as others through the core; reads the window back (kept, as window() moves on to alerts).
 */
abstract class ActivitiesTestCase extends UiTestCase implements UiActionListener, AvatarClickListener {

    /**
     * Set only by ANSWER and read by fetched() right after idle, so it holds the result of the
     * latest core call.
     */
    private static Object _answer;
    // Keeps the core's last answer, null for a failure.
    static final Callback ANSWER = new Callback() {
        @Override
        public void onSuccess(Object result) {
            _answer = result;
        }

        @Override
        public void onFailure(GetSocialException exception) {
            _answer = null;
        }
    };

    final List<Object> _heard = new ArrayList<>();
    View _window;

    /**
     * Signs in as the given user for the comments, then back as "me", the user the tests act as,
     * and idles so the calls complete. With no texts it only switches users.
     */
    static void comment(ActivityPost post, String user, String... texts) {
        GetSocial.User.signIn(user, user);
        for (String text : texts) {
            GetSocial.postCommentToActivity(post.getId(), ActivityPostContent.createBuilderWithText(text).build(), ANSWER);
        }
        GetSocial.User.signIn("me", "Me");
        idle();
    }

    // The post as the core has it now, null when gone.
    static ActivityPost fetched(ActivityPost post) {
        // idle delivers the callback before _answer is read. A failing fetch, such as for a
        // deleted post, leaves null.
        GetSocial.getActivity(post.getId(), ANSWER);
        idle();
        return (ActivityPost) _answer;
    }

    void show(ViewBuilder builder) {
        builder.show();
        idle();
        _window = window();
    }

    @Override
    public void onUiAction(UiAction action, UiAction.Pending pending) {
        _heard.add(action);
        // The action is recorded first and then allowed through at once, so the screens behave as
        // if the host approved it.
        pending.proceed();
    }

    @Override
    public void onAvatarClicked(PublicUser user) {
        _heard.add(user.getId());
    }

    // The feed with this as the host's listeners, then the comments of its newest post.
    void openComments() {
        show(ActivityFeedViewBuilder.create(_feed).setAvatarClickListener(this).setUiActionListener(this));
        // Clicking the first post view opens that post's comments on top of the feed.
        posts().get(0).performClick();
        idle();
    }

    void openCommentsOfAPostTheCoreThenLoses() {
        ActivityPost post = post("p");
        openComments();
        // No idle follows, so the delete completes during the test's next idled step. The screen
        // still holds the post while the core has lost it.
        GetSocial.deleteActivity(post.getId(), ANSWER);
    }

    void back() {
        _window.findViewById(R.id.buttonBack).performClick();
        idle();
    }

    String title() {
        return ((TextView) _window.findViewById(R.id.titleViewWindowTitle)).getText().toString();
    }

    // The header post, then the rows on screen.
    List<ActivityContainerView> posts() {
        return in(_window, ActivityContainerView.class);
    }

    // The texts of the posts, or the names of the users, the list holds.
    List<String> listed() {
        // Reads the first visible ListView through its adapter items, not its rows. Items that are
        // neither posts nor users are skipped.
        ListView list = in(_window, ListView.class).get(0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof ActivityPost) {
                texts.add(((ActivityPost) item).getText());
            } else if (item instanceof PublicUser) {
                texts.add(((PublicUser) item).getDisplayName());
            }
        }
        return texts;
    }

    static ShadowAlertDialog alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    }

    void writeComment(String text) {
        in(_window, EditText.class).get(0).setText(text);
        // Presses the first AssetButton inside the first visible InputContainer to send the text.
        in(in(_window, InputContainer.class).get(0), AssetButton.class).get(0).performClick();
        idle();
    }

    static void tapMore(View post) {
        // tapMore presses a post's first AssetButton and tapLike its last, so both rely on the
        // button order in a post view.
        in(post, AssetButton.class).get(0).performClick();
        idle();
    }

    static void tapLike(View post) {
        List<AssetButton> buttons = in(post, AssetButton.class);
        buttons.get(buttons.size() - 1).performClick();
        idle();
    }

    static void tapLikes(View post) {
        // The first MultiTextView in a post view is its likes count.
        in(post, MultiTextView.class).get(0).performClick();
        idle();
    }

    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // Collects the texts of visible TextViews and MultiTextViews in depth-first child order,
        // which follows the layout top-down.
        for (View view : in(root, View.class)) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            } else if (view instanceof MultiTextView) {
                texts.add(((MultiTextView) view).getText());
            }
        }
        return texts;
    }

    static <T extends View> List<T> in(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // A view that is not VISIBLE is skipped along with its whole subtree, so GONE or INVISIBLE
        // parts never count. Matches come parent first, then children in order.
        if (root.getVisibility() == View.VISIBLE) {
            if (type.isInstance(root)) {
                found.add(type.cast(root));
            }
            for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(in(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
