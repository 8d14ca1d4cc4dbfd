/*
 * Builds the likers screen for one post by wiring an ActivityLikersModel, an ActivityLikersView
 * and an ActivityLikersPresenter around the same post. The storage given here is handed to the
 * model, which removes the post from it when the likers request fails with error code 207.
 */
package im.getsocial.sdk.ui.activities.likers;

import im.getsocial.sdk.activities.ActivityPost;
import im.getsocial.sdk.sharedl10n.Localization;
import im.getsocial.sdk.ui.activities.internal.AbstractActivitiesViewBuilder;
import im.getsocial.sdk.ui.activities.storage.Storage;
import im.getsocial.sdk.ui.internal.UiContext;
import im.getsocial.sdk.ui.window.WindowContentMvp;

public class ActivityLikersViewBuilder extends AbstractActivitiesViewBuilder<ActivityLikersViewBuilder> {
    private final ActivityPost _post;
    private final Storage<String, ActivityPost> _activitiesStorage;

    public static ActivityLikersViewBuilder create(ActivityPost post, Storage<String, ActivityPost> activitiesStorage) {
        return new ActivityLikersViewBuilder(post, activitiesStorage);
    }

    ActivityLikersViewBuilder(ActivityPost post, Storage<String, ActivityPost> activitiesStorage) {
        _post = post;
        _activitiesStorage = activitiesStorage;
    }

    @Override
    protected WindowContentMvp.Presenter buildMvp(UiContext context, Localization localization) {
        // The model and the presenter get the same post: the model pages through its likers, and
        // the presenter reads its like count for the title.
        ActivityLikersMvp.Model model = new ActivityLikersModel(_post, _activitiesStorage);
        ActivityLikersMvp.View view = new ActivityLikersView(context, localization);
        return new ActivityLikersPresenter(view, model, _post);
    }
}
