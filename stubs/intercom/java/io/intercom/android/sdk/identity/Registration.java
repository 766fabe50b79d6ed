// Stand-in for the Intercom SDK (its served version brings Compose, OkHttp 4 and coroutines, which
// this build cannot take), written from this project's callers. The identity a user registers with.
package io.intercom.android.sdk.identity;

public final class Registration {
    private String userId;

    public static Registration create() {
        return new Registration();
    }

    public Registration withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getUserId() {
        return userId;
    }
}
