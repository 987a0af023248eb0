package com.velmetia.oldmaster;

/**
 * Color resource IDs of type 0x0a. Here the order is alphabetical and contiguous: 42 entries from
 * 0x00 to 0x29. Resource IDs can change between builds, so store or compare resource names, never
 * these numbers.
 */
public final class R$color {
    public static final int actionsheet_blue = 0x7f0a0000;
    public static final int actionsheet_gray = 0x7f0a0001;
    public static final int actionsheet_red = 0x7f0a0002;
    public static final int add_route_gray = 0x7f0a0003;
    public static final int add_route_value_gray = 0x7f0a0004;
    public static final int attached_word_color = 0x7f0a0005;
    public static final int background = 0x7f0a0006;
    public static final int bg_gray = 0x7f0a0007;
    public static final int black = 0x7f0a0008;
    public static final int black_alpha = 0x7f0a0009;
    public static final int black_light = 0x7f0a000a;
    public static final int blue = 0x7f0a000b;
    public static final int border_gray = 0x7f0a000c;
    public static final int content_text_color = 0x7f0a000d;
    public static final int dark_gray = 0x7f0a000e;
    public static final int darker_gray = 0x7f0a000f;
    public static final int dialog_background = 0x7f0a0010;
    public static final int domain_word_color = 0x7f0a0011;
    public static final int gray = 0x7f0a0012;
    public static final int green = 0x7f0a0013;
    public static final int large_angle_finder_frame = 0x7f0a0014;
    public static final int large_finder_frame = 0x7f0a0015;
    public static final int light_gray = 0x7f0a0016;
    public static final int lighter_gray = 0x7f0a0017;
    public static final int line = 0x7f0a0018;
    public static final int med_gray = 0x7f0a0019;
    public static final int orange = 0x7f0a001a;
    public static final int possible_result_points = 0x7f0a001b;
    public static final int red = 0x7f0a001c;
    public static final int result_view = 0x7f0a001d;
    public static final int scan_line = 0x7f0a001e;
    public static final int tabs_bg = 0x7f0a001f;
    public static final int text_black_dark = 0x7f0a0020;
    public static final int text_black_light = 0x7f0a0021;
    public static final int text_gray = 0x7f0a0022;
    public static final int text_gray_light = 0x7f0a0023;
    public static final int title_green = 0x7f0a0024;
    public static final int transparent = 0x7f0a0025;
    public static final int viewfinder_frame = 0x7f0a0026;
    public static final int viewfinder_laser = 0x7f0a0027;
    public static final int viewfinder_mask = 0x7f0a0028;
    /**
     * Entry 0x29 is 41 counted from zero, the last of the 42 colors.
     */
    public static final int white = 0x7f0a0029;
}
