package com.uc.addon.gesture.core;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A stored gesture holds its normalized samples and the stroke count used by strict matching.
 */
public final class GestureTemplate {
    long id = 0;
    String name = null;
    int strokeCount = 0;
    ArrayList<GestureFeature> samples = new ArrayList<>();

    /**
     * Returns null for a null gesture. Each feature array goes through the same steps as
     * buildSample, so stored and live samples compare alike.
     */
    static GestureTemplate createTemplate(Gesture gesture, String name) {
        if (gesture == null) {
            return null;
        }
        GestureTemplate t = new GestureTemplate();
        t.id = gesture.getId();
        t.name = name;
        t.strokeCount = gesture.getStrokeCount();
        Iterator it = GestureNormalizer.extractFeatures(gesture.getStrokes()).iterator();
        while (it.hasNext()) {
            GestureFeature sample = new GestureFeature();
            float[] points = (float[]) it.next();
            float[] translated = GestureNormalizer.resample(points);
            float[] centroid = GeometryUtil.centroid(translated);
            // Heading is the angle from the centroid to the first resampled point.
            float heading = (float) Math.atan2((double) (translated[1] - centroid[1]), (double) (translated[0] - centroid[0]));
            // rotate works in place and returns its argument. Scaling therefore happens with the
            // heading turned to zero, and the next call turns the same array back.
            GestureNormalizer.scaleToFit(GestureNormalizer.rotate(translated, -heading));
            float[] points2 = GestureNormalizer.translateToCentroid(GestureNormalizer.rotate(translated, heading));
            // Direction is taken before normalizeVector rescales the points.
            sample.direction = GestureNormalizer.directionVector(points2);
            GestureNormalizer.normalizeVector(points2);
            sample.points = points2;
            t.samples.add(sample);
        }
        return t;
    }

    /**
     * Builds the live sample compared against templates. Returns null for a null gesture, no
     * strokes or only zero-length strokes.
     */
    static GestureFeature buildSample(Gesture gesture) {
        if (gesture == null) {
            return null;
        }
        ArrayList<Stroke> strokes = gesture.getStrokes();
        if (strokes == null || strokes.size() <= 0) {
            return null;
        }
        int pointCount = 0;
        for (Stroke stroke : strokes) {
            if (!(stroke == null || stroke.length <= 0.0f)) {
                pointCount += stroke.points.length;
            }
        }
        // Sized from the strokes copied below; zero-length ones, such as taps, are left out, and
        // with nothing left there is no sample.
        if (pointCount == 0) {
            return null;
        }
        float[] originalSample = new float[pointCount];
        Iterator it = strokes.iterator();
        int offset = 0;
        while (it.hasNext()) {
            Stroke gs = (Stroke) it.next();
            if (!(gs == null || gs.length <= 0.0f)) {
                int r = offset;
                System.arraycopy(gs.points, 0, originalSample, r, gs.points.length);
                offset = gs.points.length + r;
            }
        }
        GestureFeature sample = new GestureFeature();
        float[] points = GestureNormalizer.resample(originalSample);
        float[] centroid = GeometryUtil.centroid(points);
        float heading = (float) Math.atan2((double) (points[1] - centroid[1]), (double) (points[0] - centroid[0]));
        GestureNormalizer.scaleToFit(GestureNormalizer.rotate(points, -heading));
        float[] points2 = GestureNormalizer.translateToCentroid(GestureNormalizer.rotate(points, heading));
        sample.direction = GestureNormalizer.directionVector(points2);
        GestureNormalizer.normalizeVector(points2);
        sample.points = points2;
        return sample;
    }
}
