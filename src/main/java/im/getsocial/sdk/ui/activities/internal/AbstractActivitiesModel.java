package im.getsocial.sdk.ui.activities.internal;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.GetSocial;
import im.getsocial.sdk.GetSocialException;
import im.getsocial.sdk.activities.ActivitiesQuery;
import im.getsocial.sdk.activities.ActivityPost;
import im.getsocial.sdk.activities.ReportingReason;
import im.getsocial.sdk.sharedl10n.Localization;
import im.getsocial.sdk.ui.activities.internal.prediction.Predictor;
import im.getsocial.sdk.ui.activities.storage.Storage;
import im.getsocial.sdk.ui.activities.storage.StorageImpl;

import java.util.List;

/**
 * Shared model of the activity lists. The loaded posts live in a storage keyed by post id, newest
 * first, and every change of it reaches the presenter as the whole list. Subclasses give the base
 * query that pages are cut from.
 */
public abstract class AbstractActivitiesModel<P extends ActivitiesMvp.Presenter> extends ActivitiesMvp.Model<P> {

    private final int _pageSize;

    private final Storage<String, ActivityPost> _activityPostStorage = new StorageImpl<String, ActivityPost>() {
        @Override
        protected String getId(final ActivityPost item) {
            return item.getId();
        }
    };

    public AbstractActivitiesModel(final Localization localization, final int pageSize) {
        _pageSize = pageSize;
        // The presenter is set after this constructor, but the storage only changes later, once
        // it is there.
        _activityPostStorage.addOnDataUpdateListener(new Storage.OnDataUpdateListener<ActivityPost>() {
            @Override
            public void onDataUpdate(final List<ActivityPost> itemList) {
                getPresenter().onActivitiesUpdate(itemList);
            }
        });
    }

    protected abstract ActivitiesQuery createBaseQuery();

    /**
     * The base query cut to one page. Paging methods add their anchor to the query returned.
     */
    protected ActivitiesQuery createLimitedQuery() {
        return createBaseQuery().withLimit(_pageSize);
    }

    @Override
    public Storage<String, ActivityPost> getActivityPostStorage() {
        return _activityPostStorage;
    }

    /**
     * Lets a subclass take error 207 its own way. Returns true when it did.
     */
    protected boolean handleNotFoundByDerived(final GetSocialException exception) {
        return false;
    }

    /**
     * 208: the user is banned. The presenter shows it, and the caller skips its own handling.
     */
    protected boolean handleBannedUser(final GetSocialException exception) {
        if (exception.getErrorCode() == 208) {
            getPresenter().onError(exception);
            return true;
        }
        return false;
    }

    @Override
    public void deleteActivity(final ActivityPost activityPost) {
        // The post leaves the list at once; the server is asked afterwards.
        _activityPostStorage.remove(activityPost);
        GetSocial.deleteActivity(activityPost.getId(), new Callback<Void>() {
            @Override
            public void onSuccess(final Void result) {
            }

            @Override
            public void onFailure(final GetSocialException exception) {
                handleFailure(exception);
            }
        });
    }

    @Override
    public void likeActivity(final ActivityPost post, final boolean shouldLike) {
        // Optimistic update: the inverted like state is shown at once, and the server's answer
        // replaces it.
        final ActivityPost predictedPost = Predictor.inverseLiked(post);
        _activityPostStorage.replace(predictedPost);

        GetSocial.likeActivity(post.getId(), shouldLike, new Callback<ActivityPost>() {
            @Override
            public void onSuccess(final ActivityPost result) {
                _activityPostStorage.replace(result);
            }

            @Override
            public void onFailure(final GetSocialException exception) {
                // Rolls back only while the prediction is still stored; a newer update is kept.
                if (_activityPostStorage.getById(post.getId()) == predictedPost) {
                    _activityPostStorage.replace(post);
                }
                handleFailure(exception);
            }
        });
    }

    @Override
    public void loadOlder() {
        final List<ActivityPost> posts = _activityPostStorage.getAll();
        final ActivitiesQuery query = createLimitedQuery();
        // Newest first, so the last stored post is the oldest one loaded.
        if (!posts.isEmpty()) {
            query.olderThan(posts.get(posts.size() - 1).getId());
        }
        GetSocial.getActivities(query, new Callback<List<ActivityPost>>() {
            @Override
            public void onSuccess(final List<ActivityPost> result) {
                _activityPostStorage.addToEnd(result);
                getPresenter().onLoadingOlderFinished();
            }

            @Override
            public void onFailure(final GetSocialException exception) {
                handleLoadingFailure(exception);
            }
        });
    }

    @Override
    public void loadNewer() {
        final List<ActivityPost> posts = _activityPostStorage.getAll();
        final ActivitiesQuery query = createLimitedQuery();
        // With nothing stored yet, the plain page of the newest posts is loaded.
        if (!posts.isEmpty()) {
            query.newerThan(posts.get(0).getId());
        }
        GetSocial.getActivities(query, new Callback<List<ActivityPost>>() {
            @Override
            public void onSuccess(final List<ActivityPost> result) {
                _activityPostStorage.addToStart(result);
                getPresenter().onLoadingNewerFinished();
            }

            @Override
            public void onFailure(final GetSocialException exception) {
                handleLoadingFailure(exception);
            }
        });
    }

    @Override
    public void reportActivity(final ActivityPost post, final ReportingReason reportingReason) {
        GetSocial.reportActivity(post.getId(), reportingReason, new Callback<Void>() {
            @Override
            public void onSuccess(final Void result) {
                getPresenter().onActivityReported(post);
            }

            @Override
            public void onFailure(final GetSocialException exception) {
                handleFailure(exception);
            }
        });
    }

    private void handleFailure(final GetSocialException exception) {
        if (!handleNotFoundByDerived(exception)) {
            if (!handleBannedUser(exception)) {
                getPresenter().onError(exception);
            }
        }
    }

    private void handleLoadingFailure(final GetSocialException exception) {
        if (!handleNotFoundByDerived(exception)) {
            getPresenter().onLoadingFailed(exception);
        }
    }
}
