package com.example.adsexitlib;

/** string */
public final class R$string {

    public static final int app_name = 2131099648;

    public static final int hello_world = 2131099649;
    public static final int menu_settings = 2131099650;
}
