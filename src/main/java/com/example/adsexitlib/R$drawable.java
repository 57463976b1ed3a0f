package com.example.adsexitlib;

/** drawable */
public final class R$drawable {

    public static final int banner_ad_dialog_bggameexcellent = 2130837506;
    public static final int banner_ad_item_bggameexcellent = 2130837509;
    public static final int btn_moregameexcellent = 2130837513;
    public static final int btn_more_clickgameexcellent = 2130837512;
    public static final int btn_nogameexcellent = 2130837515;
    public static final int btn_no_clickgameexcellent = 2130837514;
    public static final int btn_yesgameexcellent = 2130837519;
    public static final int btn_yes_clickgameexcellent = 2130837518;
    public static final int common_button_exitcancel = 2130837585;
    public static final int common_button_exitmore = 2130837586;
    public static final int common_button_exityes = 2130837587;
    public static final int common_button_free = 2130837588;
    public static final int common_more_arrowgameexcellent = 2130837589;
    public static final int common_more_backgroundgameexcellent = 2130837590;
    public static final int common_more_defaultgameexcellent = 2130837591;
    public static final int common_more_freegameexcellent = 2130837592;
    public static final int common_more_titlegameexcellent = 2130837593;
    public static final int dialog_freegameexcellent = 2130837623;
    public static final int dialog_hotgameexcellent = 2130837624;
    public static final int dialog_newgameexcellent = 2130837625;
    public static final int dm_arrowsgameexcellent = 2130837626;
    public static final int dm_featured_gamegameexcellent = 2130837627;
    public static final int exitgamegameexcellent = 2130837630;
    public static final int framegameexcellent = 2130837632;
    public static final int free_clickgameexcellent = 2130837634;
    public static final int freegameexcellent = 2130837635;
    public static final int ic_launcher = 2130837640;
    public static final int ic_launchergameexcellent = 2130837641;
    public static final int jifen_rc_item_exit=2130837647;
    public static final int more_bg = 2130837649;
    public static final int more_title = 2130837650;
    public static final int moreapp_bg = 2130837651;
    public static final int moreapp_buttom = 2130837652;
    public static final int moreapp_item = 2130837653;
    public static final int text = 2130837662;
    public static final int vpi__tab_indicator = 2130837663;
    public static final int vpi__tab_selected_focused_hologameexcellent = 2130837664;
    public static final int vpi__tab_selected_hologameexcellent = 2130837665;
    public static final int vpi__tab_selected_pressed_hologameexcellent = 2130837666;
    public static final int vpi__tab_unselected_focused_hologameexcellent = 2130837667;
    public static final int vpi__tab_unselected_hologameexcellent = 2130837668;
    public static final int vpi__tab_unselected_pressed_hologameexcellent = 2130837669;
}
