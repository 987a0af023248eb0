package com.velmetia.oldmaster;

/**
 * Dimension resource IDs of type 0x08. The 50 entries fill 0x00 to 0x31 with no gaps. This listing
 * is alphabetical, but the numbering is not.
 */
public final class R$dimen {
    public static final int com_text_line_space = 0x7f08000b;
    /**
     * Names such as dp10 are only resource names. The ID carries no size; the size is read from
     * the dimension resource at runtime.
     */
    public static final int dp1 = 0x7f08000c;
    public static final int dp10 = 0x7f08000d;
    public static final int dp100 = 0x7f08000e;
    public static final int dp120 = 0x7f08000f;
    public static final int dp15 = 0x7f080010;
    public static final int dp150 = 0x7f080011;
    public static final int dp180 = 0x7f080012;
    public static final int dp2 = 0x7f080013;
    public static final int dp20 = 0x7f080014;
    public static final int dp200 = 0x7f080015;
    public static final int dp25 = 0x7f080016;
    public static final int dp250 = 0x7f080017;
    public static final int dp280 = 0x7f080018;
    public static final int dp3 = 0x7f080019;
    public static final int dp30 = 0x7f08001a;
    public static final int dp300 = 0x7f08001b;
    public static final int dp40 = 0x7f08001c;
    public static final int dp400 = 0x7f08001d;
    public static final int dp45 = 0x7f08001e;
    public static final int dp5 = 0x7f08001f;
    public static final int dp50 = 0x7f080020;
    public static final int dp60 = 0x7f080021;
    public static final int dp70 = 0x7f080022;
    public static final int dp80 = 0x7f080023;
    public static final int header_footer_left_right_padding = 0x7f080024;
    public static final int header_footer_top_bottom_padding = 0x7f080025;
    public static final int indicator_corner_radius = 0x7f080026;
    public static final int indicator_internal_padding = 0x7f080027;
    public static final int indicator_right_padding = 0x7f080028;
    /**
     * logo_h through title_bar_padding hold entries 0x00 to 0x0a, ahead of com_text_line_space at
     * 0x0b. Position in this list does not give the entry number.
     */
    public static final int logo_h = 0x7f080000;
    public static final int logo_w = 0x7f080001;
    public static final int main_grid_item_icon_size = 0x7f080002;
    public static final int my_titlebar_height = 0x7f080029;
    public static final int on_off_btn_w = 0x7f080003;
    public static final int round_btn_green_tk_corner = 0x7f08002a;
    public static final int sub_menu_botton_h = 0x7f080004;
    public static final int sub_menu_botton_w = 0x7f080005;
    public static final int sub_menu_icon_h = 0x7f080006;
    public static final int sub_menu_icon_w = 0x7f080007;
    public static final int tab_height = 0x7f080008;
    public static final int text_size12 = 0x7f08002b;
    public static final int text_size14 = 0x7f08002c;
    public static final int text_size16 = 0x7f08002d;
    public static final int text_size18 = 0x7f08002e;
    public static final int text_size20 = 0x7f08002f;
    public static final int text_size22 = 0x7f080030;
    public static final int text_size24 = 0x7f080031;
    public static final int title_bar_height = 0x7f080009;
    public static final int title_bar_padding = 0x7f08000a;
}
