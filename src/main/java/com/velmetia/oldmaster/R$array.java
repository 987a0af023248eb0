package com.velmetia.oldmaster;

/**
 * Array resource IDs of type 0x09, entries 0 through 4.
 */
public final class R$array {
    public static final int become_master_status = 0x7f090000;
    public static final int city_names = 0x7f090001;
    public static final int degree_array = 0x7f090002;
    public static final int order_status = 0x7f090003;
    public static final int sex_array = 0x7f090004;
}
