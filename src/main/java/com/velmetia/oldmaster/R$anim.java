package com.velmetia.oldmaster;

/**
 * Animation resource IDs. Byte 0x7f is the app package, 0x05 the anim type, and the low 16 bits
 * the entry, so push_left_out is entry 3.
 */
public final class R$anim {
    public static final int actionsheet_dialog_in = 0x7f050000;
    public static final int actionsheet_dialog_out = 0x7f050001;
    public static final int push_left_in = 0x7f050002;
    public static final int push_left_out = 0x7f050003;
    public static final int push_right_in = 0x7f050004;
    public static final int push_right_out = 0x7f050005;
    public static final int slide_in_from_bottom = 0x7f050006;
    public static final int slide_in_from_left = 0x7f050007;
    public static final int slide_in_from_right = 0x7f050008;
    public static final int slide_in_from_top = 0x7f050009;
    public static final int slide_out_to_bottom = 0x7f05000a;
    public static final int slide_out_to_left = 0x7f05000b;
    public static final int slide_out_to_right = 0x7f05000c;
    public static final int slide_out_to_top = 0x7f05000d;
}
