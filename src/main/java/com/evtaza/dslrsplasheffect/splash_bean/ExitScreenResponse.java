/*
 * Holds a status, a message and a list of suggested apps. There are only getters, so the fields
 * are filled by reflection, as in VolleyService's Gson parsing.
 */
package com.evtaza.dslrsplasheffect.splash_bean;

import java.util.List;

public class ExitScreenResponse {

    private String status;
    private String message;
    private List<YoumaylikeBean> youmaylike;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<YoumaylikeBean> getYoumaylike() {
        return youmaylike;
    }

    public static class YoumaylikeBean {

        private String icon;
        private String application;
        /**
         * Gson matches keys by field name, so renaming this field changes which key it reads.
         */
        private String package_name;

        public String getIcon() {
            return icon;
        }

        public String getApplication() {
            return application;
        }

        public String getPackage_name() {
            return package_name;
        }
    }
}
