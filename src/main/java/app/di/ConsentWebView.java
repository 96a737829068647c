/*
 * WebView that holds a Handler and a WebViewCallback and routes its work through that handler.
 * dispatchPending and evaluateJs only post tasks, so callbacks and script evaluation run on the
 * handler's thread, not the caller's. The static helpers read and change the view's fields from
 * outside the instance.
 */
package app.di;

import android.os.Handler;
import android.webkit.WebView;

public final class ConsentWebView extends WebView {
    private final Handler handler;
    private final WebViewCallback callback;
    /**
     * Starts false and is only changed by markLoaded.
     */
    private boolean loaded = false;

    public ConsentWebView(ConsentContext context, Handler handler, WebViewCallback callback) {
        super(context);
        this.handler = handler;
        this.callback = callback;
    }

    static boolean isConsentUrl(ConsentWebView webView, String url) {
        return url != null && url.startsWith("consent://");
    }

    static WebViewCallback getCallback(ConsentWebView webView) {
        return webView.callback;
    }

    static boolean isLoaded(ConsentWebView webView) {
        return webView.loaded;
    }

    // Always marks the view as loaded; the flag argument is not used.
    static void markLoaded(ConsentWebView webView, boolean loaded) {
        webView.loaded = true;
    }

    public final void dispatchPending() {
        // Posted rather than called directly, so dispatch runs later on the handler's thread.
        this.handler.post(this.callback::dispatch);
    }

    /**
     * The script is function(argument);. For example, "f" and "1" give f(1);.
     */
    public final void evaluateJs(final String function, final String argument) {
        final String script = function + "(" + argument + ");";
        // The script string is built before posting, so later changes to the arguments do not
        // affect it.
        this.handler.post(() -> WebViewBridge.evaluate(this, script));
    }
}
