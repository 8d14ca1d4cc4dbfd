/*
 * Shared presenter logic for an activity feed screen, which subclasses complete by supplying the
 * view's event listener, a gate around posting and the "more" menus. Control starts when the view
 * is presented, which asks the model to load activities. Model outcomes come back through the
 * Model.EventHandler callbacks that this presenter implements. Typing and posting go through
 * onActivityPost, so a subclass decides whether a post is actually sent. Clicks on action buttons
 * and avatars are handed to listeners set from outside. Likes lists are opened through the Router
 * with the model's post storage, and the "more" menu is chosen by comparing the post's author with
 * the current user.
 */
package im.getsocial.sdk.ui.activities.internal;

import im.getsocial.sdk.GetSocial;
import im.getsocial.sdk.GetSocialException;
import im.getsocial.sdk.activities.ActivityPost;
import im.getsocial.sdk.activities.ActivityPostContent;
import im.getsocial.sdk.core.log.GsLog;
import im.getsocial.sdk.core.log.Log;
import im.getsocial.sdk.ui.AvatarClickListener;
import im.getsocial.sdk.ui.UiAction;
import im.getsocial.sdk.ui.activities.ActionButtonListener;
import im.getsocial.sdk.ui.activities.types.HasActionButton;
import im.getsocial.sdk.ui.activities.types.HasAvatarClickListener;
import im.getsocial.sdk.ui.internal.Router;
import im.getsocial.sdk.usermanagement.PublicUser;
import im.getsocial.sdk.usermanagement.PublicUserAccessHelper;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractActivitiesPresenter<TView extends ActivitiesMvp.View, TModel extends ActivitiesMvp.Model> extends ActivitiesMvp.Presenter<TView, TModel> implements HasActionButton, HasAvatarClickListener {

    private final static Log _log = GsLog.create(AbstractActivitiesPresenter.class);
    private ActionButtonListener _actionButtonListener;
    private AvatarClickListener _avatarClickListener;

    /**
     * The constructor calls the abstract createEventListener, so a subclass override runs before
     * the subclass's own field initializers and constructor body, and must not rely on them.
     */
    public AbstractActivitiesPresenter(final TView view, final TModel model) {
        super(view, model);
        getView().setEventListener(createEventListener());
    }

    @Override
    public void onViewPresented() {
        getModel().loadActivities();
    }

    @Override
    public void onPostButtonClicked(final String postText) {
        // The post is not sent here: the subclass's onActivityPost receives a pending action and
        // decides whether and when to call proceed, and postText is captured for that later call.
        onActivityPost(new UiAction.Pending() {
            @Override
            public void proceed() {
                getView().hideBottomLoading();
                // Posting stays disabled while the request is in flight; onActivityPostFailed
                // turns it back on so the user can retry.
                getView().setPostEnabled(false);
                final ActivityPostContent content = ActivityPostContent.createBuilderWithText(postText).build();
                getModel().postActivity(content);
            }
        });
    }

    /**
     * Subclasses must eventually call pending.proceed() for the post to reach the model.
     */
    protected abstract void onActivityPost(final UiAction.Pending pending);

    @Override
    public void setActionButtonListener(final ActionButtonListener listener) {
        _actionButtonListener = listener;
    }

    @Override
    public void setAvatarClickListener(final AvatarClickListener avatarClickListener) {
        _avatarClickListener = avatarClickListener;
    }

    @Override
    public ActionButtonListener getActionButtonListener() {
        return _actionButtonListener;
    }

    @Override
    public AvatarClickListener getAvatarClickListener() {
        return _avatarClickListener;
    }

    @Override
    public void onLoadingAllFinished() {
        getView().hideLoading();
    }

    @Override
    public void onActivityPostFailed(final GetSocialException exception) {
        // The error is reported first, then the loading indicator is hidden and posting is
        // re-enabled, leaving the input usable after a failure.
        onError(exception);
        getView().hideLoading();
        getView().setPostEnabled(true);
    }

    @Override
    public void onActivityReported(final ActivityPost post) {
        getView().hideLoading();
        // Confirms a report with a dialog whose title and text come from the localization strings.
        getView().showDialog(_localization.strings().ReportNotificationTitle, _localization.strings().ReportNotificationText);
    }

    protected abstract ActivitiesMvp.View.EventListener createEventListener();

    /**
     * Posts without a button are ignored; for those with one, the analytics event is tracked
     * before the external listener is told the button action.
     */
    protected void onActionButton(final ActivityPost post) {
        if (post.hasButton()) {
            trackOnActivityActionAnalyticsEvent(post.getButtonAction(), post.getButtonTitle());
            _actionButtonListener.onButtonClicked(post.getButtonAction(), post);
        }
    }

    protected void onAvatarClicked(final PublicUser user) {
        // Avatars of posts authored by the app account do not reach the avatar listener.
        if (!new PublicUserAccessHelper(user).isApp()) {
            _avatarClickListener.onAvatarClicked(user);
        }
    }

    protected void openActivityLikes(final ActivityPost post) {
        // The model's post storage is passed along so the likes screen works with the same stored
        // posts as this feed.
        Router.getRouter().goToActivityLikes(this, post, getModel().getActivityPostStorage());
    }

    protected void openCommentLikes(final ActivityPost post) {
        Router.getRouter().goToCommentLikes(this, post, getModel().getActivityPostStorage());
    }

    protected void openMoreDetails(final ActivityPost post) {
        // Picks the menu by author: the current user's own posts get one set of options, everyone
        // else's posts get another.
        if (isPostedByCurrentUser(post)) {
            showMoreDetailsForCurrentUserPost(post);
        } else {
            showMoreDetailsForOthersPost(post);
        }
    }

    protected abstract void showMoreDetailsForOthersPost(final ActivityPost post);

    protected abstract void showMoreDetailsForCurrentUserPost(final ActivityPost post);

    private boolean isPostedByCurrentUser(final ActivityPost post) {
        // Compares the post author's id string with the signed-in user's id.
        return post.getAuthor().getId().equals(GetSocial.User.getId());
    }

    private void trackOnActivityActionAnalyticsEvent(final String action, final String title) {
        // For example, action "open" with title "Play" becomes the properties action=open and
        // title=Play under the event name below.
        final Map<String, String> eventProperties = new HashMap<>();
        eventProperties.put("action", action);
        eventProperties.put("title", title);
        trackAnalyticsEvent("ui_user_activity_action_click", eventProperties);
    }
}
