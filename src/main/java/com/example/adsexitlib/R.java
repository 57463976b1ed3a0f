package com.example.adsexitlib;

public final class R {
}
