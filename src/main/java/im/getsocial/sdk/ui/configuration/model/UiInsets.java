package im.getsocial.sdk.ui.configuration.model;

/**
 * Four edge values: the fixed (unstretched) edges of a button image in image pixels, or a
 * button's margins in base design units.
 */
public final class UiInsets {
    private final int _left;
    private final int _top;
    private final int _right;
    private final int _bottom;

    public UiInsets(int left, int top, int right, int bottom) {
        _left = left;
        _top = top;
        _right = right;
        _bottom = bottom;
    }

    public int getLeft() {
        return _left;
    }

    public int getTop() {
        return _top;
    }

    public int getRight() {
        return _right;
    }

    public int getBottom() {
        return _bottom;
    }
}
