package com.example.adsexitlib;

/** id */
public final class R$id {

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
