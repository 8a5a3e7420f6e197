/*
 * Declares the single call that fills a MyApplication's injected fields.
 */
package app.injection;

import com.soltator.MyApplication;

public interface ApplicationInjector {
    void inject(MyApplication myApplication);
}
