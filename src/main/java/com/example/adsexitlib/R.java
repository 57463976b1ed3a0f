package com.example.adsexitlib;

public final class R {

    /** drawable */
    public static final class drawable {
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

    /** id */
    public static final class id {
        public static final int gridViewExit = 2131230793;
        public static final int icon = 2131230788;
        public static final int ImageView01 = 2131230795;
        public static final int imageView = 2131230728;
        public static final int imageView2 = 2131230794;

        public static final int menu_settings = 2131230814;

        public static final int more = 2131230753;
        public static final int no = 2131230754;
        public static final int layout = 2131230740;
        public static final int gridview = 2131230789;
        public static final int sItemIcon = 2131230790;
        public static final int splash = 2131230787;

        public static final int yes = 2131230752;
    }

    /** layout */
    public static final class layout {
        public static final int dialog_exit_style1 = 2130903059;
        public static final int dialog_first_style1 = 2130903060;
        public static final int more = 2130903067;

        public static final int jifen_activity_main = 2130903063;

        public static final int jifen_book_item_adapter = 2130903064;
        public static final int moreitem = 2130903068;
    }

    /** menu */
    public static final class menu {
        public static final int activity_main = 2131492864;
    }

    /** string */
    public static final class string {
        public static final int app_name = 2131099648;

        public static final int hello_world = 2131099649;
        public static final int menu_settings = 2131099650;
    }

    /** style */
    public static final class style {
        public static final int AppBaseTheme = 2131165186;

        public static final int AppTheme = 2131165184;
        public static final int processDialog = 2131165185;
    }
}
