/*
 * Binds a list of activity posts to rows, with each row rendered by an ActivityContainerView. For
 * every click inside a row, the adapter calls the matching EventListener method with the row
 * position and that row's post, or with the post's author for avatar clicks. Subclasses can adjust
 * a row through decorateItem, which runs before the post's content is applied.
 */
package im.getsocial.sdk.ui.activities.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import im.getsocial.sdk.activities.ActivityPost;
import im.getsocial.sdk.sharedl10n.Localization;
import im.getsocial.sdk.ui.views.ActivityContainerView;
import im.getsocial.sdk.usermanagement.PublicUser;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class ActivitiesListAdapter extends ArrayAdapter<ActivityPost> {

    private final EventListener _listener;
    private final Localization _localization;

    public ActivitiesListAdapter(final Context context, final List<ActivityPost> objects, final EventListener listener, final Localization localization) {
        // Resource id 0 is passed because getView builds its own row views and never uses
        // ArrayAdapter's layout inflation.
        super(context, 0, objects);
        this._listener = listener;
        this._localization = localization;
    }

    @Nonnull
    @Override
    public View getView(final int position, @Nullable final View convertView, final ViewGroup parent) {
        // A recycled convertView is reused by casting; this works because this adapter only ever
        // returns ActivityContainerView rows.
        final ActivityContainerView activityContainerView = convertView == null ? new ActivityContainerView(getContext()) : (ActivityContainerView) convertView;

        final ActivityPost post = getItem(position);
        // Decoration runs first, so updateWithPost applies the post's content after any subclass
        // changes.
        decorateItem(activityContainerView, post, position);
        activityContainerView.updateWithPost(post, _localization);
        // The click listener is replaced on every bind, so a recycled row reports the position and
        // post it now shows, not those of the row it displayed before.
        activityContainerView.setOnActivityEventListener(new ActivityContainerView.OnActivityEventListener() {
            @Override
            public void onLikeButtonClicked(final ActivityContainerView view) {
                _listener.onActivityLiked(position, post);
            }

            @Override
            public void onActionButtonClicked(final ActivityContainerView view) {
                _listener.onActionButtonClicked(position, post);
            }

            @Override
            public void onCommentsClicked(final ActivityContainerView view) {
                _listener.onCommentsClicked(position, post);
            }

            @Override
            public void onLikesClicked(final ActivityContainerView view) {
                _listener.onLikesClicked(position, post);
            }

            @Override
            public void onPostClicked(final ActivityContainerView view) {
                _listener.onPostClicked(position, post);
            }

            @Override
            public void onUserAvatarClicked(final ActivityContainerView view) {
                // Avatar clicks pass the post's author rather than the post itself.
                _listener.onUserAvatarClicked(position, post.getAuthor());
            }

            @Override
            public void onImageClicked(final ActivityContainerView view) {
                // An image click is routed like a button press when the post has a button;
                // otherwise it counts as a click on the post.
                if (post.hasButton()) {
                    _listener.onActionButtonClicked(position, post);
                } else {
                    _listener.onPostClicked(position, post);
                }
            }

            @Override
            public void onMoreButtonClicked(final ActivityContainerView view) {
                _listener.onMoreButtonClicked(position, post);
            }
        });
        return activityContainerView;
    }

    /**
     * Empty hook called for every row before its content is set; subclasses override it to style
     * particular rows.
     */
    protected void decorateItem(final ActivityContainerView containerView, final ActivityPost post, final int position) {
    }

    /**
     * Every handler has an empty default body, so listeners override only the events they need.
     */
    public abstract static class EventListener {
        public void onActivityLiked(final int pos, final ActivityPost post) {
        }

        public void onActionButtonClicked(final int pos, final ActivityPost post) {
        }

        public void onCommentsClicked(final int pos, final ActivityPost post) {
        }

        public void onLikesClicked(final int pos, final ActivityPost post) {
        }

        public void onPostClicked(final int pos, final ActivityPost post) {
        }

        public void onUserAvatarClicked(final int pos, final PublicUser user) {
        }

        public void onMoreButtonClicked(final int pos, final ActivityPost post) {
        }
    }
}
