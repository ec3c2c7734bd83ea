/*
 * Plain holder for the ad settings, with one boolean and six text values, each behind a getter and
 * setter and no other logic. ResponseParser.parseAdsResponse fills it field by field from the JSON
 * answer.
 */
package com.dorrelin.imageeditor.model;

/**
 * The ad settings that the ad-settings server answers. Text values default to "".
 */
public class AdsModel {

    /**
     * Left without an initializer, so it is false until setStatus runs, the same fallback
     * parseAdsResponse uses.
     */
    private boolean status;
    /**
     * Starting at "" means a getter returns "" rather than null when its setter never ran.
     */
    private String banner = "";
    private String interstitial = "";
    private String version = "";
    private String adType = "";
    /**
     * Held as text, like isHomeAd, not as a boolean; the model does no conversion.
     */
    private String forceUpdate = "";
    private String isHomeAd = "";

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getInterstitial() {
        return interstitial;
    }

    public void setInterstitial(String interstitial) {
        this.interstitial = interstitial;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(String forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getIsHomeAd() {
        return isHomeAd;
    }

    public void setIsHomeAd(String isHomeAd) {
        this.isHomeAd = isHomeAd;
    }
}
