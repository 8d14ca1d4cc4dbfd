/*
 * Draws a sequence of styled text runs as word-wrapped lines, with an optional badge bitmap placed
 * before the text. Each added run is split on spaces and its words are measured with its own
 * paint. onMeasure first fixes the width and the room left for words, then wraps words greedily
 * into lines, shrinking runs by five percent per pass while the line count exceeds the maximum,
 * and last sums line heights. onDraw repeats the same wrap against the per-line widths, heights
 * and strokes kept from measurement. Adding text, clearing it or changing the badge requests a new
 * layout.
 */
package im.getsocial.sdk.ui.temp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import im.getsocial.sdk.core.util.Check;
import im.getsocial.sdk.ui.configuration.UiConfig;
import im.getsocial.sdk.ui.configuration.model.TextStyle;

import java.io.IOException;
import java.util.ArrayList;

import javax.annotation.Nullable;

public class MultiTextView extends View {

    /**
     * Sizes are in unscaled points; onMeasure converts both to pixels through UiConfig on every
     * pass.
     */
    private static final int BADGE_SIZE_POINTS = 8;
    private static final int BADGE_RIGHT_MARGIN_POINTS = 12;
    /**
     * Reused buffer that is refilled from each run's foreground paint during both measuring and
     * drawing.
     */
    private Paint.FontMetrics _fontMetrics = new Paint.FontMetrics();
    private ArrayList<Text> _texts = new ArrayList<>();
    /**
     * Only the exact gravity values listed in calculateXOffset and calculateYOffset are handled;
     * any other value falls back to top-left placement inside the padding.
     */
    private int _gravity = Gravity.START;

    /**
     * With the default of Integer.MAX_VALUE, the shrink loop in calculateLineSizes never runs.
     */
    private int _maxLines = Integer.MAX_VALUE;

    /**
     * Running state of the line being built while wrapping. _availableWidth is set by
     * calculateWidth and must exist before calculateLineSizes reads it.
     */
    private int _lineMaxStroke;
    private int _lineWidth;
    private int _lineHeight;
    private int _totalLineHeight;
    private int _spaceWidth;
    private int _lastSpaceWidth;
    private int _availableWidth;

    /**
     * These are parallel per-line results from calculateLineSizes, indexed by line number, that
     * onDraw reads back.
     */
    private ArrayList<Integer> _lineMaximumStrokes = new ArrayList<>();
    private ArrayList<Integer> _lineWidths = new ArrayList<>();
    private ArrayList<Integer> _lineHeights = new ArrayList<>();

    private Paint _badgePaint;
    @Nullable
    private Bitmap _badgeBitmap;

    private RectF _badgeContainerRect;

    private int _badgeSize;
    private int _badgeRightMargin;

    public MultiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public MultiTextView(Context context) {
        super(context);

        init();
    }

    private void init() {
        _badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        _badgeContainerRect = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final UiConfig uiConfig = UiConfig.getInstance();
        _badgeSize = uiConfig.scaleHardcodedValue(BADGE_SIZE_POINTS);
        _badgeRightMargin = uiConfig.scaleHardcodedValue(BADGE_RIGHT_MARGIN_POINTS);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        final int measuredWidth = calculateWidth(widthMode, widthSize);
        calculateLineSizes();
        final int measuredHeight = calculateHeight(heightMode, heightSize);

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Also stores _totalLineHeight for calculateYOffset. For example, lines of 20 and 24 with
     * padding 4 and 4 give 52, which AT_MOST 40 caps to 40.
     */
    private int calculateHeight(int heightMode, int heightSize) {
        final int measuredHeight;

        _totalLineHeight = 0;
        for (Integer lineHeight : _lineHeights) {
            _totalLineHeight += lineHeight;
        }
        final int desiredHeight = _totalLineHeight + getPaddingTop() + getPaddingBottom();
        switch (heightMode) {
            case MeasureSpec.AT_MOST: {
                measuredHeight = Math.min(desiredHeight, heightSize);
                break;
            }
            case MeasureSpec.EXACTLY: {
                measuredHeight = heightSize;
                break;
            }
            default: {
                measuredHeight = desiredHeight;
            }
        }
        return measuredHeight;
    }

    /**
     * The desired width is everything on one line: each word plus one space per word, minus one
     * space, plus padding and the badge slot. For runs A (words 30 and 40, space 5) and B (word
     * 20, space 6): 10+70+6+20-6 = 100 plus padding. The subtracted space is the last run's.
     */
    private int calculateWidth(int widthMode, int widthSize) {
        final int measuredWidth;

        int desiredWidth = getPaddingLeft() + getPaddingRight();
        _spaceWidth = 0;
        for (Text text : _texts) {
            _spaceWidth = text.spaceWidth;
            desiredWidth += _spaceWidth * text.words.length;
            for (final int wordWidth : text.wordWidths) {
                desiredWidth += wordWidth;
            }
        }
        desiredWidth -= _spaceWidth;
        if (_badgeBitmap != null) {
            desiredWidth += (_badgeSize + _badgeRightMargin);
        }

        switch (widthMode) {
            case MeasureSpec.AT_MOST: {
                measuredWidth = Math.min(desiredWidth, widthSize);
                break;
            }
            case MeasureSpec.EXACTLY: {
                measuredWidth = widthSize;
                break;
            }
            default: {
                measuredWidth = desiredWidth;
            }
        }

        if (_badgeBitmap != null) {
            _availableWidth = measuredWidth - getPaddingLeft() - getPaddingRight() - _badgeSize - _badgeRightMargin;
        } else {
            _availableWidth = measuredWidth - getPaddingLeft() - getPaddingRight();
        }
        return measuredWidth;
    }

    /**
     * This greedy wrap runs at most eleven passes. Each pass after the first follows a shrink, and
     * every shrink call advances a run's counter, so the first run refuses on the eleventh call.
     */
    private void calculateLineSizes() {
        //TODO: optimize and make code cleaner

        while (true) {
            _lineMaximumStrokes.clear();
            _lineWidths.clear();
            _lineHeights.clear();
            _lineMaxStroke = 0;
            _lineWidth = 0;
            _lineHeight = 0;
            _spaceWidth = 0;
            _lastSpaceWidth = 0;

            for (Text text : _texts) {
                text.foreground.getFontMetrics(_fontMetrics);
                _spaceWidth = text.spaceWidth;

                for (final int wordWidth : text.wordWidths) {
                    // _lineWidth already includes a trailing space after each placed word. With
                    // room 100, space 5 and words 40, 40, 30: 0+40 fits (45), 45+40 fits (90), and
                    // 90+30 breaks, closing the line at 85.
                    if ((_lineWidth + wordWidth) <= _availableWidth) {
                        _lineMaxStroke = Math.max(_lineMaxStroke, (int) text.strokeSize);
                        _lastSpaceWidth = _spaceWidth;
                        _lineWidth += wordWidth + _lastSpaceWidth;
                        // The font's top is negative, so negating it gives the full top-to-bottom
                        // extent; the largest stroke on the line is added on top.
                        int textHeight = (int) (-_fontMetrics.top + _fontMetrics.bottom);
                        _lineHeight = Math.max(_lineHeight, _lineMaxStroke + textHeight);
                    } else {
                        // If the very first word is wider than the room, this closes an empty line
                        // of width 0 and height 0 before it.
                        _lineMaximumStrokes.add(_lineMaxStroke);
                        _lineWidths.add(_lineWidth - _lastSpaceWidth);
                        _lineHeights.add(_lineHeight);

                        _lineMaxStroke = (int) text.strokeSize;
                        _lastSpaceWidth = _spaceWidth;
                        _lineWidth = wordWidth + _lastSpaceWidth;

                        int textHeight = (int) (-_fontMetrics.top + _fontMetrics.bottom);
                        _lineHeight = _lineMaxStroke + textHeight;
                    }
                }
            }

            // The open last line is closed here with its trailing space removed, so the lists
            // always hold at least one line.
            _lineMaximumStrokes.add(_lineMaxStroke);
            _lineWidths.add(_lineWidth - _lastSpaceWidth);
            _lineHeights.add(_lineHeight);

            if (_lineWidths.size() <= _maxLines) {
                return;
            }

            // Runs are shrunk in order until one refuses; the runs after that one are not shrunk
            // in this pass.
            boolean shouldFinalizeMeasurement = false;
            for (final Text text : _texts) {
                boolean isTextShrunk = text.shrink();
                if (!isTextShrunk) {
                    shouldFinalizeMeasurement = true;
                    break;
                }
            }
            if (shouldFinalizeMeasurement) {
                //a text can not be shrunk any further and the texts still do not fit into max lines - show truncated version
                return;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text must be drawn first, because it returns the last line index that the badge
        // placement needs.
        drawBackground(canvas);

        final int currentLine = drawTextAndReturnCurrentLine(canvas);

        drawBadgeBitmap(canvas, currentLine);
    }

    private void drawBadgeBitmap(Canvas canvas, int currentLine) {
        if (_badgeBitmap != null) {
            int currentOffset = Integer.MAX_VALUE;
            for (int i = 0; i < currentLine + 1; i++) {
                int tempOffset = calculateXOffset(i);
                if (tempOffset < currentOffset) {
                    currentOffset = tempOffset;
                }
            }
            currentOffset += (_badgeSize + _badgeRightMargin) / 2;
            final int xBadgeOffset = currentOffset - _badgeSize / 2 - _badgeRightMargin;
            final int topOffset = (getHeight() / 2) - (_badgeSize / 2);
            final int bottomOffset = topOffset + _badgeSize;
            _badgeContainerRect.set(xBadgeOffset, topOffset, xBadgeOffset + _badgeSize, bottomOffset);
            canvas.drawBitmap(_badgeBitmap, null, _badgeContainerRect, _badgePaint);
        }
    }

    private int drawTextAndReturnCurrentLine(Canvas canvas) {
        int currentWidth = 0;
        int currentLine = 0;
        int xOffset = calculateXOffset(currentLine);
        int yOffset = calculateYOffset(currentLine);

        for (Text text : _texts) {
            text.foreground.getFontMetrics(_fontMetrics);
            _spaceWidth = text.spaceWidth;
            for (int i = 0; i < text.words.length; i++) {
                final String word = text.words[i];
                final int wordWidth = text.wordWidths[i];
                if (currentWidth + wordWidth > _lineWidths.get(currentLine) && _lineWidths.size() > currentLine + 1) {
                    currentLine++;
                    currentWidth = 0;
                    xOffset = calculateXOffset(currentLine);
                    yOffset = calculateYOffset(currentLine);
                }
                currentWidth += wordWidth + _spaceWidth;

                int badgeOffset = 0;
                if (_badgeBitmap != null) {
                    // Every word is shifted right by half the badge slot that calculateWidth
                    // reserved.
                    badgeOffset = (_badgeSize + _badgeRightMargin) / 2;
                }

                // The paints are centre-aligned, so x is the word's midpoint and y is the line
                // bottom minus the font descent. The stroke copy is drawn first, shifted by its
                // offsets, so the fill lands on top.
                if (text.background != null) {
                    canvas.drawText(word,
                            xOffset + badgeOffset + wordWidth / 2 + text.strokeXOffset,
                            yOffset - _fontMetrics.bottom + text.strokeYOffset,
                            text.background);
                }
                canvas.drawText(word, xOffset + badgeOffset + wordWidth / 2, yOffset - _fontMetrics.bottom, text.foreground);

                xOffset += wordWidth + _spaceWidth;
            }
        }
        return currentLine;
    }

    private void drawBackground(Canvas canvas) {
        final Drawable background = getBackground();
        if (background != null) {
            background.draw(canvas);
        }
    }

    public void setGravity(int gravity) {
        _gravity = gravity;
    }

    public void setMaxLines(int maxLines) {
        _maxLines = maxLines;
    }

    /**
     * Before the first measure there are no lines, so the left padding is returned.
     * CENTER_HORIZONTAL, which also covers Gravity.CENTER, centres on the full width and ignores
     * padding.
     */
    private int calculateXOffset(int line) {
        if (_lineWidths.size() == 0) {
            return getPaddingLeft();
        }

        final int lineWidth = _lineWidths.get(line);
        switch (_gravity) {
            case Gravity.START:
            case Gravity.START | Gravity.CENTER_VERTICAL: {
                return getPaddingLeft();
            }
            case Gravity.RIGHT:
            case Gravity.END: {
                return getWidth() - getPaddingRight() - lineWidth;
            }
            case Gravity.CENTER_HORIZONTAL:
            case Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL: {
                return (getWidth() - lineWidth) / 2;
            }
            default:
                return getPaddingLeft();
        }
    }

    private int calculateYOffset(int line) {
        if (_lineHeights.size() == 0) {
            return getPaddingTop();
        }

        int yOffset = 0;
        for (int i = 0; i <= line; i++) {
            yOffset += _lineHeights.get(i);
        }
        yOffset -= _lineMaximumStrokes.get(0) / 2;
        switch (_gravity) {
            case Gravity.CENTER_VERTICAL:
            case Gravity.START | Gravity.CENTER_VERTICAL:
            case Gravity.CENTER: {
                return getPaddingTop() + (getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - _totalLineHeight) / 2 + yOffset;
            }
            case Gravity.BOTTOM: {
                return getMeasuredHeight() - getPaddingBottom() - _totalLineHeight + yOffset;
            }
            default:
                return getPaddingTop() + yOffset;
        }
    }

    /**
     * Null is rejected through Check and an empty string is ignored. The content description is
     * refreshed from getText.
     */
    public void addText(String text, TextStyle textStyle) {
        Check.Argument.is(Check.notNull(text), "Can not add null text");

        if (text.isEmpty()) {
            return;
        }
        _texts.add(new Text(text, textStyle));
        setContentDescription(getText());
        requestLayout();
        invalidate();
    }

    /**
     * Passing null removes the badge and its reserved width.
     */
    public void setBadge(Bitmap badgeBitmap) {
        this._badgeBitmap = badgeBitmap;
        requestLayout();
        invalidate();
    }

    /**
     * Words inside a run are joined by single spaces, but runs are appended with no separator, so
     * "Hello world" and "again" give "Hello worldagain".
     */
    public String getText() {
        StringBuilder stringBuilder = new StringBuilder();
        for (Text text : _texts) {
            stringBuilder.append(TextUtils.join(" ", text.getWords()));
        }
        return stringBuilder.toString();
    }

    /**
     * Only the runs are removed; the badge, gravity and max lines are kept.
     */
    public void clear() {
        _texts.clear();
        setContentDescription(getText());
        requestLayout();
        invalidate();
    }

    /**
     * Holds one styled run, whose word widths and space width are recomputed by update whenever
     * its size changes.
     */
    private class Text {

        private String[] words;
        private int[] wordWidths;
        private Paint foreground;
        @Nullable
        private Paint background;
        private int spaceWidth;
        /**
         * Ten steps of 0.95 leave a run at about 0.60 of its starting size.
         */
        private static final float SHRINK_MULTIPLIER = 0.95f;
        private static final int SHRINK_MAX_TIMES = 10;
        private float textSize;
        private float strokeSize;
        private float strokeXOffset;
        private float strokeYOffset;
        private int shrinkCounter = 0;

        public Text(String text, TextStyle textStyle) {
            Typeface typeface;
            try {
                // The outer view's context is used, and the default typeface stands in when
                // loading fails with IOException.
                typeface = TypefaceStore.getTypeface(getContext(), textStyle);
            } catch (IOException e) {
                typeface = Typeface.DEFAULT;
            }
            final UiConfig uiConfig = UiConfig.getInstance();
            textSize = uiConfig.getScaledTextSizeInPixels(textStyle);
            strokeSize = uiConfig.getScaledStrokeSize(textStyle);
            strokeXOffset = uiConfig.getScaledStrokeXOffset(textStyle);
            strokeYOffset = uiConfig.getScaledStrokeYOffset(textStyle);

            foreground = new Paint(Paint.ANTI_ALIAS_FLAG);
            foreground.setTextAlign(Paint.Align.CENTER);
            foreground.setTypeface(typeface);
            foreground.setColor(textStyle.getColor().getColor());

            // A stroke-style paint is created only for a nonzero stroke size, which is why
            // background is nullable.
            if (strokeSize != 0) {
                background = new Paint(Paint.ANTI_ALIAS_FLAG);
                background.setTextAlign(Paint.Align.CENTER);
                background.setStyle(Paint.Style.STROKE);
                background.setTypeface(typeface);
                background.setColor(textStyle.getStrokeColor().getColor());
            }

            // Splitting on single spaces means consecutive spaces produce empty words that still
            // take a width and a space.
            words = text.split(" ");
            wordWidths = new int[words.length];

            update();
        }

        private boolean shrink() {
            // The post-increment advances the counter even on the refusing call; the first ten
            // calls shrink and return true.
            if (shrinkCounter++ < SHRINK_MAX_TIMES) {
                textSize *= SHRINK_MULTIPLIER;
                strokeSize *= SHRINK_MULTIPLIER;
                strokeXOffset *= SHRINK_MULTIPLIER;
                strokeYOffset *= SHRINK_MULTIPLIER;
                update();
                return true;
            } else {
                return false;
            }
        }

        private void update() {
            foreground.setTextSize(textSize);
            if (background != null) {
                background.setTextSize(textSize);
                background.setStrokeWidth(strokeSize);
            }
            // A word counts a stroke on each side, and a space gives back one stroke. For text 50,
            // space 6 and stroke 2, the word is 54 and the space is 4.
            spaceWidth = (int) (foreground.measureText(" ") - strokeSize);
            for (int i = 0; i < words.length; i++) {
                wordWidths[i] = (int) (foreground.measureText(words[i]) + 2 * strokeSize);
            }
        }

        public String[] getWords() {
            return words;
        }
    }
}
