package com.soltator.models;

import soltator.web.app.R;

/** A pair of colours the app marks things with: a bright one (backgrounds) and a bold one (text). */
public enum ColorSet {
    BARREL(R.color.barrel_bright, R.color.barrel_bold),
    CASETTA(R.color.casetta_bright, R.color.casetta_bold),
    CASH(R.color.cash_bright, R.color.cash_bold),
    CORK(R.color.cork_bright, R.color.cork_bold),
    GOLDEN(R.color.golden_bright, R.color.golden_bold),
    GRAPEVINE(R.color.grapevine_bright, R.color.grapevine_bold),
    RUBY(R.color.ruby_bright, R.color.ruby_bold),
    TRANSPARENT(android.R.color.transparent, android.R.color.transparent);

    public final int bright;
    public final int bold;

    ColorSet(int bright, int bold) {
        this.bright = bright;
        this.bold = bold;
    }
}
