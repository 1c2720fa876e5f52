/*
 * Immutable pair of two int ids, a thumbnail id and frmId, both set in the constructor.
 */
package com.evtaza.dslrsplasheffect.splash_editorpart.Frame;

public class FrameModel {

    private int thumbId;
    private int frmId;

    public FrameModel(int thumbId, int frmId) {
        this.thumbId = thumbId;
        this.frmId = frmId;
    }

    public int getThumbId() {
        return thumbId;
    }

    public int getFrmId() {
        return frmId;
    }
}
