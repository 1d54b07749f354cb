/*
 * Turns bracketed tokens such as "[smile]" in text into inline emoji images. The tokens come from
 * a JSON array in the app assets, and a token's position in that array is its index. The images
 * are asset PNGs picked by that index. One lazily created instance holds the token names, the
 * compiled token pattern and a byte-bounded bitmap cache. Text is converted in one pass with
 * replaceEmojiSized, or as it is typed through EmojiTextWatcher, which passes only the newly
 * inserted range to replaceEmojiInEditable.
 */
package app.chat.message;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.ArrayMap;
import android.util.LruCache;

import com.google.gson.Gson;

import app.util.AppContextHolder;
import app.density.DensityUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EmojiManager {

    /**
     * The cast applies to maxMemory() before the division, so the budget is one sixteenth of the
     * heap limit in bytes. For example, a 256 MB limit gives 16 MB. It is measured in bytes
     * because sizeOf reports each bitmap's byte count.
     */
    private static final int CACHE_SIZE = (int) Runtime.getRuntime().maxMemory() / 16;

    private static final String EMOJI_PREFIX = "emoji";
    private static final String ASSET_DIR = "emoji/";
    private static final String DESC_FILE = ASSET_DIR + "desc.json";

    public static final int DEFAULT_SIZE = 22;

    private static volatile EmojiManager instance = null;

    /**
     * Matches a '[' followed by one or more characters that are not '[', then the nearest ']'. In
     * "a[[b]" only "[b]" matches, and "[x] [y]" gives two matches.
     */
    private Pattern emojiPattern;
    private LruCache<Integer, Bitmap> bitmapCache = null;
    /**
     * Maps each token's position in the description array to its text; getEmojiIndex searches this
     * map in reverse.
     */
    private ArrayMap<Integer, String> emojiNames;

    private EmojiManager() {
        // Reads the asset as a JSON string array, so entry i becomes emoji index i. If the read
        // fails, the map stays empty, getEmojiIndex returns -1 for every token, and no text is
        // replaced.
        emojiNames = new ArrayMap<>(128);

        String[] desc = null;
        try {
            desc = new Gson().fromJson(
                    new InputStreamReader(AppContextHolder.getApplication().getAssets().open(DESC_FILE)),
                    String[].class
            );
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (null != desc) {
            for (int i = 0; i < desc.length; i++) {
                emojiNames.put(i, desc[i]);
            }
        }

        emojiPattern = Pattern.compile("\\[[^\\[]+?\\]{1}");

        // Entries are weighed by byte count rather than counted, so CACHE_SIZE caps the total
        // bitmap memory held.
        bitmapCache = new LruCache<Integer, Bitmap>(CACHE_SIZE) {
            @Override
            public void entryRemoved(boolean evicted, Integer key, Bitmap oldValue, Bitmap newValue) {
                // The removed bitmap is not recycled here, since a drawable in displayed text may
                // still hold it; it is freed once nothing refers to it.
                super.entryRemoved(evicted, key, oldValue, newValue);
            }

            @Override
            public int sizeOf(Integer key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    /**
     * On a cache miss the bitmap is decoded, and loadBitmap stores it in the cache. Every call
     * wraps the bitmap in a new drawable, so callers can set bounds without affecting each other.
     */
    private Drawable loadCachedDrawable(Context context, int index) {
        Bitmap bitmap = bitmapCache.get(index);
        if (null == bitmap) {
            bitmap = loadBitmap(context, index);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Double-checked locking on the volatile field makes concurrent first calls build just one
     * instance.
     */
    public static EmojiManager getInstance() {
        if (null == instance) {
            synchronized (EmojiManager.class) {
                if (null == instance) {
                    instance = new EmojiManager();
                }
            }
        }
        return instance;
    }

    /**
     * Loads "emoji/emoji<index>.png" from the assets. It returns null if the stream cannot be
     * opened or decoded, and only a non-null bitmap is cached.
     */
    private Bitmap loadBitmap(Context context, int index) {
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            Resources res = context.getResources();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Treats the source images as 240 dpi and targets the screen density, so the decoder
            // scales them. On a 480 dpi screen each image decodes at twice its pixel size.
            options.inDensity = 240;
            options.inScreenDensity = res.getDisplayMetrics().densityDpi;
            options.inTargetDensity = res.getDisplayMetrics().densityDpi;
            inputStream = context.getAssets().open(String.format("%s%s%d.png", ASSET_DIR, EMOJI_PREFIX, index));
            bitmap = BitmapFactory.decodeStream(inputStream, new Rect(), options);
            if (null != bitmap) {
                bitmapCache.put(index, bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    public Drawable getDrawable(Context context, int index) {
        return getSizedDrawable(context, index, DEFAULT_SIZE);
    }

    /**
     * The drawable is sized to a square of sizeDp on each side after dpToPx conversion. The bounds
     * are needed because ImageSpan measures the drawable by its bounds.
     */
    public Drawable getSizedDrawable(Context context, int index, int sizeDp) {
        Drawable drawable = loadCachedDrawable(context, index);
        if (null != drawable) {
            drawable.setBounds(0, 0, DensityUtils.dpToPx(sizeDp), DensityUtils.dpToPx(sizeDp));
        }
        return drawable;
    }

    /**
     * Starts at index 1, so the entry at position 0 of the description array is left out. The list
     * holds one entry fewer than the name map.
     */
    public List<Drawable> getAllDrawables(Context context) {
        List<Drawable> list = new ArrayList<>();
        for (int i = 1; i < emojiNames.size(); i++) {
            list.add(getDrawable(context, i));
        }
        return list;
    }

    /**
     * Returns pageSize drawables starting at page * pageSize; for example, page 2 with size 20
     * covers indexes 40 to 59. The indexes are not checked against the name map.
     */
    public List<Drawable> getPageDrawables(Context context, int page, int pageSize) {
        List<Drawable> list = new ArrayList<>();
        for (int i = page * pageSize; i < page * pageSize + pageSize; i++) {
            list.add(getDrawable(context, i));
        }
        return list;
    }

    public String getEmojiName(int index) {
        return emojiNames.get(index);
    }

    /**
     * Linear scan that returns the key of the first entry equal to name, or -1 if no entry
     * matches.
     */
    public int getEmojiIndex(String name) {
        for (Map.Entry<Integer, String> entry : emojiNames.entrySet()) {
            if (entry.getValue().equals(name)) {
                return entry.getKey();
            }
        }
        return -1;
    }

    public Pattern getPattern() {
        return emojiPattern;
    }

    public CharSequence replaceEmoji(Context context, CharSequence content) {
        return replaceEmojiSized(context, content, EmojiManager.DEFAULT_SIZE);
    }

    /**
     * Spans are set on a copy of content, so the caller's text is not changed. The match positions
     * from the original content line up with the copy because no characters are inserted or
     * removed. Tokens not found in the name map stay as plain text.
     */
    public CharSequence replaceEmojiSized(Context context, CharSequence content, int sizeDp) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        Matcher matcher = emojiPattern.matcher(content);
        Drawable drawable = null;
        int index;
        while (matcher.find()) {
            index = getEmojiIndex(content.subSequence(matcher.start(), matcher.end()).toString());
            if (index != -1) {
                drawable = getSizedDrawable(context, index, sizeDp);
                spannableStringBuilder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableStringBuilder;
    }

    /**
     * Scans only the count characters inserted at start, so earlier text is not matched again on
     * each keystroke. A match's offsets inside the slice are shifted by start; with start 10, a
     * match at 0..6 of the slice is spanned at 10..16. Calls with count 0 (deletions) or a range
     * past the end do nothing.
     */
    public void replaceEmojiInEditable(Context context, Editable editable, int start, int count) {
        if (count > 0 && editable.length() >= start + count) {
            CharSequence rawInput = editable.subSequence(start, start + count);
            Matcher matcher = emojiPattern.matcher(rawInput);
            Drawable drawable = null;
            int index;
            while (matcher.find()) {
                int matchStart = matcher.start() + start;
                int matchEnd = matcher.end() + start;
                index = getEmojiIndex(editable.subSequence(matchStart, matchEnd).toString());
                if (index != -1) {
                    drawable = getDrawable(context, index);
                    editable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matchStart, matchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    /**
     * Relies on TextWatcher calling onTextChanged before afterTextChanged, so the range stored
     * there describes the edit being finished. Drawables are built with the application context.
     */
    public static class EmojiTextWatcher implements TextWatcher {

        private int start;
        private int count;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            this.start = start;
            this.count = count;
        }

        @Override
        public void afterTextChanged(Editable s) {
            EmojiManager.getInstance().replaceEmojiInEditable(AppContextHolder.getApplication(), s, start, count);
        }
    }
}
