package im.getsocial.sdk.ui.configuration.model;

/**
 * Every styled element of the window and its screens.
 */
public final class UiElements {
    private final UiWindow _window;
    private final UiHeader _header;
    private final TextStyleAndBackgroundImage _title;
    private final UiContent _content;
    private final UiButton _closeButton;
    private final UiButton _backButton;
    private final UiButton _moreButton;
    private final UiButton _likeButton;
    private final UiButton _postButton;
    private final UiButton _loadMoreButton;
    private final UiButton _activityActionButton;
    private final UiAvatar _avatarImage;
    private final TextStyleAndBackgroundImage _entityName;
    private final TextStyleAndBackgroundImage _verifiedAccountBadge;
    private final TextStyleAndBackgroundImage _timestamp;
    private final TextStyleAndBackgroundImage _link;
    private final UiActivityImage _activityImage;
    private final UiDivider _divider;
    private final InputField _inputField;
    private final UiBackground _commentInputBar;
    private final UiBackground _activityComment;
    private final TextStyleAndBackgroundImage _activityNotFoundPlaceholder;
    private final TextStyleAndBackgroundImage _noNetworkPlaceholder;

    public UiElements(UiWindow window, UiHeader header, TextStyleAndBackgroundImage title, UiContent content,
                      UiButton closeButton, UiButton backButton, UiButton moreButton, UiButton likeButton,
                      UiButton postButton, UiButton loadMoreButton, UiButton activityActionButton,
                      UiAvatar avatarImage, TextStyleAndBackgroundImage entityName,
                      TextStyleAndBackgroundImage verifiedAccountBadge, TextStyleAndBackgroundImage timestamp,
                      TextStyleAndBackgroundImage link, UiActivityImage activityImage, UiDivider divider,
                      InputField inputField, UiBackground commentInputBar, UiBackground activityComment,
                      TextStyleAndBackgroundImage activityNotFoundPlaceholder,
                      TextStyleAndBackgroundImage noNetworkPlaceholder) {
        _window = window;
        _header = header;
        _title = title;
        _content = content;
        _closeButton = closeButton;
        _backButton = backButton;
        _moreButton = moreButton;
        _likeButton = likeButton;
        _postButton = postButton;
        _loadMoreButton = loadMoreButton;
        _activityActionButton = activityActionButton;
        _avatarImage = avatarImage;
        _entityName = entityName;
        _verifiedAccountBadge = verifiedAccountBadge;
        _timestamp = timestamp;
        _link = link;
        _activityImage = activityImage;
        _divider = divider;
        _inputField = inputField;
        _commentInputBar = commentInputBar;
        _activityComment = activityComment;
        _activityNotFoundPlaceholder = activityNotFoundPlaceholder;
        _noNetworkPlaceholder = noNetworkPlaceholder;
    }

    public UiWindow getWindow() {
        return _window;
    }

    public UiHeader getHeader() {
        return _header;
    }

    public TextStyleAndBackgroundImage getTitle() {
        return _title;
    }

    public UiContent getContent() {
        return _content;
    }

    public UiButton getCloseButton() {
        return _closeButton;
    }

    public UiButton getBackButton() {
        return _backButton;
    }

    public UiButton getMoreButton() {
        return _moreButton;
    }

    public UiButton getLikeButton() {
        return _likeButton;
    }

    public UiButton getPostButton() {
        return _postButton;
    }

    public UiButton getLoadMoreButton() {
        return _loadMoreButton;
    }

    public UiButton getActivityActionButton() {
        return _activityActionButton;
    }

    public UiAvatar getAvatarImage() {
        return _avatarImage;
    }

    public TextStyleAndBackgroundImage getEntityName() {
        return _entityName;
    }

    public TextStyleAndBackgroundImage getVerifiedAccountBadge() {
        return _verifiedAccountBadge;
    }

    public TextStyleAndBackgroundImage getTimestamp() {
        return _timestamp;
    }

    public TextStyleAndBackgroundImage getLink() {
        return _link;
    }

    public UiActivityImage getActivityImage() {
        return _activityImage;
    }

    public UiDivider getDivider() {
        return _divider;
    }

    public InputField getInputField() {
        return _inputField;
    }

    public UiBackground getCommentInputBar() {
        return _commentInputBar;
    }

    public UiBackground getActivityComment() {
        return _activityComment;
    }

    public TextStyleAndBackgroundImage getActivityNotFoundPlaceholder() {
        return _activityNotFoundPlaceholder;
    }

    public TextStyleAndBackgroundImage getNoNetworkPlaceholder() {
        return _noNetworkPlaceholder;
    }
}
