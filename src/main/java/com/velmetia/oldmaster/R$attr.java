package com.velmetia.oldmaster;

/**
 * Attribute resource IDs of type 0x01. The 38 entries fill 0x00 to 0x25 with no gaps, but they are
 * not in name order: border_width is 0x00 and border_color is 0x01. Never work out one ID from a
 * neighbour's.
 */
public final class R$attr {
    public static final int border_color = 0x7f010001;
    public static final int border_width = 0x7f010000;
    public static final int freezesAnimation = 0x7f010004;
    public static final int gifSource = 0x7f010002;
    public static final int isOpaque = 0x7f010003;
    public static final int lineHeight = 0x7f010021;
    /**
     * The ptr attributes take the contiguous range 0x05 to 0x17.
     */
    public static final int ptrAdapterViewBackground = 0x7f010015;
    public static final int ptrAnimationStyle = 0x7f010011;
    public static final int ptrDrawable = 0x7f01000b;
    public static final int ptrDrawableBottom = 0x7f010017;
    public static final int ptrDrawableEnd = 0x7f01000d;
    public static final int ptrDrawableStart = 0x7f01000c;
    public static final int ptrDrawableTop = 0x7f010016;
    public static final int ptrHeaderBackground = 0x7f010006;
    public static final int ptrHeaderSubTextColor = 0x7f010008;
    public static final int ptrHeaderTextAppearance = 0x7f01000f;
    public static final int ptrHeaderTextColor = 0x7f010007;
    public static final int ptrListViewExtrasEnabled = 0x7f010013;
    public static final int ptrMode = 0x7f010009;
    public static final int ptrOverScroll = 0x7f01000e;
    public static final int ptrRefreshableViewBackground = 0x7f010005;
    public static final int ptrRotateDrawableWhilePulling = 0x7f010014;
    public static final int ptrScrollingWhileRefreshingEnabled = 0x7f010012;
    public static final int ptrShowIndicator = 0x7f01000a;
    public static final int ptrSubHeaderTextAppearance = 0x7f010010;
    /**
     * The sriv_ attributes take 0x18 to 0x1e. The state-related attributes and lineHeight take
     * 0x1f to 0x25.
     */
    public static final int sriv_border_color = 0x7f01001d;
    public static final int sriv_border_width = 0x7f01001c;
    public static final int sriv_left_bottom_corner_radius = 0x7f01001a;
    public static final int sriv_left_top_corner_radius = 0x7f010018;
    public static final int sriv_oval = 0x7f01001e;
    public static final int sriv_right_bottom_corner_radius = 0x7f01001b;
    public static final int sriv_right_top_corner_radius = 0x7f010019;
    public static final int state = 0x7f010020;
    public static final int stateLineColor_end = 0x7f010023;
    public static final int stateLineColor_first = 0x7f010022;
    public static final int stateNum = 0x7f01001f;
    public static final int statePointTextColor = 0x7f010024;
    public static final int statePointTextSize = 0x7f010025;
}
