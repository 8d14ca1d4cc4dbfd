package im.getsocial.sdk.ui.activities.internal;

import im.getsocial.sdk.activities.ActivityPost;
import im.getsocial.sdk.ui.AvatarClickListener;
import im.getsocial.sdk.ui.ViewBuilder;
import im.getsocial.sdk.ui.activities.ActionButtonListener;
import im.getsocial.sdk.ui.activities.types.HasActionButton;
import im.getsocial.sdk.ui.activities.types.HasAvatarClickListener;
import im.getsocial.sdk.ui.window.WindowContentMvp;
import im.getsocial.sdk.usermanagement.PublicUser;

/**
 * Options shared by the builders of activity screens: read-only mode and the host's listeners for
 * avatar and action button taps, which reach every presenter that takes them.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class AbstractActivitiesViewBuilder<T extends AbstractActivitiesViewBuilder> extends ViewBuilder<T> {

    protected boolean _readOnly;
    private AvatarClickListener _avatarClickListener = new AvatarClickListener() {
        @Override
        public void onAvatarClicked(PublicUser user) {
        }
    };
    private ActionButtonListener _actionButtonListener = new ActionButtonListener() {
        @Override
        public void onButtonClicked(String action, ActivityPost post) {
        }
    };

    public T setReadOnly(boolean readOnly) {
        _readOnly = readOnly;
        return (T) this;
    }

    public T setAvatarClickListener(AvatarClickListener avatarClickListener) {
        _avatarClickListener = avatarClickListener;
        return (T) this;
    }

    public T setButtonActionListener(ActionButtonListener actionButtonListener) {
        _actionButtonListener = actionButtonListener;
        return (T) this;
    }

    public AvatarClickListener getAvatarClickListener() {
        return _avatarClickListener;
    }

    public ActionButtonListener getActionButtonListener() {
        return _actionButtonListener;
    }

    @Override
    protected void decoratePresenter(WindowContentMvp.Presenter presenter) {
        if (presenter instanceof HasAvatarClickListener) {
            ((HasAvatarClickListener) presenter).setAvatarClickListener(_avatarClickListener);
        }
        if (presenter instanceof HasActionButton) {
            ((HasActionButton) presenter).setActionButtonListener(_actionButtonListener);
        }
    }
}
