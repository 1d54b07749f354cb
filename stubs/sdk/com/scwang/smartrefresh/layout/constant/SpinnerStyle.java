// Stand-in for SmartRefreshLayout 1.x's SpinnerStyle (com.scwang.smartrefresh.layout.constant),
// which no registry serves: how a header or footer is placed while the layout is pulled.
// Translate moves it with the pull (Scale is placed the same way here); FixedBehind stays still
// behind the content; FixedFront stays still in front of it; MatchLayout covers the whole layout,
// in front, and draws its own movement.
package com.scwang.smartrefresh.layout.constant;

public class SpinnerStyle {

    public static final SpinnerStyle Translate = new SpinnerStyle(0, true);
    public static final SpinnerStyle Scale = new SpinnerStyle(1, true);
    public static final SpinnerStyle FixedBehind = new SpinnerStyle(2, false);
    public static final SpinnerStyle FixedFront = new SpinnerStyle(3, false);
    public static final SpinnerStyle MatchLayout = new SpinnerStyle(4, false);
    /** Indexed by ordinal, the order of the srlClassicsSpinnerStyle attribute values. */
    public static final SpinnerStyle[] values = new SpinnerStyle[]{Translate, Scale, FixedBehind, FixedFront, MatchLayout};

    public final int ordinal;
    /** Whether the header or footer moves with the pull. */
    public final boolean translate;

    protected SpinnerStyle(int ordinal, boolean translate) {
        this.ordinal = ordinal;
        this.translate = translate;
    }
}
