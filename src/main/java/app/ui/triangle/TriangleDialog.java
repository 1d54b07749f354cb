/*
 * Pops up a dialog holding a vertical RecyclerView list inside a TriangleContainer, placed next to
 * an anchor view. A Builder collects sizes, colours, the adapter and the item decoration, clamping
 * most lengths to zero or more, and the private constructor copies these values and sets up the
 * window. showAt stores the anchor and shows the dialog, and onCreate builds the list and hands
 * the stored values to the container. Once the window gains focus, onWindowFocusChanged places the
 * window using the anchor's location, the dialog's measured size and the Direction held in
 * arrowSize.
 */
package app.ui.triangle;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import app.density.DensityUtils;

import com.quanevan.meditation.widget.triangledialog.TriangleContainer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The type Triangle dialog.
 */
public class TriangleDialog extends Dialog {
    /**
     * Created in onCreate; it holds the list and receives the layout values through configure.
     */
    private TriangleContainer triangleContainer;
    /**
     * Set by showAt and read when focus arrives; while it is null, the window is never positioned.
     */
    private View anchor;
    private RecyclerView recyclerView;

    /**
     * offsetX, offsetY, marginLeft and marginTop reach the container only through configure; the
     * window position computed on focus does not use them.
     */
    private int offsetX;
    private int offsetY;
    private int marginLeft;
    private int marginTop;
    private int cornerRadius;
    /**
     * Holds one of the Direction constants and picks the branch in onWindowFocusChanged.
     */
    private int arrowSize;
    private int triangleWidth;
    private int triangleHeight;
    /**
     * shadowWidth and triangleOffset are used only to position the window and are not passed to
     * configure.
     */
    private int shadowWidth;
    private int triangleOffset;

    /**
     * Share of the spare length along the arrow edge by which the window is shifted back; 0 means
     * no shift.
     */
    private float ratio;

    private int backgroundColor;
    private int strokeWidth;
    private int strokeColor;

    /**
     * Added to the list in onCreate only when non-null.
     */
    private RecyclerView.ItemDecoration itemDecoration;

    private RecyclerView.Adapter adapter;

    /**
     * The type Builder.
     */
    public static final class Builder {
        /**
         * Defaults used when a setter is not called; the public one-argument dialog constructor
         * takes all of them.
         */
        private int offsetX = 0;
        private int offsetY = 0;
        private int marginLeft = 0;
        private int marginTop = 0;
        private int cornerRadius = DensityUtils.dpToPx(4);
        /**
         * With the default TOP direction, the window goes above the anchor.
         */
        private int arrowSize = Direction.TOP;
        private int triangleWidth = DensityUtils.DEFAULT_TRIANGLE_WIDTH;
        private int triangleHeight = DensityUtils.dpToPx(10);
        private int shadowWidth = 0;
        private int triangleOffset = 0;

        private float ratio = 0f;

        private int backgroundColor = Color.WHITE;
        private int strokeWidth = DensityUtils.dpToPx(2);
        private int strokeColor = Color.GRAY;

        private RecyclerView.ItemDecoration itemDecoration = null;

        private RecyclerView.Adapter adapter = null;

        private Context context;


        /**
         * Instantiates a new Builder.
         *
         * @param context the context
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Build triangle dialog.
         *
         * @return the triangle dialog
         */
        public TriangleDialog build() {
            return new TriangleDialog(context, this);
        }

        /**
         * Sets offset x.
         *
         * @param offsetX the offset x
         * @return the builder
         */
        public Builder setOffsetX(@IntRange(from = 0) int offsetX) {
            // Negative values become 0, as in the other setters that use Math.max.
            this.offsetX = Math.max(offsetX, 0);
            return this;
        }

        /**
         * Sets offset y.
         *
         * @param offsetY the offset y
         * @return the builder
         */
        public Builder setOffsetY(@IntRange(from = 0) int offsetY) {
            this.offsetY = Math.max(offsetY, 0);
            return this;
        }

        /**
         * Sets margin left.
         *
         * @param marginLeft the margin left
         * @return the builder
         */
        public Builder setMarginLeft(@IntRange(from = 0) int marginLeft) {
            this.marginLeft = Math.max(marginLeft, 0);
            return this;
        }

        /**
         * Sets margin top.
         *
         * @param marginTop the margin top
         * @return the builder
         */
        public Builder setMarginTop(@IntRange(from = 0) int marginTop) {
            this.marginTop = Math.max(marginTop, 0);
            return this;
        }

        /**
         * Sets corner radius.
         *
         * @param cornerRadius the corner radius
         * @return the builder
         */
        public Builder setCornerRadius(@IntRange(from = 0) int cornerRadius) {
            this.cornerRadius = Math.max(cornerRadius, 0);
            return this;
        }

        /**
         * Sets arrow size.
         *
         * @param arrowSize the arrow size
         * @return the builder
         */
        public Builder setArrowSize(int arrowSize) {
            // Not checked, so a value outside Direction leaves the window at x 0, y 0.
            this.arrowSize = arrowSize;
            return this;
        }

        /**
         * Sets triangle width.
         *
         * @param triangleWidth the triangle width
         * @return the builder
         */
        public Builder setTriangleWidth(@IntRange(from = 0) int triangleWidth) {
            this.triangleWidth = Math.max(triangleWidth, 0);
            return this;
        }

        /**
         * Sets triangle height.
         *
         * @param triangleHeight the triangle height
         * @return the builder
         */
        public Builder setTriangleHeight(@IntRange(from = 0) int triangleHeight) {
            this.triangleHeight = Math.max(triangleHeight, 0);
            return this;
        }

        /**
         * Sets shadow width.
         *
         * @param shadowWidth the shadow width
         * @return the builder
         */
        public Builder setShadowWidth(int shadowWidth) {
            // Not clamped: shadowWidth and triangleOffset may be negative, which moves the window
            // the other way.
            this.shadowWidth = shadowWidth;
            return this;
        }

        /**
         * Sets triangle offset.
         *
         * @param triangleOffset the triangle offset
         * @return the builder
         */
        public Builder setTriangleOffset(int triangleOffset) {
            this.triangleOffset = triangleOffset;
            return this;
        }

        /**
         * Sets ratio.
         *
         * @param ratio the ratio
         * @return the builder
         */
        public Builder setRatio(@FloatRange(from = 0, to = 1) float ratio) {
            // Only the lower bound is enforced; a value above 1 is kept and shifts the window by
            // more than the spare length.
            this.ratio = Math.max(ratio, 0f);
            return this;
        }

        /**
         * Sets background color.
         *
         * @param backgroundColor the background color
         * @return the builder
         */
        public Builder setBackgroundColor(@ColorInt int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * Sets stroke width.
         *
         * @param strokeWidth the stroke width
         * @return the builder
         */
        public Builder setStrokeWidth(@IntRange(from = 0) int strokeWidth) {
            this.strokeWidth = Math.max(strokeWidth, 0);
            return this;
        }

        /**
         * Sets stroke color.
         *
         * @param strokeColor the stroke color
         * @return the builder
         */
        public Builder setStrokeColor(@ColorInt int strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        /**
         * Sets item decoration, used for {@link RecyclerView#addItemDecoration(RecyclerView.ItemDecoration)}.
         *
         * @param itemDecoration the item decoration
         * @return the builder
         */
        public Builder setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
            this.itemDecoration = itemDecoration;
            return this;
        }

        /**
         * Sets adapter for {@link RecyclerView}.
         *
         * @param adapter the adapter
         * @return the builder
         */
        public Builder setAdapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
            return this;
        }

    }

    /**
     * Instantiates a new Triangle dialog with default settings.
     *
     * @param context the context
     */
    public TriangleDialog(Context context) {
        // Uses a fresh Builder, so every value is its default and adapter and itemDecoration are
        // null.
        this(context, new Builder(context));
    }

    private TriangleDialog(Context context, Builder builder) {
        super(context);

        offsetX = builder.offsetX;
        offsetY = builder.offsetY;
        marginLeft = builder.marginLeft;
        marginTop = builder.marginTop;
        cornerRadius = builder.cornerRadius;
        arrowSize = builder.arrowSize;
        triangleWidth = builder.triangleWidth;
        triangleHeight = builder.triangleHeight;
        shadowWidth = builder.shadowWidth;
        triangleOffset = builder.triangleOffset;
        ratio = builder.ratio;
        backgroundColor = builder.backgroundColor;
        strokeWidth = builder.strokeWidth;
        strokeColor = builder.strokeColor;
        adapter = builder.adapter;
        itemDecoration = builder.itemDecoration;

        // requestWindowFeature has to run before content is set, which happens later in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window adds no background of its own around the container.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // With a stroke, the area behind the dialog stays undimmed; with strokeWidth 0, the
        // platform dims it.
        if (strokeWidth > 0) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        // Touches outside the dialog and the back key both dismiss it.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * Reads the platform dimension named status_bar_height, in pixels; every y below subtracts it.
     */
    private static int getStatusBarHeight(@NonNull Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * Does nothing; use {@link #showAt(View)} instead.
     */
    @Override
    @Deprecated
    public void show() {

    }

    /**
     * Show at.
     *
     * @param anchor the anchor
     */
    public void showAt(@NonNull View anchor) {
        // The anchor must be stored before super.show, because the focus callback that positions
        // the window reads it.
        this.anchor = anchor;
        super.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are built here on first show, from the values the constructor copied from the
        // Builder.
        triangleContainer = new TriangleContainer(getContext());
        recyclerView = new RecyclerView(getContext());
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Declares that adapter changes do not change the list's own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A null adapter, the Builder default, leaves the list empty.
        recyclerView.setAdapter(adapter);

        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }

        triangleContainer.addView(recyclerView);

        setContentView(triangleContainer);

        // Arguments must follow configure's parameter order; all but ratio are ints, so a swap
        // would still compile.
        triangleContainer.configure(
                offsetX,
                offsetY,
                marginLeft,
                marginTop,
                cornerRadius,
                arrowSize,
                triangleWidth,
                triangleHeight,
                ratio,
                backgroundColor,
                strokeWidth,
                strokeColor);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain, so the window is repositioned each time it regains focus;
        // sizes are read here rather than in onCreate so that they come from a measured layout.
        if (hasFocus && anchor != null) {
            // getLocationInWindow fills x and y of the anchor within its own window, in pixels.
            int[] anchorOnScreen = new int[2];
            anchor.getLocationInWindow(anchorOnScreen);
            int anchorWidth = anchor.getMeasuredWidth();
            int anchorHeight = anchor.getMeasuredHeight();
            // The window size comes from the decor view, which wraps the container and the list.
            int dialogWidth = getWindow().getDecorView().getMeasuredWidth();
            int dialogHeight = getWindow().getDecorView().getMeasuredHeight();
            int statusBarHeight = getStatusBarHeight(getContext());
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Top-start gravity makes params.x and params.y offsets from the top-left corner.
            params.gravity = Gravity.TOP | Gravity.START;
            int x = 0;
            int y = 0;
            switch (arrowSize) {
                // BOTTOM places the window under the anchor. Example: anchor x 100, width 40,
                // triangleWidth 20, cornerRadius 8, strokeWidth 2, shadowWidth 0, dialogWidth 200,
                // ratio 0.5 gives spare 200-4-16-20 = 160 and shift 80, so x = 100+20-10-8-2-80 =
                // 20.
                case Direction.BOTTOM:
                    // With ratio 0, the point half a triangle width plus cornerRadius plus
                    // strokeWidth in from the window's left edge lines up with the anchor centre;
                    // Math.max stops the shift going negative when the window is narrower than the
                    // borders, corners and triangle together.
                    x = anchorOnScreen[0] + anchorWidth / 2 - triangleWidth / 2 - cornerRadius - strokeWidth +
                            shadowWidth - (int) (Math.max(0, dialogWidth - 2 * strokeWidth - 2 * cornerRadius - triangleWidth) * ratio);
                    // In every branch, triangleOffset is added to y and statusBarHeight is
                    // subtracted; with anchor y 300, height 40, status bar 60 and offset 0, y =
                    // 280.
                    y = anchorOnScreen[1] + anchorHeight - statusBarHeight + triangleOffset;
                    break;
                case Direction.TOP:
                    x = anchorOnScreen[0] + anchorWidth / 2 - triangleWidth / 2 - cornerRadius - strokeWidth +
                            shadowWidth - (int) (Math.max(0, dialogWidth - 2 * strokeWidth - 2 * cornerRadius - triangleWidth) * ratio);
                    // TOP puts the window's bottom edge at the anchor's top, before
                    // triangleOffset.
                    y = anchorOnScreen[1] - dialogHeight - statusBarHeight + triangleOffset;
                    break;
                case Direction.LEFT:
                    // LEFT puts the window's right edge at the anchor's left edge, moved by
                    // shadowWidth.
                    x = anchorOnScreen[0] - dialogWidth + shadowWidth;
                    // Centres along y as the BOTTOM case does along x; with anchor y 300, height
                    // 40, triangleWidth 20, cornerRadius 8, strokeWidth 2, status bar 60, offset 0
                    // and ratio 0, y = 300+20-10-8-2-60 = 240.
                    y = anchorOnScreen[1] + anchorHeight / 2 - triangleWidth / 2 - cornerRadius - strokeWidth -
                            statusBarHeight + triangleOffset - (int) (Math.max(0, dialogHeight - 2 * strokeWidth - 2 * cornerRadius - triangleWidth) * ratio);
                    break;
                case Direction.RIGHT:
                    // RIGHT starts the window at the anchor's right edge, moved by shadowWidth.
                    x = anchorOnScreen[0] + anchorWidth + shadowWidth;
                    y = anchorOnScreen[1] + anchorHeight / 2 - triangleWidth / 2 - cornerRadius - strokeWidth -
                            statusBarHeight + triangleOffset - (int) (Math.max(0, dialogHeight - 2 * strokeWidth - 2 * cornerRadius - triangleWidth) * ratio);
                    break;
                // Unknown directions keep x and y at 0.
                default:
                    break;
            }
            params.x = x;
            params.y = y;
            // Applying the changed attributes moves the window that is already shown.
            getWindow().setAttributes(params);
        }
    }

    /**
     * The interface Direction.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Direction {
        /**
         * The constant TOP.
         */
        int TOP = 4;

        /**
         * The constant BOTTOM.
         */
        int BOTTOM = 2;

        /**
         * The constant LEFT.
         */
        int LEFT = 3;

        /**
         * The constant RIGHT.
         */
        int RIGHT = 1;
    }
}
