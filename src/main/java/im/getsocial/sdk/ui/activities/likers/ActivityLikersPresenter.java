/*
 * Drives the likers screen. When the view is presented, it shows a loading state and asks the
 * model for the first page, and when the view scrolls to the bottom, it asks for more. It turns
 * the model's callbacks into view updates, an error placeholder, or a toast followed by a return
 * to the root window. Taps on users are forwarded to an AvatarClickListener set from outside.
 */
package im.getsocial.sdk.ui.activities.likers;

import im.getsocial.sdk.GetSocialException;
import im.getsocial.sdk.activities.ActivityPost;
import im.getsocial.sdk.sharedl10n.LocalizationAdapter;
import im.getsocial.sdk.ui.AvatarClickListener;
import im.getsocial.sdk.ui.activities.types.HasAvatarClickListener;
import im.getsocial.sdk.ui.configuration.UiConfig;
import im.getsocial.sdk.usermanagement.PublicUser;
import im.getsocial.sdk.usermanagement.PublicUserAccessHelper;

import java.util.List;

class ActivityLikersPresenter extends ActivityLikersMvp.Presenter implements HasAvatarClickListener {
    private final ActivityPost _currentPost;
    private AvatarClickListener _avatarClickListener;

    ActivityLikersPresenter(ActivityLikersMvp.View view, ActivityLikersMvp.Model model, ActivityPost currentPost) {
        super(view, model);
        _currentPost = currentPost;
    }

    @Override
    public String getTitle() {
        // The title uses the count held by the post passed in: 3 gives "3 " followed by the
        // localized likes word chosen for 3.
        return _currentPost.getLikesCount() + " " + LocalizationAdapter.likes(_localization, _currentPost.getLikesCount());
    }

    @Override
    public String getAnalyticsName() {
        return "activity_likelist";
    }

    @Override
    public void setAvatarClickListener(AvatarClickListener listener) {
        _avatarClickListener = listener;
    }

    @Override
    public AvatarClickListener getAvatarClickListener() {
        return _avatarClickListener;
    }

    @Override
    public void onViewPresented() {
        getView().showLoading();
        getModel().getActivityLikers();
    }

    @Override
    public void onScrolledToBottom() {
        getView().showLoading();
        // The model's onFinishLoadingMore or onUsersLoaded callback hides the loading state again.
        getModel().loadMoreLikers();
    }

    @Override
    public void onUserClicked(int pos, PublicUser publicUser) {
        PublicUserAccessHelper helper = new PublicUserAccessHelper(publicUser);
        // Users the helper reports as apps are ignored. For any other user the listener must
        // already be set, since it is called without a null check.
        if (!helper.isApp()) {
            _avatarClickListener.onAvatarClicked(publicUser);
        }
    }

    @Override
    public void onFinishLoadingMore() {
        getView().hideLoading();
    }

    @Override
    public void onUsersLoaded(List<PublicUser> users) {
        getView().hideLoading();
        // An empty result leaves any error view on screen, but the list still goes to the view.
        if (!users.isEmpty()) {
            getView().hideErrorView();
        }
        getView().setUsers(users);
    }

    @Override
    public void onLoadingFailed(GetSocialException exception) {
        onError(exception);
        getView().hideLoading();
        getView().showErrorView(
                _localization.strings().ConnectionLostTitle,
                _localization.strings().ConnectionLostMessage,
                UiConfig.getInstance().getModel().getUiElements().getNoNetworkPlaceholder().getBgImageFileName()
        );
    }

    @Override
    public void onPostNotFound() {
        getView().showToast(_localization.strings().ActivityNotFound);
        popToRoot();
    }
}
