/*
 * Immutable holder of three int values, r, g and b, set in the constructor.
 */
package com.evtaza.dslrsplasheffect.splash_editorpart.temprature;

public class TempratureModel {

    private int r, g, b;

    public TempratureModel(int r, int g, int b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }

    public int getR() {
        return r;
    }

    public int getG() {
        return g;
    }

    public int getB() {
        return b;
    }
}
