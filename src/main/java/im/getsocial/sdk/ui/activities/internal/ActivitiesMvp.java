/*
 * Groups the contracts of the activity feed's model-view-presenter split into three nested bases.
 * The View base renders activities and exposes the "more" dialogs. The Model base loads, posts,
 * likes, reports and deletes activities. The Presenter base implements both View.EventHandler and
 * Model.EventHandler. Flow runs from user input on the view to the presenter, then to a model
 * operation, and results come back through the model callbacks to the presenter, which updates the
 * view.
 */
package im.getsocial.sdk.ui.activities.internal;

import android.content.DialogInterface;

import im.getsocial.sdk.GetSocialException;
import im.getsocial.sdk.activities.ActivityPost;
import im.getsocial.sdk.activities.ActivityPostContent;
import im.getsocial.sdk.activities.ReportingReason;
import im.getsocial.sdk.sharedl10n.Localization;
import im.getsocial.sdk.ui.activities.storage.Storage;
import im.getsocial.sdk.ui.internal.UiContext;
import im.getsocial.sdk.ui.window.WindowContentMvp;

import java.util.List;

public final class ActivitiesMvp {

    /**
     * The view also owns the dialog builders for the "more" menus, which read their labels from
     * getLocalization.
     */
    public static abstract class View<TPresenter extends Presenter> extends WindowContentMvp.View<TPresenter> {

        public View(final UiContext context) {
            super(context);
        }

        public abstract void setActivities(List<ActivityPost> data);

        public abstract void clearInput();

        public abstract void setPostEnabled(boolean enabled);

        public abstract void setEventListener(EventListener listener);

        public abstract void hideBottomLoading();

        /**
         * Strings for the dialogs below.
         */
        protected abstract Localization getLocalization();

        /**
         * The list has two entries: index 0 reports as spam and index 1 as inappropriate content,
         * so the array order must match the switch cases. Any other index reports nothing, and
         * Cancel closes the dialog without calling the handler.
         */
        public void showMoreDialogForOtherUserPost(final MoreDialogForOtherUserEventHandler eventHandler) {
            createDialogBuilder()
                    .setItems(new CharSequence[]{getLocalization().strings().ReportAsSpam, getLocalization().strings().ReportAsInappropriate}, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    eventHandler.onReportingReasonSelected(ReportingReason.SPAM);
                                    break;
                                case 1:
                                    eventHandler.onReportingReasonSelected(ReportingReason.INAPPROPRIATE_CONTENT);
                                    break;
                            }
                            // The dialog is closed after every selection, whether or not a reason
                            // was reported.
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(getLocalization().strings().CancelButton, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }

        /**
         * A one-item menu whose label the caller supplies; choosing index 0 asks the handler to
         * delete the activity.
         */
        public void showMoreDialogForCurrentUserPost(final String title,
                                                     final MoreDialogForCurrentUserEventHandler eventHandler) {
            createDialogBuilder()
                    .setItems(new CharSequence[]{title}, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    eventHandler.onDeleteActivitySelected();
                                    break;
                            }
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(getLocalization().strings().CancelButton, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }

        /**
         * Input coming from the view: the text to post and the signal that the list has scrolled
         * to its end.
         */
        public interface EventHandler {
            void onPostButtonClicked(String string);

            void onScrolledToBottom();
        }

        public interface MoreDialogForOtherUserEventHandler {
            void onReportingReasonSelected(final ReportingReason reportingReason);
        }

        public interface MoreDialogForCurrentUserEventHandler {
            void onDeleteActivitySelected();
        }

        /**
         * Because it extends the adapter's listener, any listener passed to setEventListener can
         * also serve as an ActivitiesListAdapter.EventListener, with the same empty default
         * handlers.
         */
        public static abstract class EventListener extends ActivitiesListAdapter.EventListener {
        }
    }

    /**
     * The feed operations a model must provide, covering loading, paging older and newer, posting,
     * liking, reporting and deleting.
     */
    public static abstract class Model<TPresenter extends Presenter> extends WindowContentMvp.Model<TPresenter> {

        public abstract void loadActivities();

        public abstract void postActivity(ActivityPostContent request);

        /**
         * The boolean carries the like state that is wanted for the post.
         */
        public abstract void likeActivity(ActivityPost post, boolean shouldLike);

        public abstract void loadOlder();

        public abstract void loadNewer();

        public abstract void reportActivity(final ActivityPost post, final ReportingReason reportingReason);

        /**
         * Callbacks through which the model reports loading progress, failures, and the outcome of
         * posting and reporting.
         */
        public interface EventHandler {
            void onActivitiesUpdate(List<ActivityPost> activities);

            void onLoadingOlderFinished();

            void onLoadingAllFinished();

            void onLoadingNewerFinished();

            void onLoadingFailed(GetSocialException e);

            void onActivityPosted();

            void onActivityPostFailed(GetSocialException exception);

            void onActivityReported(final ActivityPost post);
        }

        /**
         * Post storage keyed by strings; the presenter passes it on to the likes screens.
         */
        public abstract Storage<String, ActivityPost> getActivityPostStorage();

        public abstract void deleteActivity(final ActivityPost activityPost);
    }

    /**
     * One object implements both handler interfaces, so it receives view input and model results
     * alike.
     */
    public static abstract class Presenter<TView extends View, TModel extends Model> extends WindowContentMvp.Presenter<TView, TModel> implements Model.EventHandler, View.EventHandler {

        public Presenter(final TView view, final TModel model) {
            super(view, model);
        }
    }
}
