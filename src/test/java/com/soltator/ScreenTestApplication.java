package com.soltator;

/**
 * The app without its once-per-process start-up (the locale manager may be created only once), for
 * tests that open a screen of their own next to StartTest.
 */
public class ScreenTestApplication extends MyApplication {
    @Override
    public void onCreate() {
        CoreApplication.instance = this;
        MyApplication.instance = this;
    }
}
