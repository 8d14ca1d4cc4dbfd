package im.getsocial.sdk.ui.activities.internal;

import static im.getsocial.sdk.ui.activities.feed.ActivityFeedTest.into;
import static im.getsocial.sdk.ui.activities.feed.ActivityFeedTest.parts;
import static im.getsocial.sdk.ui.activities.feed.ActivityFeedTest.texts;
import static org.junit.Assert.*;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import im.getsocial.sdk.GetSocial;
import im.getsocial.sdk.activities.ActivityPost;
import im.getsocial.sdk.sharedl10n.Localization;
import im.getsocial.sdk.ui.UiTestCase;
import im.getsocial.sdk.ui.ViewBuilder;
import im.getsocial.sdk.ui.activities.feed.ActivityFeedModel;
import im.getsocial.sdk.ui.activities.feed.ActivityFeedPresenter;
import im.getsocial.sdk.ui.activities.feed.ActivityFeedView;
import im.getsocial.sdk.ui.activities.storage.Storage;
import im.getsocial.sdk.ui.internal.UiContext;
import im.getsocial.sdk.ui.temp.OverscrollingListView;
import im.getsocial.sdk.ui.window.WindowContentMvp;
import im.getsocial.sdk.usermanagement.PublicUser;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ActivityFeedRulesTest extends UiTestCase {

    private ActivityFeedModel _model;
    private ActivityFeedPresenter _presenter;
    private ListView _list;

    @Test
    public void loadNewerTakesTheNewestPageThenOnlyPostsAboveTheFirstAndTheListFollows() {
        show();
        for (int i = 0; i < 24; i++) {
            post("" + i);
            if (i == 21 || i == 23) {
                _model.loadNewer();
                idle();
            }
        }
        assertEquals("[23, 22, 21, 20, 19, 18, 17, 16, 15, 14, 13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2]", texts(_list));
    }

    @Test
    public void failedLikeKeepsAnUpdateThatCameMeanwhile() {
        final ActivityPost made = post("p");
        show();
        GetSocial.deleteActivity(made.getId(), into(new ArrayList<>()));
        final Storage<String, ActivityPost> storage = _model.getActivityPostStorage();
        _model.likeActivity(storage.getById(made.getId()), true);
        // A newer copy comes meanwhile, as from the comments screen.
        storage.replace(made);
        idle();
        assertSame(made, storage.getById(made.getId()));
    }

    @Test
    public void storedPostShowsVerifiedBadgeAndItsAppAvatarReachesNoHost() {
        show();
        _presenter.setAvatarClickListener(user -> fail());
        _model.getActivityPostStorage().addToStart(List.of(ActivityPost.builder().id("app")
                .author(new PublicUser("app", "App", null, true, true)).content("hi", null, null, null).build()));
        idle();
        assertNotNull(parts(_list.getChildAt(0), TextView.class).get(0).getCompoundDrawables()[2]);
        parts(_list.getChildAt(0), ImageView.class).get(0).performClick();
    }

    private void show() {
        _model = new ActivityFeedModel(new Localization(), _feed);
        new ViewBuilder() {
            @Override
            protected WindowContentMvp.Presenter buildMvp(UiContext context, Localization localization) {
                return _presenter = new ActivityFeedPresenter(new ActivityFeedView(context, localization, false), _model, false);
            }
        }.show();
        idle();
        _list = shown(OverscrollingListView.class).get(0);
    }
}
