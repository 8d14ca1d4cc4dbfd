package im.getsocial.sdk.ui.window.history;

import static org.junit.Assert.*;

import im.getsocial.sdk.sharedl10n.Localization;
import im.getsocial.sdk.ui.ViewBuilderAccessHelper;
import im.getsocial.sdk.ui.activities.ActivityFeedViewBuilder;
import im.getsocial.sdk.ui.internal.UiContext;
import im.getsocial.sdk.ui.window.WindowContentMvp;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings("rawtypes")
public class PresentersHistoryTest {

    private final PresentersHistory _history = new PresentersHistory();
    private final WindowContentMvp.Presenter _a = presenter();
    private final WindowContentMvp.Presenter _b = presenter();
    private final WindowContentMvp.Presenter _c = presenter();

    @Test
    public void stackGoesBackReplacesTopAndPopsToRoot() {
        assertFalse(_history.canGoBackInHistoryWithoutClosing() || _history.willGoingBackCloseWindow());
        _history.replace(_a);
        assertTrue(_history.willGoingBackCloseWindow() && !_history.canGoBackInHistoryWithoutClosing());
        _history.push(_b);
        _history.push(_c);
        assertSame(_c, top());
        assertTrue(_history.canGoBackInHistoryWithoutClosing() && !_history.willGoingBackCloseWindow());
        assertSame(_b, _history.goBack());
        _history.replace(_c);
        _history.push(_b);
        assertEquals(Arrays.asList(_b, _c, _a), clearAll());
        _history.push(_a);
        _history.push(_b);
        _history.push(_c);
        final List<WindowContentMvp.Presenter> dropped = new ArrayList<>();
        assertSame(_a, _history.popToRoot(new PresentersHistory.SafetyUsing() {
            @Override
            public void using(WindowContentMvp.Presenter presenter) {
                dropped.add(presenter);
            }
        }));
        assertEquals(Arrays.asList(_c, _b), dropped);
        assertEquals(Arrays.asList(_a), clearAll());
    }

    @Test
    public void savedHistoryRestoresInOrderAndClearAllDropsIt() {
        _history.push(_a);
        _history.push(_b);
        _history.saveHistoryAndClearStack();
        assertTrue(_history.hasSavedState());
        assertNull(top());
        _history.push(_c);
        _history.clearStackAndRestoreFromHistory();
        assertFalse(_history.hasSavedState());
        assertEquals(Arrays.asList(_b, _a), clearAll());
        _history.saveHistoryAndClearStack();
        _history.clearSavedHistory();
        assertFalse(_history.hasSavedState());
        _history.saveHistoryAndClearStack();
        assertTrue(clearAll().isEmpty());
        assertFalse(_history.hasSavedState());
    }

    private List<WindowContentMvp.Presenter> clearAll() {
        final List<WindowContentMvp.Presenter> used = new ArrayList<>();
        _history.clearAll(new PresentersHistory.SafetyUsing() {
            @Override
            public void using(WindowContentMvp.Presenter presenter) {
                used.add(presenter);
            }
        });
        assertNull(top());
        return used;
    }

    private WindowContentMvp.Presenter top() {
        final WindowContentMvp.Presenter[] top = new WindowContentMvp.Presenter[1];
        _history.usingTopPresenter(new PresentersHistory.SafetyUsing() {
            @Override
            public void using(WindowContentMvp.Presenter presenter) {
                top[0] = presenter;
            }
        });
        return top[0];
    }

    private static WindowContentMvp.Presenter presenter() {
        return ViewBuilderAccessHelper.buildMvp(ActivityFeedViewBuilder.create("feed"), new UiContext(), new Localization());
    }
}
