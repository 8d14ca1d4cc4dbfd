/*
 * Builds a likers screen for a comment by reusing ActivityLikersModel and ActivityLikersView with
 * a CommentLikersPresenter. The comment is passed as an ActivityPost, and the comments storage
 * takes the place of the activities storage. A comment whose likers request fails with error code
 * 207 is therefore removed from that storage.
 */
package im.getsocial.sdk.ui.activities.likers;

import im.getsocial.sdk.activities.ActivityPost;
import im.getsocial.sdk.sharedl10n.Localization;
import im.getsocial.sdk.ui.activities.internal.AbstractActivitiesViewBuilder;
import im.getsocial.sdk.ui.activities.storage.Storage;
import im.getsocial.sdk.ui.internal.UiContext;
import im.getsocial.sdk.ui.window.WindowContentMvp;

public class CommentLikersViewBuilder extends AbstractActivitiesViewBuilder<CommentLikersViewBuilder> {
    private final ActivityPost _post;
    private final Storage<String, ActivityPost> _activitiesStorage;

    public static CommentLikersViewBuilder create(ActivityPost post, Storage<String, ActivityPost> commentsStorage) {
        return new CommentLikersViewBuilder(post, commentsStorage);
    }

    /**
     * The comments storage is kept in the same field the activities builder uses and reaches the
     * model unchanged.
     */
    CommentLikersViewBuilder(ActivityPost post, Storage<String, ActivityPost> commentsStorage) {
        _post = post;
        _activitiesStorage = commentsStorage;
    }

    @Override
    protected WindowContentMvp.Presenter buildMvp(UiContext context, Localization localization) {
        ActivityLikersMvp.Model model = new ActivityLikersModel(_post, _activitiesStorage);
        ActivityLikersMvp.View view = new ActivityLikersView(context, localization);
        return new CommentLikersPresenter(view, model, _post);
    }
}
