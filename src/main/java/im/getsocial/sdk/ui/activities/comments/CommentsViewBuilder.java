/*
 * Builds the comments screen for one post. The static factory keeps the post and the storage that
 * holds it, and buildMvp creates the view, a model bound to that post and storage, and the
 * presenter that joins them.
 */
package im.getsocial.sdk.ui.activities.comments;

import im.getsocial.sdk.activities.ActivityPost;
import im.getsocial.sdk.sharedl10n.Localization;
import im.getsocial.sdk.ui.activities.internal.AbstractActivitiesViewBuilder;
import im.getsocial.sdk.ui.activities.storage.Storage;
import im.getsocial.sdk.ui.internal.UiContext;
import im.getsocial.sdk.ui.window.WindowContentMvp;

public class CommentsViewBuilder extends AbstractActivitiesViewBuilder<CommentsViewBuilder> {

    public static CommentsViewBuilder create(ActivityPost currentPost, Storage<String, ActivityPost> storage) {
        return new CommentsViewBuilder(currentPost, storage);
    }
    private final ActivityPost _currentPost;
    private final Storage<String, ActivityPost> _storage;

    private CommentsViewBuilder(ActivityPost currentPost, Storage<String, ActivityPost> storage) {
        _currentPost = currentPost;
        _storage = storage;
    }

    @Override
    protected WindowContentMvp.Presenter buildMvp(UiContext context, Localization localization) {
        // The read-only flag comes from the base builder; the view uses it to hide the input and
        // make the post and rows read-only.
        CommentsMvp.View view = new CommentsView(context, localization, _readOnly);
        // The model registers itself on the storage for this post, so changes stored there reach
        // the screen.
        CommentsMvp.Model model = new CommentsModel(localization, _currentPost, _storage);
        return new CommentsPresenter(view, model);
    }
}
