/*
 * Immutable pair of a name and an int thumbnail id, both set in the constructor.
 */
package com.evtaza.dslrsplasheffect.splash_editorpart.Effects;

public class EffectModel {

    private String name;
    private int thumbId;

    public EffectModel(String name, int thumbId) {
        this.name = name;
        this.thumbId = thumbId;
    }

    public String getName() {
        return name;
    }

    public int getThumbId() {
        return thumbId;
    }
}
