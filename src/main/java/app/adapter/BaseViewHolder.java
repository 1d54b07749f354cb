/*
 * Wraps one RecyclerView row and offers chainable setters that look up a child view by id and
 * change its text, colour, visibility, state, listeners or image, each returning the holder so
 * calls can be strung together. Every setter goes through getView, which caches looked-up children
 * per id, so rebinding a recycled row avoids searching the tree again. The holder also keeps a
 * reference to its adapter, set by setAdapter, which getRealPosition and the selection helpers in
 * ItemDelegate read, plus a small map of per-row tags.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.quanevan.meditation.R;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import app.util.EmptyUtils;
import app.image.loader.ImageLoaderFacade;
import app.image.loader.ImageRequestFactory;

import java.io.File;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Null until setAdapter is called; getRealPosition and getAdapter read it.
     */
    private FasterAdapter<?> adapter = null;

    /**
     * Cache from view id to child view, filled lazily by getView.
     */
    private SparseArray<View> views = null;
    /**
     * Holder-level tags, separate from View tags; created only on the first setTag, so rows that
     * never tag allocate nothing.
     */
    private SparseArray<Object> tags = null;

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.views = new SparseArray<>();
    }

    public BaseViewHolder setTextRes(@IdRes int viewId, @StringRes int strId) {
        TextView view = getView(viewId);
        view.setText(strId);
        return this;
    }

    public BaseViewHolder setText(@IdRes int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * Takes a resolved ARGB colour int; setTextColorRes is the variant for a colour resource id.
     */
    public BaseViewHolder setTextColor(@IdRes int viewId, @ColorInt int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public BaseViewHolder setTextColorRes(@IdRes int viewId, @ColorRes int colorId) {
        TextView view = getView(viewId);
        // ContextCompat turns the colour resource id into the ARGB int that setTextColor needs.
        view.setTextColor(ContextCompat.getColor(itemView.getContext(), colorId));
        return this;
    }

    public BaseViewHolder setTextOrDefault(@IdRes int viewId, CharSequence text, CharSequence defaultText) {
        TextView view = getView(viewId);
        // TextUtils.isEmpty treats null and zero-length text alike, so either shows defaultText;
        // e.g. text null with defaultText "-" shows "-".
        view.setText(TextUtils.isEmpty(text) ? defaultText : text);
        return this;
    }

    public BaseViewHolder setTextSize(@IdRes int viewId, float size) {
        TextView view = getView(viewId);
        // The size is in scaled pixels (sp), the TextView default unit.
        view.setTextSize(size);
        return this;
    }

    /**
     * Expects View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public BaseViewHolder setVisibility(@IdRes int viewId, int visibility) {
        View view = getView(viewId);
        view.setVisibility(visibility);
        return this;
    }

    /**
     * Does the same as setVisibility.
     */
    public BaseViewHolder setVisibilityValue(@IdRes int viewId, int value) {
        View view = getView(viewId);
        view.setVisibility(value);
        return this;
    }

    public void setAdapter(FasterAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Searches itemView only on a cache miss. A missing id stores null, which reads back as a
     * miss, so it is searched again on each call. The cast to T is unchecked, so asking for the
     * wrong view type throws ClassCastException where the result is assigned.
     */
    public <T extends View> T getView(@IdRes int viewId) {
        View view = this.views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * Unchecked cast to the caller's item type; null if setAdapter was never called.
     */
    public <T> FasterAdapter<T> getAdapter() {
        return (FasterAdapter<T>) this.adapter;
    }


    public Context getContext() {
        return this.itemView.getContext();
    }


    /**
     * Tags live on the holder, not on any view, and take any int key; a later put with the same
     * key replaces the value.
     */
    public final BaseViewHolder setTag(int key, Object tag) {
        if (this.tags == null)
            this.tags = new SparseArray<>(2);
        this.tags.put(key, tag);
        return this;
    }

    /**
     * Null when no tag was ever set or the key is absent; the cast to T is unchecked.
     */
    public final <T> T getTag(int key) {
        return this.tags == null ? null : (T) this.tags.get(key);
    }

    public final int getRealPosition() {
        // Subtracts the adapter's header rows from the adapter position and clamps at 0; e.g.
        // adapter position 3 with 1 header gives 2, while a header row itself or NO_POSITION (-1)
        // gives 0.
        return Math.max(getAdapterPosition() - adapter.getHeaderCount(), 0);
    }

    public void onViewCreated(View view) {
    }

    public void onViewRecycled() {
    }

    public void onViewDetached() {
    }

    public BaseViewHolder setBackground(@IdRes int viewId, Drawable background) {
        // Works for any view type, since setBackground exists on View.
        View view = getView(viewId);
        view.setBackground(background);
        return this;
    }

    public BaseViewHolder setChecked(@IdRes int viewId, boolean checked) {
        // The view must be a CompoundButton such as a CheckBox or Switch; any other type throws
        // ClassCastException.
        CompoundButton view = (CompoundButton) getView(viewId);
        view.setChecked(checked);
        return this;
    }

    public BaseViewHolder setEnabled(@IdRes int viewId, boolean enabled) {
        View view = getView(viewId);
        view.setEnabled(enabled);
        return this;
    }

    public final BaseViewHolder setTagWithKey(@IdRes int viewId, int key, Object value) {
        // View.setTag(int, Object) needs key to be a resource id, otherwise Android throws
        // IllegalArgumentException.
        getView(viewId).setTag(key, value);
        return this;
    }

    public final BaseViewHolder setViewTag(@IdRes int viewId, Object tag) {
        // Sets the view's single plain tag, distinct from the holder-level tags of setTag.
        getView(viewId).setTag(tag);
        return this;
    }

    public BaseViewHolder setImageResource(@IdRes int viewId, @DrawableRes int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public BaseViewHolder setImageDrawable(@IdRes int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public BaseViewHolder loadImageFile(@IdRes int viewId, File file) {
        // The request uses the item view's context, and getView's result is cast to ImageView as
        // the target.
        ImageLoaderFacade.withContext(itemView.getContext())
                .load(file)
                .into((ImageView) getView(viewId));
        return this;
    }

    public BaseViewHolder loadImageUrl(@IdRes int viewId, String url) {
        // The target is looked up before the context check, so it is cached even when no load
        // starts.
        ImageView man = getView(viewId);
        if (itemView.getContext() != null)
            ImageLoaderFacade.withContext(itemView.getContext())
                    .load(ImageRequestFactory.create(url, man)).into(man);
        return this;
    }

    public BaseViewHolder loadImageWithPlaceholder(@IdRes int viewId, String url, @DrawableRes int placeholder, @DrawableRes int error) {
        // A null or empty url skips the url request and shows the error drawable directly, so the
        // placeholder is not used.
        if (EmptyUtils.isNullOrEmpty(url)) {
            ImageLoaderFacade.withContext(itemView.getContext())
                    .load(error)
                    .into((ImageView) getView(viewId));
        } else {
            ImageView man = getView(viewId);
            ImageLoaderFacade.withContext(itemView.getContext())
                    .load(ImageRequestFactory.create(url, man))
                    .placeholder(placeholder)
                    .error(error)
                    .into(man);
        }
        return this;
    }

    public BaseViewHolder loadCircleImage(@IdRes int viewId, String url, int w, @DrawableRes int placeholder, @DrawableRes int error) {
        ImageView man = getView(viewId);
        // Built on each call; CenterCrop runs before RoundedCorners, so rounding applies to the
        // cropped image. The radius is w * 2 pixels, e.g. w = 24 gives 48.
        final RequestOptions DEFAULT_OPTIONS =
                new RequestOptions()
                        .transform(
                                new CenterCrop(),
                                new RoundedCorners(w * 2));

        if (EmptyUtils.isNullOrEmpty(url)) {
            ImageLoaderFacade.withContext(itemView.getContext())
                    .load(error)
                    .into((ImageView) getView(viewId));
        } else {
            // IMMEDIATE priority puts this load ahead of others, and the 1000 ms cross-fade blends
            // from the placeholder into the loaded image.
            ImageLoaderFacade.withContext(itemView.getContext())
                    .load(url)
                    .priority(Priority.IMMEDIATE)
                    .apply(DEFAULT_OPTIONS)
                    .transition(new DrawableTransitionOptions().crossFade(1000))
                    .error(itemView.getContext().getResources().getDrawable(R.drawable.view_circle_defalut_bg_color))
                    .placeholder(itemView.getContext().getResources().getDrawable(R.drawable.view_circle_defalut_bg_color))
                    .into(man);
        }
        return this;
    }

    public BaseViewHolder loadRoundedImage(@IdRes int viewId, String url, @DrawableRes int placeholder, @DrawableRes int error) {
        ImageView man = getView(viewId);
        // The same crop-then-round pipeline as loadCircleImage, but with a fixed 16-pixel radius
        // and no cross-fade.
        final RequestOptions DEFAULT_OPTIONS =
                new RequestOptions()
                        .transform(
                                new CenterCrop(),
                                new RoundedCorners(16));

        if (EmptyUtils.isNullOrEmpty(url)) {
            ImageLoaderFacade.withContext(itemView.getContext())
                    .load(error)
                    .into((ImageView) getView(viewId));
        } else {
            ImageLoaderFacade.withContext(itemView.getContext())
                    .load(url)
                    .priority(Priority.IMMEDIATE)
                    .apply(DEFAULT_OPTIONS)
                    .error(itemView.getContext().getResources().getDrawable(R.drawable.view_defalut_bg_color))
                    .placeholder(itemView.getContext().getResources().getDrawable(R.drawable.view_defalut_bg_color))
                    .into(man);
        }
        return this;
    }

    public BaseViewHolder setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnLongClickListener(@IdRes int viewId, View.OnLongClickListener longClickListener) {
        View view = getView(viewId);
        view.setOnLongClickListener(longClickListener);
        return this;
    }

    public BaseViewHolder setProgress(@IdRes int viewId, int progress) {
        ProgressBar view = getView(viewId);
        // ProgressBar clamps the value into its own min..max range.
        view.setProgress(progress);
        return this;
    }

    public BaseViewHolder setSelected(@IdRes int viewId, boolean selected) {
        View view = getView(viewId);
        view.setSelected(selected);
        return this;
    }
}
