package im.getsocial.sdk.ui.invites;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.GetSocial;
import im.getsocial.sdk.GetSocialException;
import im.getsocial.sdk.invites.InviteChannel;
import im.getsocial.sdk.ui.UiTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class InvitesTest extends UiTestCase {

    @Test
    public void listsTheChannelsOfTheCoreWithNameAndIcon() throws InterruptedException {
        // The icons are framework drawables; Robolectric lacks the package.
        shadowOf(_activity.getPackageManager()).addPackage("android");
        ShadowPackageManager.resources.put("android", Resources.getSystem());
        final List<InviteChannel> offered = new ArrayList<>();
        GetSocial.getInviteChannels(new Callback<List<InviteChannel>>() {
            @Override
            public void onSuccess(List<InviteChannel> result) {
                offered.addAll(result);
            }

            @Override
            public void onFailure(GetSocialException exception) {
            }
        });

        InvitesViewBuilder.create().show();
        idle();

        ListView list = shown(ListView.class).get(0);
        assertEquals(offered.size(), list.getChildCount());
        for (int i = 0; i < offered.size(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            ImageView icon = (ImageView) row.getChildAt(0);
            for (int wait = 0; wait < 100 && !(icon.getDrawable() instanceof BitmapDrawable); wait++) {
                Thread.sleep(20);
                idle();
            }
            assertEquals(offered.get(i).getName(), ((TextView) row.getChildAt(1)).getText().toString());
            assertEquals(Uri.parse(offered.get(i).getIconImageUrl()).getLastPathSegment(),
                    "" + shadowOf(((BitmapDrawable) icon.getDrawable()).getBitmap()).getCreatedFromResId());
        }
    }

    @Test
    public void tappingAChannelSendsTheInviteThroughItAndAFailureIsShown() {
        InvitesViewBuilder.create().show();
        idle();
        ListView list = shown(ListView.class).get(0);

        list.getChildAt(1).performClick();
        idle();
        assertEquals("smsto:", shadowOf(_activity).getNextStartedActivity().getDataString());

        // No app takes the Intent.
        shadowOf(_activity.getApplication()).checkActivities(true);
        list.getChildAt(1).performClick();
        idle();
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
    }
}
