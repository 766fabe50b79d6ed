// Stand-in for ExoPlayer (the served ExoPlayer needs a newer Android toolchain than this build),
// written from this project's callers. Where media is read from: the user agent sent
// with network requests.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSourceFactory {
    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.userAgent = userAgent;
    }

    public String getUserAgent() {
        return userAgent;
    }
}
