// Stand-in for the Intercom SDK (its served version brings Compose, OkHttp 4 and coroutines, which
// this build cannot take), written from this project's callers. What an endless list asks for.
package io.intercom.android.sdk.views;

public interface EndlessScrollListener {
    void onLoadMore();

    void setOverScrollColour();
}
