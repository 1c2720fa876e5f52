/*
 * Applies colour filters to an ImageView. Each applyEffectN passes its number to apply, which
 * reads row N of EFFECTS, builds a ColorMatrix from it and sets it as the view's colour filter,
 * replacing any earlier filter. applyEffectNone removes the filter instead.
 */
package com.evtaza.dslrsplasheffect.splash_editorpart.Effects;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The colour filters of the effect list: each row is {saturation, red, green, blue scale, offset}.
 */
public class Effects {

    /**
     * The row index equals the N in applyEffectN, so a new row also needs its own method. The
     * offset is added in 0..255 colour units after scaling.
     */
    private static final float[][] EFFECTS = {
            {1, 1, 1, 1, 0},
            {0, 1, 1, 1, 0},              // 1 grey
            {0, 1.35f, 1.2f, 0.93f, 0},   // 2 sepia
            {1, -1, -1, -1, 255},         // 3 negative
            {1.4f, 1.1f, 1, 0.9f, 0},     // 4 akkao
            {0.3f, 1.1f, 1, 0.8f, 20},    // 5 old
            {0, 1.05f, 1.1f, 1.25f, -20}, // 6 moon
            {1, 0.8f, 0.9f, 1.3f, 0},     // 7 blue
            {1, 1.3f, 0.9f, 0.9f, 0},     // 8 red
            {1, 1.2f, 0.95f, 1.1f, 10},   // 9 charm
            {1.3f, 1.1f, 1.1f, 1, 15},    // 10 happy
            {1, 1.2f, 1.2f, 0.8f, 0},     // 11 yellow
            {1.6f, 1.2f, 0.9f, 1.2f, 0},  // 12 candy
            {1, 1, 1, 1, 40},             // 13 bright
            {0.4f, 0.9f, 0.9f, 0.9f, 30}, // 14 smoky
            {1, 0.85f, 1.3f, 0.85f, 0},   // 15 green
            {2, 1.2f, 1.2f, 1.2f, -30},   // 16 toon
            {0.6f, 1, 0.9f, 1.25f, 10},   // 17 moonrise
            {0.5f, 0.6f, 0.7f, 1.1f, -20},// 18 midnight
            {1, 0.7f, 0.7f, 0.7f, 0},     // 19 dark
            {1, 1.15f, 1, 0.85f, 0},      // 20 warm
            {1, 0.85f, 1, 1.15f, 0},      // 21 cool
            {1.8f, 1, 1, 1, 0},           // 22 vivid
    };

    private static void apply(ImageView view, int effect) {
        // effect must be 0..22; any other value throws ArrayIndexOutOfBoundsException.
        float[] e = EFFECTS[effect];
        ColorMatrix matrix = new ColorMatrix();
        // Saturation is applied first: 0 turns the pixel grey, 1 leaves it as it is, and values
        // above 1 strengthen colour.
        matrix.setSaturation(e[0]);
        // postConcat runs the scale-and-offset step after desaturation, so grey can be tinted. For
        // sepia, a grey of 100 becomes red 135, green 120 and blue 93. For negative, 200 becomes
        // -200 + 255 = 55.
        matrix.postConcat(new ColorMatrix(new float[]{
                e[1], 0, 0, 0, e[4],
                0, e[2], 0, 0, e[4],
                0, 0, e[3], 0, e[4],
                0, 0, 0, 1, 0}));
        // Channel results outside 0..255 are clamped when the view is drawn.
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    public static void applyEffectNone(ImageView view) {
        // Removes the filter rather than applying the identity row 0.
        view.clearColorFilter();
    }

    public static void applyEffect1(ImageView view) { apply(view, 1); }
    public static void applyEffect2(ImageView view) { apply(view, 2); }
    public static void applyEffect3(ImageView view) { apply(view, 3); }
    public static void applyEffect4(ImageView view) { apply(view, 4); }
    public static void applyEffect5(ImageView view) { apply(view, 5); }
    public static void applyEffect6(ImageView view) { apply(view, 6); }
    public static void applyEffect7(ImageView view) { apply(view, 7); }
    public static void applyEffect8(ImageView view) { apply(view, 8); }
    public static void applyEffect9(ImageView view) { apply(view, 9); }
    public static void applyEffect10(ImageView view) { apply(view, 10); }
    public static void applyEffect11(ImageView view) { apply(view, 11); }
    public static void applyEffect12(ImageView view) { apply(view, 12); }
    public static void applyEffect13(ImageView view) { apply(view, 13); }
    public static void applyEffect14(ImageView view) { apply(view, 14); }
    public static void applyEffect15(ImageView view) { apply(view, 15); }
    public static void applyEffect16(ImageView view) { apply(view, 16); }
    public static void applyEffect17(ImageView view) { apply(view, 17); }
    public static void applyEffect18(ImageView view) { apply(view, 18); }
    public static void applyEffect19(ImageView view) { apply(view, 19); }
    public static void applyEffect20(ImageView view) { apply(view, 20); }
    public static void applyEffect21(ImageView view) { apply(view, 21); }
    public static void applyEffect22(ImageView view) { apply(view, 22); }
}
