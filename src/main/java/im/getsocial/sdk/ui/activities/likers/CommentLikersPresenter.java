package im.getsocial.sdk.ui.activities.likers;

import im.getsocial.sdk.activities.ActivityPost;

/**
 * Likers of a comment: everything as for a post but the analytics name.
 */
class CommentLikersPresenter extends ActivityLikersPresenter {

    CommentLikersPresenter(ActivityLikersMvp.View view, ActivityLikersMvp.Model model, ActivityPost comment) {
        super(view, model, comment);
    }

    @Override
    public String getAnalyticsName() {
        return "comment_likelist";
    }
}
