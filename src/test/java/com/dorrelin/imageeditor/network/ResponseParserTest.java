/*
 * Plain JSON tests for ResponseParser.parseAdsResponse. An answer with every key must be copied
 * field by field into AdsModel. A sparse answer must keep the defaults: false for status and ""
 * for strings.
 */
package com.dorrelin.imageeditor.network;

import com.dorrelin.imageeditor.model.AdsModel;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {

    @Test
    public void aFullAnswerGivesEverySetting() throws JSONException {
        AdsModel ads = ResponseParser.parseAdsResponse(new JSONObject("{\"status\": true, \"banner\": \"b\", "
                + "\"interstitial\": \"i\", \"version\": \"2\", \"ad_type\": \"0\", \"force_update\": \"1\", \"is_home_ad\": \"1\"}"));

        assertTrue(ads.getStatus());
        assertEquals("b", ads.getBanner());
        assertEquals("i", ads.getInterstitial());
        assertEquals("2", ads.getVersion());
        assertEquals("0", ads.getAdType());
        assertEquals("1", ads.getForceUpdate());
        assertEquals("1", ads.getIsHomeAd());
    }

    @Test
    public void statusFalseAndMissingKeysLeaveTheDefaults() throws JSONException {
        // The banner is copied even though status is false, so the parser reads keys whatever the
        // status is.
        AdsModel ads = ResponseParser.parseAdsResponse(new JSONObject("{\"status\": false, \"banner\": \"b\"}"));

        assertFalse(ads.getStatus());
        assertEquals("b", ads.getBanner());
        assertEquals("", ads.getInterstitial());
        assertEquals("", ads.getIsHomeAd());
        // An empty object still parses, and status falls back to false.
        assertFalse(ResponseParser.parseAdsResponse(new JSONObject()).getStatus());
    }
}
