/*
 * Lazily creates and returns one shared instance, built on the first getInstance call.
 */
package app.support;

public class SingletonHolder {

    public static SingletonHolder instance;

    public static SingletonHolder getInstance() {
        if (instance == null) {
            instance = new SingletonHolder();
        }
        return instance;
    }

}
