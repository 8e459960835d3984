/*
 * Robolectric tests check that MainActivity starts its bridge on its start page with pinch zoom
 * and wires the pill's two keys to the bridge's WebView zoom. They also check that the pill keeps
 * its inset in right-to-left and that nothing is added when no WebView can be built. start() gives
 * each test a freshly set-up activity and takes the pill from its content view, while shadows
 * replace WebView so that zoom calls are recorded or construction fails.
 */
package com.pelrezo.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.ZoomRecordingWebView.class)
public class MainActivityTest {

    /** Robolectric's WebView has no engine: this records the zoom calls to it. */
    @Implements(WebView.class)
    public static class ZoomRecordingWebView extends ShadowWebView {
        /**
         * Each zoom call appends a word and a space, so one plus followed by one minus yields "in
         * out ".
         */
        final StringBuilder zooms = new StringBuilder();

        @Implementation protected boolean zoomIn() { zooms.append("in "); return true; }

        @Implementation protected boolean zoomOut() { zooms.append("out "); return true; }
    }

    /** A WebView that can't be created, as where none is installed. */
    @Implements(WebView.class)
    public static class MissingWebView extends ShadowWebView {
        /**
         * Any attempt to create a WebView throws here, so the activity never gets a bridge.
         */
        @Implementation protected void __constructor__(Context context, AttributeSet attrs) {
            throw new IllegalStateException();
        }
    }

    private MainActivity activity;
    private ViewGroup content;
    private ViewGroup pill;

    @Before
    public void start() {
        // Capacitor needs the WebView package that a device has.
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.google.android.webview";
        webView.versionName = "120.0";
        // This has to be set before the activity is built, because setup() starts the bridge right
        // away.
        ShadowWebView.setCurrentWebViewPackage(webView);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        // The pill is taken to be the last view added to content.
        pill = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void startsTheBridgeOnItsStartPageWithPinchZoom() {
        WebView webView = activity.getBridge().getWebView();
        assertEquals("https://localhost", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().supportZoom());
        assertTrue(webView.getSettings().getBuiltInZoomControls());
        assertFalse(webView.getSettings().getDisplayZoomControls());
    }

    @Test
    public void pillKeysZoomTheBridgesWebView() {
        TextView minus = (TextView) pill.getChildAt(0);
        TextView plus = (TextView) pill.getChildAt(1);
        // The minus key comes first and uses a true minus sign, not a hyphen.
        assertEquals("− +", minus.getText() + " " + plus.getText());
        plus.performClick();
        minus.performClick();
        ZoomRecordingWebView webView = Shadow.extract(activity.getBridge().getWebView());
        assertEquals("in out ", webView.zooms.toString());
    }

    @Test
    @Config(qualifiers = "ar-440dpi")
    public void pillKeepsItsInsetOnTheTrailingSideInRightToLeft() {
        // At 440dpi one dp is 2.75 px, so these are 16dp and 32dp, and 28 px is 10dp rounded. In
        // right-to-left the trailing side is the left.
        assertEquals(44, pill.getLeft());
        assertEquals(88, content.getHeight() - pill.getBottom());
        assertEquals(28, pill.getChildAt(0).getPaddingTop());
    }

    @Test
    @Config(shadows = MissingWebView.class)
    public void addsNothingWithoutABridge() {
        assertNull(activity.getBridge());
        // Content keeps only its single existing child, and no pill is added.
        assertEquals(1, content.getChildCount());
    }
}
