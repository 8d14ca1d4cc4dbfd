/*
 * Robolectric tests that drive the SDK's UI window through the public builders and the GetSocialUi
 * static calls, then read the resulting dialog back. Each test shows one or more screens and calls
 * idle() so posted work and animations finish before asserting. The assertions cover titles,
 * back-button visibility, the translation and visibility of stacked screens, listener events,
 * toasts, alerts and analytics logs. The helpers at the bottom find views by id in window(), and
 * open() asks whether the latest dialog is still showing.
 */
package im.getsocial.sdk.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import im.getsocial.sdk.GetSocialException;
import im.getsocial.sdk.sharedl10n.LanguageStrings;
import im.getsocial.sdk.sharedl10n.Localization;
import im.getsocial.sdk.ui.activities.ActivityDetailsViewBuilder;
import im.getsocial.sdk.ui.activities.ActivityFeedViewBuilder;
import im.getsocial.sdk.ui.configuration.UiConfig;
import im.getsocial.sdk.ui.configuration.model.TextStyle;
import im.getsocial.sdk.ui.configuration.model.TextStyleId;
import im.getsocial.sdk.ui.configuration.model.UiElements;
import im.getsocial.sdk.ui.internal.UiContext;
import im.getsocial.sdk.ui.temp.PlaceholderView;
import im.getsocial.sdk.ui.temp.TypefaceStore;
import im.getsocial.sdk.ui.views.ActivityContainerView;
import im.getsocial.sdk.ui.views.LoadingIndicator;
import im.getsocial.sdk.ui.window.WindowContentMvp;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.List;

public class WindowTest extends UiTestCase {

    /**
     * Assertions compare against these localized strings rather than literals.
     */
    private static final LanguageStrings STRINGS = new Localization().strings();

    @Test
    public void showOpensWindowWithTitleAndStacksIncoming() {
        ActivityFeedViewBuilder.create(_feed).show();
        // The first show with no title set uses the activities title.
        idle();
        assertTrue(open());
        assertEquals(STRINGS.ActivitiesTitle, title());
        // The first screen's view is kept so it can be checked after a second screen is pushed
        // over it.
        final View first = content().getChildAt(0);
        ActivityFeedViewBuilder.create(_feed).setWindowTitle("Mine").show();
        idle();
        assertEquals("Mine", title());
        // A pushed screen leaves the one under it shifted off to the left and GONE, still in the
        // content layout.
        assertTrue(first.getTranslationX() < 0);
        assertEquals(View.GONE, first.getVisibility());
    }

    @Test
    public void backButtonAndBackKeyGoBackOneScreenThenClose() {
        ActivityFeedViewBuilder.create(_feed).show();
        idle();
        // With only one screen the back button is INVISIBLE, so it keeps its space but can't be
        // tapped.
        assertEquals(View.INVISIBLE, back().getVisibility());
        ActivityFeedViewBuilder.create(_feed).setWindowTitle("B").show();
        ActivityFeedViewBuilder.create(_feed).setWindowTitle("C").show();
        idle();
        // Index 2 is the third screen, titled C, which is on top.
        final View top = content().getChildAt(2);
        back().performClick();
        idle();
        assertTrue(top.getTranslationX() > 0);
        // Popping slides the top screen off to the right and detaches it, unlike a push, which
        // only hides the screen below.
        assertNull(top.getParent());
        assertEquals("B", title());
        assertEquals(View.VISIBLE, back().getVisibility());
        // The dialog's back key goes back one screen like the button until only the root is left,
        // and then closes the window.
        ShadowDialog.getLatestDialog().onBackPressed();
        idle();
        assertEquals(STRINGS.ActivitiesTitle, title());
        assertEquals(View.INVISIBLE, back().getVisibility());
        ShadowDialog.getLatestDialog().onBackPressed();
        idle();
        assertFalse(open());
    }

    @Test
    public void closeButtonAndCloseViewKeepOrDropScreens() {
        final StringBuilder events = new StringBuilder();
        final ViewStateListener listener = new ViewStateListener() {
            @Override
            public void onOpen() {
                events.append("open ");
            }

            @Override
            public void onClose() {
                events.append("close ");
            }
        };
        ActivityFeedViewBuilder.create(_feed).setViewStateListener(listener).show();
        idle();
        window().findViewById(R.id.buttonClose).performClick();
        // The close button is the first open/close pair the listener records.
        idle();
        assertFalse(open());
        ActivityFeedViewBuilder.create(_feed).setWindowTitle("Kept").setViewStateListener(listener).show();
        idle();
        // closeView(true) keeps the screen stack, so the following restoreView reopens it with the
        // "Kept" title.
        GetSocialUi.closeView(true);
        idle();
        assertFalse(open());
        GetSocialUi.restoreView();
        idle();
        assertTrue(open());
        assertEquals("Kept", title());
        // closeView(false) drops the stack, so the next restoreView has nothing to show and the
        // window stays closed.
        GetSocialUi.closeView(false);
        idle();
        GetSocialUi.restoreView();
        idle();
        assertFalse(open());
        // There are three pairs: the close button, closeView(true), and the restored window closed
        // by closeView(false). The restore after dropping adds no event.
        assertEquals("open close open close open close ", events.toString());
    }

    @Test
    public void aWindowShownOrRestoredWhileTheLastOneClosesStaysOpen() {
        ActivityFeedViewBuilder.create(_feed).show();
        idle();
        // There is no idle between the close and the show, so the new window arrives while the old
        // one is still closing and must not be closed with it.
        GetSocialUi.closeView(false);
        ActivityFeedViewBuilder.create(_feed).setWindowTitle("Next").show();
        idle();
        assertTrue(open());
        assertEquals("Next", title());
        GetSocialUi.closeView(true);
        // The same race happens with a restore: restoreView runs before the keeping close has
        // finished.
        GetSocialUi.restoreView();
        idle();
        assertTrue(open());
        // The restored root screen comes back VISIBLE rather than left hidden by the close.
        assertEquals(View.VISIBLE, content().getChildAt(0).getVisibility());
    }

    @Test
    public void loadingOverFrameAndErrorFeedback() {
        // The one-slot array lets the anonymous builder hand its presenter out, so the test can
        // call onError on it directly.
        final WindowContentMvp.Presenter[] feed = new WindowContentMvp.Presenter[1];
        new ViewBuilder() {
            @Override
            protected WindowContentMvp.Presenter buildMvp(UiContext context, Localization localization) {
                // Delegates to the feed builder's buildMvp through the access helper and keeps the
                // presenter it returns.
                return feed[0] = ViewBuilderAccessHelper.buildMvp(ActivityFeedViewBuilder.create(_feed), context, localization);
            }
        }.show();
        final ViewGroup frame = window().findViewById(R.id.layoutWindowFrame);
        // Before idle, the loading indicator is the frame's last child and so is drawn over the
        // content. Idle lets loading finish and removes it.
        assertTrue(frame.getChildAt(frame.getChildCount() - 1) instanceof LoadingIndicator);
        idle();
        assertTrue(shown(LoadingIndicator.class).isEmpty());

        ActivityDetailsViewBuilder.create("unknown id").show();
        idle();
        final List<TextView> texts = shown(TextView.class);
        assertEquals(STRINGS.ActivityNotFound, texts.get(texts.size() - 1).getText().toString());
        // The not-found state shows exactly one placeholder holding one image, and its message is
        // the last visible text.
        assertEquals(1, shown(PlaceholderView.class).size());
        assertEquals(1, shown(ImageView.class).size());

        // Error code 1 gives a toast, while code 208 gives an alert instead. The toast count
        // therefore stays at one.
        feed[0].onError(new GetSocialException(1, "other"));
        assertEquals(STRINGS.ErrorAlertMessage, ShadowToast.getTextOfLatestToast());
        feed[0].onError(new GetSocialException(208, "banned"));
        assertEquals(STRINGS.ErrorYoureBanned, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void contentSessionEventsNameEachShownScreenAndItsTimeOnTop() {
        ActivityDetailsViewBuilder.create(post("hi").getId()).show();
        idle();
        ShadowDialog.getLatestDialog().onBackPressed();
        // The feed becomes the top screen at the back press, so its time on top is counted from
        // here.
        final long feedShown = SystemClock.elapsedRealtime();
        idle();
        // For example, if feedShown is 1000 and the close comes at 1250, the feed event must carry
        // duration=250.
        GetSocialUi.closeView(false);
        final List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("Analytics");
        // There are two events: the comments screen's event, logged when it was popped, then the
        // feed's event, logged when the window closed.
        assertEquals(2, events.size());
        assertTrue(events.get(0).msg, events.get(0).msg.startsWith("ui_content_session")
                && events.get(0).msg.contains("source=comments"));
        final String feed = events.get(1).msg;
        assertTrue(feed, feed.contains("source=activities")
                && feed.contains("duration=" + (SystemClock.elapsedRealtime() - feedShown)));
    }

    @Test
    public void detailsPutFeedInPlaceOfPlaceholderUnderCommentsOrCommentsAlone() {
        final String id = post("first").getId();
        ActivityDetailsViewBuilder.create(id).show();
        idle();
        assertEquals(STRINGS.CommentsTitle, title());
        // This post is made after the details opened, so seeing two posts after back shows the
        // feed is loaded when it replaces the placeholder.
        post("second");
        back().performClick();
        idle();
        assertEquals(STRINGS.ActivitiesTitle, title());
        assertEquals(2, shown(ActivityContainerView.class).size());
        ShadowDialog.getLatestDialog().onBackPressed();
        idle();
        assertFalse(open());

        ActivityDetailsViewBuilder.create(id).setShowActivityFeedView(false).show();
        idle();
        assertEquals(STRINGS.CommentsTitle, title());
        // Without the feed under it, the comments screen is the root, so the back button stays
        // INVISIBLE.
        assertEquals(View.INVISIBLE, back().getVisibility());
    }

    @Test
    public void defaultsStyleWindowAndNameShippedImagesAndFonts() throws Exception {
        ActivityFeedViewBuilder.create(_feed).show();
        idle();
        final UiConfig config = UiConfig.getInstance();
        final UiElements elements = config.getModel().getUiElements();
        // The configured window width goes through the same scaling before it becomes the frame's
        // layout width.
        assertEquals(config.scaleValueWithFallback(elements.getWindow().getWidth()),
                window().findViewById(R.id.layoutWindowFrame).getLayoutParams().width);
        final TextView title = window().findViewById(R.id.titleViewWindowTitle);
        assertEquals(config.getTextStyle(TextStyleId.TITLE).getColor().getColor(), title.getCurrentTextColor());
        int images = 0;
        // Reflection walks each declared UiElements method and, on the element type it returns,
        // each public String getter named get…. Every non-null value found counts as a shipped
        // image name that must load as a bitmap.
        for (Method element : UiElements.class.getDeclaredMethods()) {
            for (Method getter : element.getReturnType().getMethods()) {
                final Object name = getter.getReturnType() == String.class && getter.getName().startsWith("get")
                        ? getter.invoke(element.invoke(elements)) : null;
                if (name != null) {
                    images++;
                    assertNotNull((String) name, config.getBitmap(_activity, (String) name, null));
                }
            }
        }
        // At least one name must be found, or the loop above would pass without checking anything.
        assertTrue(images > 0);
        final TextStyle font = new TextStyle("back_normal.png", 14, null);
        assertNotSame(Typeface.DEFAULT, TypefaceStore.getTypeface(_activity, font));
        // getTypefaceSafe falls back to Typeface.DEFAULT for this unknown font file name.
        assertSame(Typeface.DEFAULT, TypefaceStore.getTypefaceSafe(_activity, new TextStyle("none.ttf", 14, null)));
    }

    private static boolean open() {
        // Reads the most recent dialog, which becomes false once that window has closed.
        return ShadowDialog.getLatestDialog().isShowing();
    }

    private static String title() {
        // title, back and content look up views by id in window(), so they follow whichever window
        // is current.
        return ((TextView) window().findViewById(R.id.titleViewWindowTitle)).getText().toString();
    }

    private static View back() {
        return window().findViewById(R.id.buttonBack);
    }

    private static ViewGroup content() {
        return window().findViewById(R.id.layoutContent);
    }
}
