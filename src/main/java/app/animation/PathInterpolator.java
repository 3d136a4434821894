/*
 * Maps an animation fraction to an output value by sampling a Path once into x and y tables.
 * getInterpolation then looks up the two neighbouring samples whose x values bracket the input and
 * blends their y values. The lookup bisects xs, so it needs xs to rise along the path.
 */
package app.animation;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.support.v4.media.g_2;
import android.view.animation.Interpolator;

public class PathInterpolator implements Interpolator {

    public final float[] xs, ys;

    public PathInterpolator(Path path) {
        PathMeasure pathMeasure = new PathMeasure(path, false);
        float length = pathMeasure.getLength();

        // Sample the path into evenly spaced points.
        int numPoints = (int)(length / 0.002f) + 1;
        // There is one sample per 0.002 of path length plus one, so a path of length 1 gives 501
        // samples.
        xs = new float[numPoints];
        ys = new float[numPoints];

        float[] position = new float[2];
        for (int i = 0; i < numPoints; i++) {
            // Distance runs from 0 at the first index to the full length at the last, so both ends
            // of the path are sampled.
            float distance = (i * length) / (numPoints - 1);
            pathMeasure.getPosTan(distance, position, null);

            xs[i] = position[0];
            ys[i] = position[1];
        }
    }

    @Override
    public float getInterpolation(float input) {
        // Inputs at or beyond 0 and 1 are clamped to 0 and 1 without searching.
        if (input <= 0) return 0;
        else if (input >= 1) return 1;

        int startIndex = 0;
        int endIndex = xs.length - 1;

        // Binary search for the segment that contains the input.
        while (endIndex - startIndex > 1) {
            // Each step halves the window until startIndex and endIndex are adjacent; 501 samples
            // take about nine steps.
            int midIndex = (startIndex + endIndex) / 2;
            if (input < xs[midIndex]) {
                endIndex = midIndex;
            } else {
                startIndex = midIndex;
            }
        }

        float xRange = xs[endIndex] - xs[startIndex];
        // Two samples with equal x would make the division below divide by zero, so the start y is
        // returned instead.
        if (xRange == 0) {
            return ys[startIndex];
        }

        float tInRange = input - xs[startIndex];
        // fraction is the input's position between the two x values; for example, input 0.25
        // between x values 0.2 and 0.3 gives 0.5.
        float fraction = tInRange / xRange;

        float startY = ys[startIndex];
        float endY = ys[endIndex];
        return g_2.interpolate(endY, startY, fraction, startY);
    }
}
