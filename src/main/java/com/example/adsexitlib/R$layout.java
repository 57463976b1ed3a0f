package com.example.adsexitlib;

/** layout */
public final class R$layout {

    public static final int dialog_exit_style1 = 2130903059;
    public static final int dialog_first_style1 = 2130903060;
    public static final int more = 2130903067;

    public static final int jifen_activity_main = 2130903063;

    public static final int jifen_book_item_adapter = 2130903064;
    public static final int moreitem = 2130903068;
}
