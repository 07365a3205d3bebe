/*
 * Formats topic text into styled spans before setting it. The three setters each build a
 * SpannableStringBuilder: one adds optional coloured badges before the body, one adds
 * case-insensitive search highlights, and one takes already-styled text. All three pass the result
 * to applyTagSpans, which makes every #tag# in the body blue and clickable. BadgeSpan draws each
 * badge label as white text on a rounded coloured box, at a smaller size than the surrounding
 * text.
 */
package cn.obnotra.iov.app.widget.customtext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 话题正文：前面可加几个类型角标（置顶、精华、投票、热门、同城），正文里的 #话题标签# 显示为蓝色、可点击，
 * 点击时把标签名（去掉 #）交给 SpanurlClickListener。
 */
public class CustomTextView extends TextView {

    /** 正文前的类型角标 */
    public enum FrontType {
        TOP("置顶", 0xFFFF6A3D),
        ESSENCE("精", 0xFFFFA800),
        VOTE("投票", 0xFF28A6F7),
        HOT("热", 0xFFF23D3D),
        CITY("同城", 0xFF36C275);

        /**
         * Badge text and its background colour. The colour is in ARGB form with full alpha.
         */
        final String label;
        final int color;

        FrontType(String label, int color) {
            this.label = label;
            this.color = color;
        }
    }

    public interface SpanurlClickListener {
        void onClick(String url);
    }

    private static final int SEARCH_HIGHLIGHT_COLOR = 0xFFFF6A3D;

    private SpanurlClickListener mSpanurlClickListener;

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Long text ends in an ellipsis once the line limit set on the view is reached.
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setSpanurlClickListener(SpanurlClickListener listener) {
        mSpanurlClickListener = listener;
    }

    public void setCustomText(String text) {
        setCustomText(text, null);
    }

    public void setCustomText(String text, FrontType[] frontTypes) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (frontTypes != null) {
            // Badges appear in array order, each followed by a space; null entries are skipped.
            for (FrontType type : frontTypes) {
                if (type == null) {
                    continue;
                }
                int start = builder.length();
                builder.append(type.label);
                builder.setSpan(new BadgeSpan(type.color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(' ');
            }
        }
        // Tags are searched only from here, so badge labels are never treated as part of the body.
        int textStart = builder.length();
        builder.append(text == null ? "" : text);
        applyTagSpans(builder, textStart);
        setText(builder);
    }

    /**
     * 搜索结果里的正文：与搜索词 filter 相同的文字（不区分大小写）标成高亮色，话题标签同样可点击。
     */
    public void setCustomWithSearch(String filter, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        // Tag spans are applied before highlights. Where a search match overlaps a tag, both spans
        // stay on that text.
        applyTagSpans(builder, 0);
        if (filter != null && filter.length() > 0) {
            // Matches are found in lowercase copies, and the indices are used directly on the
            // builder.
            String lower = builder.toString().toLowerCase();
            String key = filter.toLowerCase();
            int index = lower.indexOf(key);
            while (index >= 0) {
                builder.setSpan(new ForegroundColorSpan(SEARCH_HIGHLIGHT_COLOR), index, index + key.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes after the whole match, so matches never overlap. For example,
                // key "aa" in "aaa" highlights only the first two characters.
                index = lower.indexOf(key, index + key.length());
            }
        }
        setText(builder);
    }

    /**
     * 直接显示一段已带样式的文字（例如引用内容），超出最大行数时末尾省略；其中的话题标签同样可点击。
     */
    public void setCustomEnd(SpannableStringBuilder text) {
        // The input is copied, so the caller's builder does not receive the tag spans.
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        applyTagSpans(builder, 0);
        setText(builder);
    }

    private void applyTagSpans(SpannableStringBuilder builder, int from) {
        boolean hasTag = false;
        CharSequence sub = builder.subSequence(from, builder.length());
        // Ranges are relative to the substring and are shifted by from. With from 4 and a tag at
        // 0..5 in the substring, the span covers 4..9 of the builder.
        for (int[] range : TopicTagHelper.findTags(sub)) {
            final int start = from + range[0];
            final int end = from + range[1];
            // The # at each end is dropped: "#abc#" yields "abc" for the listener.
            final String label = builder.subSequence(start + 1, end - 1).toString();
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (mSpanurlClickListener != null) {
                        mSpanurlClickListener.onClick(label);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(TopicTagHelper.TAG_COLOR);
                    ds.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            hasTag = true;
        }
        if (hasTag) {
            // The movement method is set only when a tag exists, because clickable spans need it
            // to receive taps.
            setMovementMethod(LinkMovementMethod.getInstance());
            // LinkMovementMethod 会让文字可获焦点；正文本身的点击、长按仍交给外面设置的监听
            setFocusable(false);
        }
    }

    /** 圆角底色的角标 */
    private static class BadgeSpan extends ReplacementSpan {
        private final int mColor;

        BadgeSpan(int color) {
            mColor = color;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // The size must match what draw paints. Padding is 30% of the text size on each side
            // and the label is measured at 85% size. With size 40 and a label 100 wide, that is 85
            // + 24 = 109. fm is left untouched, so the badge does not change line height.
            float padding = paint.getTextSize() * 0.3f;
            return (int) (paint.measureText(text, start, end) * 0.85f + padding * 2);
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, @NonNull Paint paint) {
            float oldSize = paint.getTextSize();
            int oldColor = paint.getColor();
            // Padding is based on the original size, so it agrees with getSize.
            float padding = oldSize * 0.3f;
            paint.setTextSize(oldSize * 0.85f);
            float width = paint.measureText(text, start, end) + padding * 2;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // The box spans the smaller font's ascent to descent, plus half the padding above and
            // below, around baseline y.
            RectF rect = new RectF(x, y + fm.ascent - padding / 2, x + width, y + fm.descent + padding / 2);
            paint.setColor(mColor);
            canvas.drawRoundRect(rect, padding, padding, paint);
            paint.setColor(0xFFFFFFFF);
            canvas.drawText(text, start, end, x + padding, y, paint);
            // The Paint is shared with the rest of the line, so size and colour are restored after
            // drawing.
            paint.setTextSize(oldSize);
            paint.setColor(oldColor);
        }
    }
}
