/*
 * Reports page loading of the seat map web view to the activity's main handler. onPageStarted
 * clears seatMap.isLoaded, and onReceivedError sets it, records the failing url, hides the web
 * view and posts message 121. onPageFinished posts message 120 and shows the web view only while
 * the flag is still false, so in these callbacks isLoaded works as an error flag shared with
 * WebSeatMap.
 */
package com.jalladex.activity.seatmap;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalladex.utils.LogUtil;

/**
 * Page load callbacks for the seat map web view.
 */
final class SeatMapWebViewClient extends WebViewClient {

    final WebSeatMap seatMap;

    SeatMapWebViewClient(WebSeatMap seatMap) {
        this.seatMap = seatMap;
    }

    /**
     * Every navigation is loaded into this same web view; returning true tells WebView that the
     * client has handled the url itself.
     */
    @Override public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        LogUtil.logDebug("WebViewClient->shouldOverrideUrlLoading", "url:" + url);
        return true;
    }

    @Override public final void onPageFinished(WebView view, String url) {
        LogUtil.logError("WebViewClient->onPageFinished", "isLoadError:" + seatMap.isLoaded + " url:" + url);
        // A load that reported an error since it started skips the message and leaves the view
        // hidden.
        if (!seatMap.isLoaded) {
            Message msgSeatLoaded = new Message();
            msgSeatLoaded.what = 120;
            seatMap.activity.mainHandler.sendMessage(msgSeatLoaded);
            seatMap.webView.setVisibility( View.VISIBLE);
        }
    }

    @Override public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        seatMap.isLoaded = false;
    }

    @Override public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Set first, so that a later onPageFinished for this failed load sees true and posts no
        // success message.
        seatMap.isLoaded = true;
        super.onReceivedError(view, errorCode, description, failingUrl);
        LogUtil.logError("WebViewClient->onReceivedError",
                "errorCode:" + errorCode + " description:" + description + " failingUrl:" + failingUrl);
        seatMap.url = failingUrl;
        seatMap.webView.setVisibility( View.GONE);
        Message msgSeatError = new Message();
        msgSeatError.what = 121;
        seatMap.activity.mainHandler.sendMessage(msgSeatError);
    }
}
