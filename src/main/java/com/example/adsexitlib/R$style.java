package com.example.adsexitlib;

/** style */
public final class R$style {

	public static final int AppBaseTheme = 2131165186;

	public static final int AppTheme = 2131165184;
	public static final int processDialog = 2131165185;
}
