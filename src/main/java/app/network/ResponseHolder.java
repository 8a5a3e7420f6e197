/*
 * Holds a response's title, subtitle, timestamp and OkHttpClient payload as final public fields,
 * each set once by the eight-argument constructor.
 */
package app.network;

import extras.PrimaryExtra;
import extras.SecondaryExtra;

import okhttp3.OkHttpClient;

public class ResponseHolder {

    public final String title;

    public final String subtitle;

    public final long timestamp;

    public final OkHttpClient payload;

    public ResponseHolder(
        final String title,
        final String subtitle,
        final String label,
        final long timestamp,
        final boolean flag,
        final OkHttpClient payload,
        final PrimaryExtra primaryExtra,
        final SecondaryExtra secondaryExtra

    ) {
        this.title = title;
        this.subtitle = subtitle;
        this.timestamp = timestamp;
        this.payload = payload;
    }
}
