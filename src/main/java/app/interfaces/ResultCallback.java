package app.interfaces;

/** Told whether a band's load found something to show. */
public interface ResultCallback {
    void onSuccess();

    void onError();
}
