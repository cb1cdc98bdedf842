/*
 * Builds stored templates and live samples with the same normalization, so GestureLibrary compares
 * them in one frame. Each path is resampled to 96 points and turned so its first point lies along
 * the x axis from the centroid. It is then scaled, turned back, centred on the origin, given a
 * start direction and scaled to unit length. Because rotate returns its input, every step works on
 * one array.
 */
package com.uc.addon.gesture.core;

import java.util.ArrayList;
import java.util.Iterator;

public final class GestureTemplate {
    /**
     * id and name identify the template for removal and in matches; strokeCount feeds strict-count
     * recognition.
     */
    long id = 0;
    String name = null;
    int strokeCount = 0;
    ArrayList<GestureFeature> samples = new ArrayList<>();

    static GestureTemplate createTemplate(Gesture gesture, String name) {
        if (gesture == null) {
            return null;
        }
        GestureTemplate template = new GestureTemplate();
        template.id = gesture.getId();
        template.name = name;
        template.strokeCount = gesture.getStrokeCount();
        // extractFeatures yields one joined path, so each template gets a single sample here.
        // Unlike buildSample, this keeps zero-length strokes.
        Iterator<float[]> it = GestureNormalizer.extractFeatures(gesture.getStrokes()).iterator();
        while (it.hasNext()) {
            GestureFeature sample = new GestureFeature();
            float[] points = it.next();
            float[] resampled = GestureNormalizer.resample(points);
            float[] centroid = GeometryUtil.centroid(resampled);
            // Rotating by −heading lays the first point on the positive x axis, so scaleToFit sees
            // a start-aligned shape. Rotating by +heading afterwards restores the original
            // orientation.
            float heading = (float) Math.atan2(resampled[1] - centroid[1], resampled[0] - centroid[0]);
            GestureNormalizer.scaleToFit(GestureNormalizer.rotate(resampled, -heading));
            float[] normalized = GestureNormalizer.translateToCentroid(GestureNormalizer.rotate(resampled, heading));
            // The direction is taken before the unit-length scaling; scaling every coordinate by
            // one factor leaves a unit direction unchanged.
            sample.direction = GestureNormalizer.directionVector(normalized);
            GestureNormalizer.normalizeVector(normalized);
            sample.points = normalized;
            template.samples.add(sample);
        }
        return template;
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
        // Null and zero-length strokes are skipped both when counting and when copying, so offset
        // ends exactly at pointCount.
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
        Iterator<Stroke> it = strokes.iterator();
        int offset = 0;
        while (it.hasNext()) {
            Stroke stroke = it.next();
            if (!(stroke == null || stroke.length <= 0.0f)) {
                System.arraycopy(stroke.points, 0, originalSample, offset, stroke.points.length);
                offset += stroke.points.length;
            }
        }
        GestureFeature sample = new GestureFeature();
        // These are the same steps as createTemplate, in the same order. Changing one without the
        // other puts live samples and templates in different frames.
        float[] points = GestureNormalizer.resample(originalSample);
        float[] centroid = GeometryUtil.centroid(points);
        float heading = (float) Math.atan2(points[1] - centroid[1], points[0] - centroid[0]);
        GestureNormalizer.scaleToFit(GestureNormalizer.rotate(points, -heading));
        float[] normalized = GestureNormalizer.translateToCentroid(GestureNormalizer.rotate(points, heading));
        sample.direction = GestureNormalizer.directionVector(normalized);
        GestureNormalizer.normalizeVector(normalized);
        sample.points = normalized;
        return sample;
    }
}
