// Stand-in for the Facebook SDK's sharing (not served): a link and a quote to share.
package com.facebook.share.model;

import android.net.Uri;

/**
 * Holds a link and quote, which the builder copies over on build.
 */
public final class ShareLinkContent {
    public final Uri contentUrl;
    public final String quote;

    private ShareLinkContent(Builder builder) {
        this.contentUrl = builder.contentUrl;
        this.quote = builder.quote;
    }

    public static final class Builder {
        private Uri contentUrl;
        private String quote;

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setQuote(String quote) {
            this.quote = quote;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
