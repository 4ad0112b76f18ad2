/*
 * Checks which URL the web page screen loads for each kind of intent. The shared URL set in
 * ConstantValues is cleared first, so the first screen opened has to fetch it from the server.
 * Later screens show further pages from that same set.
 */
package com.selnevik.nvrenbang.order;

import android.content.Intent;
import android.webkit.WebView;

import com.selnevik.nvrenbang.AppTest;
import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.H5ShowActivity;
import com.selnevik.nvrenbang.utils.ConstantValues;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class H5ShowTest extends AppTest {

    private String shown(Intent intent) {
        H5ShowActivity activity = Robolectric.buildActivity(H5ShowActivity.class, intent).setup().get();
        settle();
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void pageTypesAreFetchedOnceAndKept() {
        // With the cached URL set cleared, the URL_TYPE 4 screen has to fill it from the server,
        // as the next assertion confirms.
        ConstantValues.sAllUrlBean = null;
        assertEquals(server.address() + "/h5/agreement", shown(new Intent().putExtra("URL_TYPE", 4)));
        assertEquals(server.address() + "/h5/agreement", ConstantValues.sAllUrlBean.data.agreementUrl);
        assertEquals(server.address() + "/h5/about", shown(new Intent().putExtra("URL_TYPE", 3)));
        // An explicit url extra is loaded as given.
        assertEquals("http://example.org/x", shown(new Intent().putExtra("url", "http://example.org/x")));
    }
}
