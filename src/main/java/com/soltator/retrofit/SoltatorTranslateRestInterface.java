package com.soltator.retrofit;

/**
 * The translator's Retrofit API; its calls come with the translation screen.
 */
public interface SoltatorTranslateRestInterface {
}
