/*
 * Stand-in for the core SDK, which can't be had here.
 */
package im.getsocial.sdk.activities;

/**
 * Which posts to fetch: the posts of a feed or the comments to a post, newest first, at most
 * {@code limit} of them (20 unless set). Each setter returns this query.
 */
public class ActivitiesQuery {
    private final String _feed;
    private final String _parentId;
    private int _limit = 20;
    private String _olderThan;
    private String _newerThan;
    private String _userId;

    private ActivitiesQuery(final String feed, final String parentId) {
        _feed = feed;
        _parentId = parentId;
    }

    public static ActivitiesQuery postsForFeed(final String feed) {
        return new ActivitiesQuery(feed, null);
    }

    public static ActivitiesQuery commentsToPost(final String activityId) {
        return new ActivitiesQuery(null, activityId);
    }

    public ActivitiesQuery withLimit(final int limit) {
        _limit = limit;
        return this;
    }

    /**
     * The {@code limit} posts just older than the given one.
     */
    public ActivitiesQuery olderThan(final String activityId) {
        _olderThan = activityId;
        return this;
    }

    /**
     * The {@code limit} posts just newer than the given one (the ones closest to it).
     */
    public ActivitiesQuery newerThan(final String activityId) {
        _newerThan = activityId;
        return this;
    }

    /**
     * Only posts written by this user.
     */
    public ActivitiesQuery filterByUser(final String userId) {
        _userId = userId;
        return this;
    }

    // Read by the in-memory backend, which lives in another package.

    public String getFeed() {
        return _feed;
    }

    public String getParentId() {
        return _parentId;
    }

    public int getLimit() {
        return _limit;
    }

    public String getOlderThan() {
        return _olderThan;
    }

    public String getNewerThan() {
        return _newerThan;
    }

    public String getUserId() {
        return _userId;
    }
}
