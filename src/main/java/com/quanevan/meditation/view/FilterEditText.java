/*
 * An EditText that drops inserted text containing spaces or emoji, depending on a bit mask of
 * FilterFlags. The mask is read from the fet_flags XML attribute or changed at runtime. Every
 * setFilters call appends one shared combinedFilter after the caller's filters, and that filter
 * reads the current flags each time it runs, so flag changes take effect without resetting the
 * filters. The SINGLE_LINE flag is copied into setSingleLine whenever the flags change.
 * DecimalInputWatcher separately limits the decimal places in any EditText.
 */
package com.quanevan.meditation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.annotation.IntDef;

import com.quanevan.meditation.view.tui.TUIEditText;

import com.quanevan.meditation.R;
import app.util.FlagUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.regex.Pattern;

public class FilterEditText extends TUIEditText {

    /**
     * A bit mask of FilterFlags; it stays 0 when the view is built with the one-argument
     * constructor, which skips initFlags.
     */
    private int flags = 0;
    private InputFilter combinedFilter;

    public FilterEditText(Context context) {
        super(context);
    }

    public FilterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFlags(context, attrs);
    }

    public FilterEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFlags(context, attrs);
    }

    public static int getFlags(FilterEditText editText){
        return editText.flags;
    }

    public static boolean containsEmoji(CharSequence str) {
        return matchesEmoji(str);
    }

    private static boolean matchesEmoji(CharSequence str) {
        String pattern = "(?:[\uD83C\uDF00-\uD83D\uDDFF]|[\uD83E\uDD00-\uD83E\uDDFF]|[\uD83D\uDE00-\uD83D\uDE4F]|[\uD83D\uDE80-\uD83D\uDEFF]|" +
                "[\u2600-\u26FF]\uFE0F?|[\u2700-\u27BF]\uFE0F?|\u24C2\uFE0F?|[\uD83C\uDDE6-\uD83C\uDDFF]{1,2}|" +
                "[\uD83C\uDD70\uD83C\uDD71\uD83C\uDD7E\uD83C\uDD7F\uD83C\uDD8E\uD83C\uDD91-\uD83C\uDD9A]\uFE0F?|" +
                "[#*0-9]\uFE0F?\u20E3|[\u2194-\u2199\u21A9-\u21AA]\uFE0F?|[\u2B05-\u2B07\u2B1B\u2B1C\u2B50\u2B55]\uFE0F?|" +
                "[\u2934\u2935]\uFE0F?|[\u3030\u303D]\uFE0F?|[\u3297\u3299]\uFE0F?|[\uD83C\uDE01\uD83C\uDE02\uD83C\uDE1A\uD83C\uDE2F\uD83C\uDE32-\uD83C\uDE3A\uD83C\uDE50\uD83C\uDE51]\uFE0F?|" +
                "[\u203C\u2049]\uFE0F?|[\u25AA\u25AB\u25B6\u25C0\u25FB-\u25FE]\uFE0F?|[\u00A9\u00AE]\uFE0F?|[\u2122\u2139]\uFE0F?|" +
                "\uD83C\uDC04\uFE0F?|\uD83C\uDCCF\uFE0F?|[\u231A\u231B\u2328\u23CF\u23E9-\u23F3\u23F8-\u23FA]\uFE0F?)";
        Pattern emojiPattern = Pattern.compile(pattern, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        // find() succeeds on a match anywhere, so one emoji inside longer text makes the whole
        // string count.
        return emojiPattern.matcher(str).find();
    }

    private void initFlags(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FilterEditText);
        flags = a.getInt(R.styleable.FilterEditText_fet_flags, 0);
        a.recycle();

        // Only SINGLE_LINE has an immediate effect here; the input filter reads the other flags
        // later.
        if (FlagUtils.hasFlag(flags, FilterFlags.SINGLE_LINE)) {
            setSingleLine(true);
        }
    }

    public void addFlags(@FilterFlags int... flags) {
        this.flags = FlagUtils.addFlags(this.flags, flags);
        // Single-line mode is recomputed from the whole mask rather than from the added flags, so
        // it follows the final state.
        setSingleLine(FlagUtils.hasFlag(this.flags, FilterFlags.SINGLE_LINE));
    }

    public void removeFlag(@FilterFlags int flag) {
        this.flags = FlagUtils.removeFlag(this.flags, flag);
        setSingleLine(FlagUtils.hasFlag(this.flags, FilterFlags.SINGLE_LINE));
    }

    public void clearFlags() {
        flags = 0;
        setSingleLine(false);
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        // The filter is created once and reused, so repeated setFilters calls append the same
        // instance.
        if (combinedFilter == null) {
            combinedFilter = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int sourceStart, int sourceEnd, Spanned dest, int destStart, int destEnd) {
                    if (FlagUtils.hasFlag(getFlags(FilterEditText.this), FilterFlags.NO_SPACE)) {
                        String input = source.toString();
                        // Returning an empty string rejects the whole inserted chunk; e.g. pasting
                        // "a b" inserts nothing rather than "ab".
                        if (input.contains(" ")) {
                            return "";
                        }
                    }
                    if (FlagUtils.hasFlag(getFlags(FilterEditText.this), FilterFlags.NO_EMOJI)) {
                        if (containsEmoji(source)) {
                            return "";
                        }
                    }
                    return null;
                }
            };
        }


        if (filters == null || filters.length == 0) {
            super.setFilters(new InputFilter[]{combinedFilter});
        } else {
            // Copies the caller's array into one a slot longer and puts combinedFilter last, so it
            // sees the text after the other filters have run.
            InputFilter[] newFilters = Arrays.copyOf(filters, filters.length + 1);
            newFilters[newFilters.length - 1] = combinedFilter;
            super.setFilters(newFilters);
        }
    }

    /**
     * flag = true lets lint accept OR-ed combinations such as NO_EMOJI | NO_SPACE; the bit values
     * 1, 2 and 4 do not overlap.
     */
    @IntDef(flag = true, value = {
            FilterFlags.NO_EMOJI,
            FilterFlags.NO_SPACE,
            FilterFlags.SINGLE_LINE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FilterFlags{
        int NO_EMOJI = 1;
        int NO_SPACE = 2;
        int SINGLE_LINE = 4;
    }

    public static class DecimalInputWatcher implements TextWatcher {

        private final EditText editText;
        private final int maxDecimals;

        public DecimalInputWatcher(EditText editText) {
            this(editText, 2);
        }

        public DecimalInputWatcher(EditText editText, int maxDecimals) {
            this.editText = editText;
            // Setting the input type here means that creating the watcher also switches the field
            // to decimal-number input.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            this.maxDecimals = maxDecimals;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String str = s.toString();
            // Counts the characters after the first dot; e.g. "3.14159" with maxDecimals 2 has 5 >
            // 2, so it is cut to substring(0, 1 + 2 + 1) = "3.14".
            if (str.contains(".") && str.length() - 1 - str.indexOf(".") > maxDecimals) {
                str = str.substring(0, str.indexOf(".") + maxDecimals + 1);
                // setText runs this watcher again on the new text; for "3.14" that nested call
                // changes nothing.
                editText.setText(str);
                editText.setSelection(editText.getText().toString().trim().length());
            }
            // A leading dot gets a 0 in front and the cursor goes after "0."; e.g. ".5" becomes
            // "0.5" with the cursor at 2, and with maxDecimals 2 ".123" ends as "0.12".
            if (str.startsWith(".")) {
                str = '0' + str;
                editText.setText(str);
                editText.setSelection(2);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
