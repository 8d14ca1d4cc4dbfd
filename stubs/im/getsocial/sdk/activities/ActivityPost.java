/*
 * Stand-in for the core SDK, which can't be had here.
 */
package im.getsocial.sdk.activities;

import im.getsocial.sdk.usermanagement.PublicUser;

/**
 * A post or a comment as one answer saw it. Posts are snapshots: a later answer about the same
 * post is a new object, and equality is identity.
 */
public class ActivityPost {
    private String _id;
    private int _commentsCount;
    private PublicUser _author;
    private String _text;
    private String _imageUrl;
    private String _buttonTitle;
    private String _buttonAction;
    private long _stickyStart;
    private long _stickyEnd;
    private long _createdAt;
    private boolean _likedByMe;
    private int _likesCount;
    private String _feedId;

    ActivityPost() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getId() {
        return _id;
    }

    public int getCommentsCount() {
        return _commentsCount;
    }

    public PublicUser getAuthor() {
        return _author;
    }

    public String getText() {
        return _text;
    }

    public String getImageUrl() {
        return _imageUrl;
    }

    public String getButtonTitle() {
        return _buttonTitle;
    }

    public String getButtonAction() {
        return _buttonAction;
    }

    public long getStickyStart() {
        return _stickyStart;
    }

    public long getStickyEnd() {
        return _stickyEnd;
    }

    /**
     * Unix time in seconds.
     */
    public long getCreatedAt() {
        return _createdAt;
    }

    public boolean isLikedByMe() {
        return _likedByMe;
    }

    public int getLikesCount() {
        return _likesCount;
    }

    /**
     * The feed of a post; null for a comment.
     */
    public String getFeedId() {
        return _feedId;
    }

    /**
     * True when both the button title and its action are non-empty.
     */
    public boolean hasButton() {
        return _buttonTitle != null && !_buttonTitle.isEmpty() && _buttonAction != null && !_buttonAction.isEmpty();
    }

    /**
     * Fills one post; use one builder per post.
     */
    public static class Builder {
        private final ActivityPost _post = new ActivityPost();

        Builder() {
        }

        public Builder id(final String id) {
            _post._id = id;
            return this;
        }

        public Builder commentsCount(final int commentsCount) {
            _post._commentsCount = commentsCount;
            return this;
        }

        public Builder author(final PublicUser author) {
            _post._author = author;
            return this;
        }

        public Builder content(final String text, final String imageUrl, final String buttonTitle,
                               final String buttonAction) {
            _post._text = text;
            _post._imageUrl = imageUrl;
            _post._buttonTitle = buttonTitle;
            _post._buttonAction = buttonAction;
            return this;
        }

        public Builder stickyStart(final long stickyStart) {
            _post._stickyStart = stickyStart;
            return this;
        }

        public Builder stickyEnd(final long stickyEnd) {
            _post._stickyEnd = stickyEnd;
            return this;
        }

        public Builder createdAt(final long createdAt) {
            _post._createdAt = createdAt;
            return this;
        }

        public Builder likedByMe(final boolean likedByMe) {
            _post._likedByMe = likedByMe;
            return this;
        }

        public Builder likesCount(final int likesCount) {
            _post._likesCount = likesCount;
            return this;
        }

        public Builder feedId(final String feedId) {
            _post._feedId = feedId;
            return this;
        }

        public ActivityPost build() {
            return _post;
        }
    }
}
