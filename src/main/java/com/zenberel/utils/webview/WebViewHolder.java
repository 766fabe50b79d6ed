/*
 * Keeps reusable WebView instances in a static registry keyed by an increasing int id, so a
 * WebView can outlive the screen that shows it and be reattached elsewhere. Each WebView wraps a
 * MutableContextWrapper whose base context is swapped on attach and restored on detach. acquire
 * and release keep a reference count. When the count drops to zero, a delayed task clears the page
 * and drops the holder from the registry, unless it was acquired again meanwhile. All posted work
 * runs on the main looper.
 */
package com.zenberel.utils.webview;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class WebViewHolder {
    private static final SparseArray<WebViewHolder> instances = new SparseArray<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static int nextId = 1;
    private final int id;
    private final WebView webView;
    private int refCount = 0;
    private Context baseContext;
    private final Runnable releaseRunnable = new Runnable() {
        @Override
        public void run() {
            if (refCount > 0) return;
            mainHandler.removeCallbacks(detachRunnable);
            baseContext = null;
            clearContent();
            instances.remove(id);
        }
    };
    private WeakReference<Context> contextRef;
    // Пока контекст жив и не завершается, проверка откладывается; иначе WebView отсоединяется
    private final Runnable detachRunnable = new Runnable() {
        @Override
        public void run() {
            // Keeps rescheduling every 5 s unless no context has been stored or the context is an
            // Activity that is finishing. Only then is the view removed from its parent, and its
            // wrapper falls back to the creation context, or to the application context once that
            // has been cleared.
            if (contextRef != null && (contextRef.get() == null || !(contextRef.get() instanceof Activity) || !((Activity) contextRef.get()).isFinishing())) {
                mainHandler.postDelayed(detachRunnable, 5000);
            } else {
                if (webView.getParent() != null) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                ((MutableContextWrapper) webView.getContext()).setBaseContext(baseContext != null ? baseContext : webView.getContext().getApplicationContext());
                baseContext = null;
            }
        }
    };

    private WebViewHolder(int id, Context context) {
        this.id = id;
        this.baseContext = context;
        webView = new WebView(new MutableContextWrapper(context));
        instances.put(id, this);
    }

    public static WebViewHolder getInstance(int id) {
        return instances.get(id);
    }

    private void clearContent() {
        webView.loadData("<html><body></body></html>", "text/html", "utf-8");
    }

    public static WebViewHolder create(Context context) {
        return new WebViewHolder(nextId++, context);
    }

    public int getId() {
        return id;
    }

    public WebView attachToContext(Context context) {
        // Attaching to the same base context does nothing. Otherwise the view leaves its old
        // parent, and a fresh detach check replaces any pending one.
        if (((MutableContextWrapper) webView.getContext()).getBaseContext() != context) {
            contextRef = new WeakReference<>(context);
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            ((MutableContextWrapper) webView.getContext()).setBaseContext(context);
            mainHandler.removeCallbacks(detachRunnable);
            mainHandler.postDelayed(detachRunnable, 5000);
        }
        return webView;
    }

    public void release() {
        refCount--;
        if (refCount == 0) {
            mainHandler.postDelayed(releaseRunnable, 10000);
        }
    }

    public void acquire() {
        refCount++;
    }

}
