package com.example.adsexitlib;

/** menu */
public final class R$menu {

    public static final int activity_main = 2131492864;
}
