package com.dorrelin.imageeditor.network;

import com.dorrelin.imageeditor.model.AdsModel;
import com.dorrelin.imageeditor.support.Constants;

import org.json.JSONObject;

/**
 * Turns the ad-settings server's answers into models.
 */
public class ResponseParser {

    /**
     * Reads the keys named in Constants. A missing key leaves the model's default: status false,
     * and "" for the text values.
     */
    public static AdsModel parseAdsResponse(JSONObject jsonResponse) {
        AdsModel adsModel = new AdsModel();
        adsModel.setStatus(jsonResponse.optBoolean(Constants.KEY_STATUS, false));
        adsModel.setBanner(jsonResponse.optString(Constants.KEY_BANNER, ""));
        adsModel.setInterstitial(jsonResponse.optString(Constants.KEY_INTERSTITIAL, ""));
        adsModel.setVersion(jsonResponse.optString(Constants.KEY_VERSION, ""));
        adsModel.setAdType(jsonResponse.optString(Constants.KEY_AD_TYPE, ""));
        adsModel.setForceUpdate(jsonResponse.optString(Constants.KEY_FORCE_UPDATE, ""));
        adsModel.setIsHomeAd(jsonResponse.optString(Constants.KEY_HOME_AD, ""));
        return adsModel;
    }
}
