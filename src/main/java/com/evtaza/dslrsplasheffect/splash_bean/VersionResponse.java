/*
 * Holds a response's status, message and ad type, plus a nested pair of ad unit ids for banner and
 * interstitial ads, all through plain getters and setters with no checks. ad_type is kept as a
 * String, so a caller that needs a number has to parse it itself.
 */
package com.evtaza.dslrsplasheffect.splash_bean;

public class VersionResponse {

    private String status;
    private String message;
    private AdsBean ads;
    private String ad_type;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public AdsBean getAds() {
        return ads;
    }

    public void setAds(AdsBean ads) {
        this.ads = ads;
    }

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    /**
     * The static nested class can be created without a VersionResponse and holds only the two ad
     * unit strings.
     */
    public static class AdsBean {

        private String banner_ad;
        private String interstitial_ad;

        public String getBanner_ad() {
            return banner_ad;
        }

        public void setBanner_ad(String banner_ad) {
            this.banner_ad = banner_ad;
        }

        public String getInterstitial_ad() {
            return interstitial_ad;
        }

        public void setInterstitial_ad(String interstitial_ad) {
            this.interstitial_ad = interstitial_ad;
        }
    }
}
