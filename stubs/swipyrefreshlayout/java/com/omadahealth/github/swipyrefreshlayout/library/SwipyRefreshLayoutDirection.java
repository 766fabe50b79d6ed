// Stand-in for SwipyRefreshLayout (not served by Maven Central), written from this project's
// callers: which edge a refresh was pulled from.
package com.omadahealth.github.swipyrefreshlayout.library;

public enum SwipyRefreshLayoutDirection {
    TOP,
    BOTTOM
}
