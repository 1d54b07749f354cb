/*
 * Builds styled text one segment at a time. The builder keeps a single SpannableStringBuilder and
 * the start of the last appended segment, and every style method spans exactly that range. The
 * many static and instance entry points are aliases that funnel into of, append, span,
 * setForegroundColor and setFontSize, so new behaviour belongs there. Styles stack, so a color and
 * then bold on the same segment applies both.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.quanevan.meditation.R;

/**
 * 分段设置样式的文本：每次 append 开始新的一段，样式方法作用于最后一段，build（create）得到结果
 */
public final class SpanBuilder {

    private SpanBuilder() {
        throw new IllegalStateException();
    }

    public static SpannableBuilder newBuilder() {
        return new SpannableBuilder();
    }

    public static SpannableBuilder create() {
        return newBuilder();
    }

    /**
     * 以 text 为第一段
     */
    public static SpannableBuilder of(Object text) {
        // Each static entry point starts a fresh builder, so separate results never share state.
        return newBuilder().append(text);
    }

    public static SpannableBuilder create(Object text) {
        return of(text);
    }

    public static SpannableBuilder from(Object text) {
        return of(text);
    }

    public static SpannableBuilder begin(Object text) {
        return of(text);
    }

    public static SpannableBuilder getBuilder(Object text) {
        return of(text);
    }

    public static SpannableBuilder start(Object text) {
        return of(text);
    }

    public static SpannableBuilder text(Object text) {
        return of(text);
    }

    public static SpannableBuilder with(Object text) {
        return of(text);
    }

    /**
     * Unlike the instance append, this static one always starts a new builder with text as its
     * first segment.
     */
    public static SpannableBuilder append(Object text) {
        return of(text);
    }

    public static class SpannableBuilder {
        /**
         * build hands out this same object, so appending after build changes text that was already
         * returned.
         */
        private final SpannableStringBuilder result = new SpannableStringBuilder();
        /**
         * 最后一段的起始位置
         */
        private int segmentStart;

        public SpannableBuilder append(Object text) {
            // The start is taken before appending, so of("¥").append("99").highlight() spans [1,
            // 3) and colors only "99".
            segmentStart = result.length();
            // A CharSequence keeps its own spans when appended; anything else, including null,
            // goes through String.valueOf, so null becomes "null" and 5 becomes "5".
            result.append(text instanceof CharSequence ? (CharSequence) text : String.valueOf(text));
            return this;
        }

        public SpannableBuilder text(Object text) {
            return append(text);
        }

        public SpannableBuilder appendSpan(Object text) {
            return append(text);
        }

        public SpannableBuilder appendImage(Bitmap bitmap) {
            // The space is a one-character placeholder that the ImageSpan draws over.
            append(" ");
            return span(new ImageSpan(AppContextHolder.getApplication(), bitmap));
        }

        /**
         * @param verticalAlignment ImageSpan 的对齐方式，例如 ImageSpan.ALIGN_CENTER
         */
        public SpannableBuilder appendImage(Bitmap bitmap, int verticalAlignment) {
            append(" ");
            return span(new ImageSpan(AppContextHolder.getApplication(), bitmap, verticalAlignment));
        }

        private SpannableBuilder span(Object span) {
            // An empty last segment, after endSegment or after appending "", is skipped because
            // SpannableStringBuilder rejects a zero-length SPAN_EXCLUSIVE_EXCLUSIVE span.
            if (segmentStart == result.length()) {
                return this;
            }
            // EXCLUSIVE_EXCLUSIVE stops text appended later from growing into this span.
            result.setSpan(span, segmentStart, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        /**
         * 最后一段的文字颜色（颜色资源）
         */
        public SpannableBuilder setForegroundColor(@ColorRes int colorRes) {
            // The color is resolved once, with the application context, into an ARGB int.
            return span(new ForegroundColorSpan(ContextCompat.getColor(AppContextHolder.getApplication(), colorRes)));
        }

        public SpannableBuilder setForegroundColorRes(@ColorRes int colorRes) {
            return setForegroundColor(colorRes);
        }

        public SpannableBuilder color(@ColorRes int colorRes) {
            return setForegroundColor(colorRes);
        }

        public SpannableBuilder setColor(@ColorRes int colorRes) {
            return setForegroundColor(colorRes);
        }

        public SpannableBuilder setColorRes(@ColorRes int colorRes) {
            return setForegroundColor(colorRes);
        }

        public SpannableBuilder setTextColor(@ColorRes int colorRes) {
            return setForegroundColor(colorRes);
        }

        public SpannableBuilder textColor(@ColorRes int colorRes) {
            return setForegroundColor(colorRes);
        }

        /**
         * 最后一段使用主题色
         */
        public SpannableBuilder highlight() {
            return setForegroundColor(R.color.baseColor);
        }

        /**
         * 最后一段的字号，dip 为 true 时单位为 dp，否则为 px
         */
        public SpannableBuilder setFontSize(int size, boolean dip) {
            // Example: setFontSize(14, true) makes the segment 14 dp, while textSize(14) makes it
            // 14 px.
            return span(new AbsoluteSizeSpan(size, dip));
        }

        public SpannableBuilder setTextSize(int size, boolean dip) {
            return setFontSize(size, dip);
        }

        public SpannableBuilder setSize(int size, boolean dip) {
            return setFontSize(size, dip);
        }

        public SpannableBuilder size(int size, boolean dip) {
            return setFontSize(size, dip);
        }

        public SpannableBuilder fontSize(int size, boolean dip) {
            return setFontSize(size, dip);
        }

        public SpannableBuilder textSize(int px) {
            return setFontSize(px, false);
        }

        public SpannableBuilder setFontSize(int px) {
            return setFontSize(px, false);
        }

        /**
         * 最后一段的字号为原字号的 proportion 倍
         */
        public SpannableBuilder setSize(float proportion) {
            // Example: setSize(1.5f) turns 14 sp text into 21 sp; a proportion of 1 leaves it
            // unchanged.
            return span(new RelativeSizeSpan(proportion));
        }

        public SpannableBuilder setBold() {
            // Bold is combined with the segment's existing style, so italic text becomes bold
            // italic.
            return span(new StyleSpan(Typeface.BOLD));
        }

        public SpannableBuilder setStrikethrough() {
            return span(new StrikethroughSpan());
        }

        /**
         * 结束当前段：之后的样式只作用于新 append 的段
         */
        public SpannableBuilder endSegment() {
            // Later style calls find an empty segment and do nothing until the next append.
            segmentStart = result.length();
            return this;
        }

        public SpannableBuilder resetStyle() {
            return endSegment();
        }

        public SpannableStringBuilder build() {
            // Returns the live builder, not a copy.
            return result;
        }

        public SpannableStringBuilder create() {
            return build();
        }
    }
}
