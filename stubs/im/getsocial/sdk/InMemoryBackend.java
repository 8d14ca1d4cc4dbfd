/*
 * Stand-in for the core SDK, which can't be had here: the server side, kept in memory.
 */
package im.getsocial.sdk;

import im.getsocial.sdk.activities.ActivitiesQuery;
import im.getsocial.sdk.activities.ActivityPost;
import im.getsocial.sdk.activities.ActivityPostContent;
import im.getsocial.sdk.activities.ReportingReason;
import im.getsocial.sdk.usermanagement.PublicUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Users, posts (a feed is the set of posts naming it), comments (posts whose parent is a post),
 * likes and reports of this process. Nothing is seeded. A post's id is its sequence number, which
 * only grows, so "newer" means a higher id even after the post is deleted. Counts and likedByMe are
 * worked out for each answer, which is a fresh ActivityPost.
 */
final class InMemoryBackend {
    static final int ERROR_NOT_SIGNED_IN = 101;
    static final int ERROR_ACTIVITY_NOT_FOUND = 207;

    private final Map<String, PublicUser> _users = new HashMap<>();
    private final Map<String, Post> _posts = new HashMap<>();
    private final List<Report> _reports = new ArrayList<>();
    private long _sequence;
    private String _currentUserId;

    synchronized void signIn(final String userId, final String displayName) {
        if (!_users.containsKey(userId)) {
            _users.put(userId, new PublicUser(userId, displayName, null, false, false));
        }
        _currentUserId = userId;
    }

    synchronized String getCurrentUserId() {
        return _currentUserId;
    }

    synchronized ActivityPost getActivity(final String activityId) throws GetSocialException {
        return snapshot(find(activityId));
    }

    synchronized List<ActivityPost> getActivities(final ActivitiesQuery query) throws GetSocialException {
        if (query.getParentId() != null) {
            find(query.getParentId());
        }
        final long olderThan = query.getOlderThan() == null ? Long.MAX_VALUE : sequenceOf(query.getOlderThan());
        final long newerThan = query.getNewerThan() == null ? Long.MIN_VALUE : sequenceOf(query.getNewerThan());
        final List<Post> matching = new ArrayList<>();
        for (Post post : _posts.values()) {
            final boolean inList = query.getParentId() != null ? query.getParentId().equals(post._parentId)
                    : post._parentId == null && query.getFeed().equals(post._feedId);
            if (inList && post._sequence < olderThan && post._sequence > newerThan
                    && (query.getUserId() == null || query.getUserId().equals(post._author.getId()))) {
                matching.add(post);
            }
        }
        Collections.sort(matching, new Comparator<Post>() {
            @Override
            public int compare(final Post first, final Post second) {
                return Long.compare(second._sequence, first._sequence);
            }
        });
        // Newest first; when paging towards newer posts, the ones closest to the anchor.
        final int count = Math.min(query.getLimit(), matching.size());
        final int from = query.getNewerThan() != null ? matching.size() - count : 0;
        final List<ActivityPost> result = new ArrayList<>();
        for (Post post : matching.subList(from, from + count)) {
            result.add(snapshot(post));
        }
        return result;
    }

    /**
     * A new post in a feed (parentId null) or a comment to a post, written by the current user.
     */
    synchronized ActivityPost post(final String feedId, final String parentId, final ActivityPostContent content)
            throws GetSocialException {
        if (parentId != null) {
            find(parentId);
        }
        final PublicUser author = currentUser();
        final Post post = new Post(++_sequence, feedId, parentId, author, content);
        _posts.put(post._id, post);
        return snapshot(post);
    }

    synchronized ActivityPost like(final String activityId, final boolean isLiked) throws GetSocialException {
        final Post post = find(activityId);
        final String userId = currentUser().getId();
        if (isLiked) {
            post._likers.add(userId);
        } else {
            post._likers.remove(userId);
        }
        return snapshot(post);
    }

    /**
     * Likers in the order they liked.
     */
    synchronized List<PublicUser> getLikers(final String activityId, final int offset, final int limit)
            throws GetSocialException {
        final List<String> likers = new ArrayList<>(find(activityId)._likers);
        final List<PublicUser> result = new ArrayList<>();
        for (int i = offset; i < Math.min(offset + limit, likers.size()); i++) {
            result.add(_users.get(likers.get(i)));
        }
        return result;
    }

    /**
     * Removes the post and, with it, its comments (and theirs).
     */
    synchronized void delete(final String activityId) throws GetSocialException {
        find(activityId);
        currentUser();
        _posts.remove(activityId);
        boolean removed = true;
        while (removed) {
            removed = false;
            final Iterator<Post> iterator = _posts.values().iterator();
            while (iterator.hasNext()) {
                final Post post = iterator.next();
                if (post._parentId != null && !_posts.containsKey(post._parentId)) {
                    iterator.remove();
                    removed = true;
                }
            }
        }
    }

    synchronized void report(final String activityId, final ReportingReason reason) throws GetSocialException {
        find(activityId);
        _reports.add(new Report(activityId, currentUser().getId(), reason));
    }

    synchronized PublicUser currentUser() throws GetSocialException {
        if (_currentUserId == null) {
            throw new GetSocialException(ERROR_NOT_SIGNED_IN, "No user is signed in");
        }
        return _users.get(_currentUserId);
    }

    private Post find(final String activityId) throws GetSocialException {
        final Post post = _posts.get(activityId);
        if (post == null) {
            throw new GetSocialException(ERROR_ACTIVITY_NOT_FOUND, "Activity not found: " + activityId);
        }
        return post;
    }

    private static long sequenceOf(final String activityId) throws GetSocialException {
        try {
            return Long.parseLong(activityId);
        } catch (NumberFormatException exception) {
            throw new GetSocialException(ERROR_ACTIVITY_NOT_FOUND, "Activity not found: " + activityId);
        }
    }

    private ActivityPost snapshot(final Post post) {
        int commentsCount = 0;
        for (Post other : _posts.values()) {
            if (post._id.equals(other._parentId)) {
                commentsCount++;
            }
        }
        final ActivityPostContent content = post._content;
        return ActivityPost.builder()
                .id(post._id)
                .commentsCount(commentsCount)
                .author(post._author)
                .content(content.getText(), content.getImageUrl(), content.getButtonTitle(), content.getButtonAction())
                .createdAt(post._createdAt)
                .likedByMe(_currentUserId != null && post._likers.contains(_currentUserId))
                .likesCount(post._likers.size())
                .feedId(post._feedId)
                .build();
    }

    private static final class Post {
        final String _id;
        final long _sequence;
        final long _createdAt = System.currentTimeMillis() / 1000;
        final String _feedId;
        final String _parentId;
        final PublicUser _author;
        final ActivityPostContent _content;
        final Set<String> _likers = new LinkedHashSet<>();

        Post(final long sequence, final String feedId, final String parentId, final PublicUser author,
             final ActivityPostContent content) {
            _id = String.valueOf(sequence);
            _sequence = sequence;
            _feedId = feedId;
            _parentId = parentId;
            _author = author;
            _content = content;
        }
    }

    private static final class Report {
        final String _activityId;
        final String _userId;
        final ReportingReason _reason;

        Report(final String activityId, final String userId, final ReportingReason reason) {
            _activityId = activityId;
            _userId = userId;
            _reason = reason;
        }
    }
}
