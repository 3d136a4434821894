/*
 * Blends two packed ARGB colors for Android property animations. Red, green and blue are converted
 * from gamma-encoded to linear values with an exponent of 2.2, mixed by the fraction, and
 * re-encoded, while alpha is mixed directly. The evaluator keeps no state, so the shared instance
 * can serve any number of animators.
 */
package app.animation2;

import android.animation.TypeEvaluator;

public class GammaColorEvaluator implements TypeEvaluator
{
    public static final GammaColorEvaluator instance = new GammaColorEvaluator();

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue)
    {
        // Both values must be boxed Integers; any other type throws ClassCastException.
        int startInt = (Integer)startValue;
        float startA = ((startInt >> 24) & 0xff) / 255.0f;
        float startR = (float)Math.pow(((startInt >> 16) & 0xff) / 255.0f,2.2);
        float startG = (float)Math.pow(((startInt >>  8) & 0xff) / 255.0f,2.2);
        float startB = (float)Math.pow(((startInt >>  0) & 0xff) / 255.0f,2.2);

        int endInt = (Integer)endValue;
        float endA = ((endInt >> 24) & 0xff) / 255.0f;
        float endR = (float)Math.pow(((endInt >> 16) & 0xff) / 255.0f,2.2);
        float endG = (float)Math.pow(((endInt >>  8) & 0xff) / 255.0f,2.2);
        float endB = (float)Math.pow(((endInt >>  0) & 0xff) / 255.0f,2.2);

        // interpolate in linear space
        float a = startA + ((endA - startA) * fraction);
        float r = startR + ((endR - startR) * fraction);
        float g = startG + ((endG - startG) * fraction);
        float b = startB + ((endB - startB) * fraction);

        // Re-encoding with 1/2.2 makes the midpoint of black and white linear 0.5, which becomes
        // about 0.73 × 255 ≈ 186 rather than 128.
        r = (float)Math.pow(r,1.0/2.2) * 255.0f;
        g = (float)Math.pow(g,1.0/2.2) * 255.0f;
        b = (float)Math.pow(b,1.0/2.2) * 255.0f;

        // Opaque alpha rounds to 255 and fills the top byte, so opaque results are negative ints.
        return (Math.round(a * 255.0f) << 24) |
                (Math.round(r) << 16) |
                (Math.round(g) << 8) |
                (Math.round(b) << 0);
    }
}
