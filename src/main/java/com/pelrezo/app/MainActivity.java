package com.pelrezo.app;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Nothing to set up without a bridge.
        if (getBridge() == null) return;

        WebView webView = getBridge().getWebView();
        WebSettings settings = webView.getSettings();

        // Enable pinch-zoom, but suppress WebView's own plus/minus controls.
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        addZoomControls(webView);
    }

    // Draws a small "−  +" pill in the bottom-right corner; the buttons
    // fire webView.zoomOut()/zoomIn().
    private void addZoomControls(final WebView webView) {
        LinearLayout pill = new LinearLayout(this);
        pill.setOrientation(LinearLayout.HORIZONTAL);
        pill.setBackgroundResource(R.drawable.zoom_pill_bg);

        // zoomOut() and zoomIn() return false at the zoom limit, so taps there have no effect.
        pill.addView(zoomKey("−", new View.OnClickListener() {
            @Override public void onClick(View v) { webView.zoomOut(); }
        }));
        pill.addView(zoomKey("+", new View.OnClickListener() {
            @Override public void onClick(View v) { webView.zoomIn(); }
        }));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // END keeps the pill on the trailing side, so it moves left in right-to-left layouts;
        // the end margin keeps its inset from that side.
        params.gravity = Gravity.BOTTOM | Gravity.END;
        params.setMargins(0, 0, 0, dp(32));
        params.setMarginEnd(dp(16));

        // The pill is added to the activity's root content frame after the bridge has set up its
        // views, so it draws on top of the WebView.
        FrameLayout content = findViewById(android.R.id.content);
        content.addView(pill, params);
    }

    private TextView zoomKey(String label, View.OnClickListener onClick) {
        TextView key = new TextView(this);
        key.setText(label);
        key.setTextColor(Color.WHITE);
        // SP makes the labels follow the user's font-size setting.
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        key.setGravity(Gravity.CENTER);
        key.setMinWidth(dp(48));
        key.setPadding(0, dp(10), 0, dp(10));
        key.setOnClickListener(onClick);
        return key;
    }

    private int dp(int value) {
        // Rounds to whole pixels. At density 2.75, dp(16) is 44 px and dp(10) is 27.5, which
        // rounds to 28 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
