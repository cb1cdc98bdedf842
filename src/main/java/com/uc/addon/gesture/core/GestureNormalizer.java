/*
 * Turns raw stroke points, held as flat x,y float arrays, into a fixed-size vector for comparison.
 * extractFeatures joins the strokes, and resample produces 96 evenly spaced points. rotate,
 * scaleToFit, translateToCentroid and normalizeVector then shape the result in an order set by
 * GestureTemplate. Those four change their array in place, and rotate and translateToCentroid
 * return that same array so calls can be nested.
 */
package com.uc.addon.gesture.core;

import java.util.ArrayList;
import java.util.Iterator;

public final class GestureNormalizer {

    // Resamples the path into 96 evenly spaced points (192 floats).
    public static float[] resample(float[] points) {
        // Sums the path length over consecutive points; the jump between joined strokes counts as
        // part of the path.
        double pathLen = 0.0d;
        for (int i = 2; i < points.length; i += 2) {
            double dx = points[i] - points[i - 2];
            double dy = points[i + 1] - points[i - 1];
            pathLen += Math.sqrt((dx * dx) + (dy * dy));
        }
        // There are 95 gaps between 96 output points, so a straight 10-unit path gives an interval
        // of about 0.105.
        double interval = (float) pathLen / 95.0d;
        float[] resampled = new float[192];
        // The first input point is always the first output point; an input of fewer than 2 floats
        // throws here.
        double lastX = points[0];
        double lastY = points[1];
        int count = points.length / 2;
        int index = 0;
        // Double.MIN_VALUE in px marks that the next input point has not been loaded yet.
        double px = Double.MIN_VALUE;
        double py = Double.MIN_VALUE;
        double walked = 0.0d;
        resampled[0] = (float) lastX;
        resampled[1] = (float) lastY;
        int dst = 2;
        while (true) {
            if (index >= count || dst >= 192) {
                break;
            } else {
                if (px == Double.MIN_VALUE) {
                    if (index + 1 < count) {
                        px = points[(index + 1) * 2];
                        py = points[((index + 1) * 2) + 1];
                    } else {
                        break;
                    }
                }
                double dis = Math.sqrt(((px - lastX) * (px - lastX)) + ((py - lastY) * (py - lastY)));
                // A zero-length step is skipped, so a path that never moves (interval 0) keeps
                // its one position instead of dividing 0 by 0 below.
                if (!(walked + dis >= interval) || dis == 0.0d) {
                    walked += dis;
                    index++;
                    lastX = px;
                    px = Double.MIN_VALUE;
                    lastY = py;
                    py = Double.MIN_VALUE;
                } else {
                    // The interval ends inside this segment, so a point is placed at the fraction
                    // still needed and becomes the new start. The segment end stays loaded, so a
                    // long segment yields several points. For example, walked 0.05, interval 0.105
                    // and segment length 1 place a point 0.055 along the segment.
                    double ratio = (interval - walked) / dis;
                    lastX += (px - lastX) * ratio;
                    lastY += (py - lastY) * ratio;
                    walked = 0.0d;
                    resampled[dst] = (float) lastX;
                    dst++;
                    resampled[dst] = (float) lastY;
                    dst++;
                }
            }
        }
        // Rounding can leave the walk short of 96 points, so the rest are filled with the last
        // position and the array is always 192 floats.
        for (int i = dst; i < 192; i += 2) {
            resampled[i] = (float) lastX;
            resampled[i + 1] = (float) lastY;
        }
        return resampled;
    }

    /**
     * Rotates by angle radians about the centroid, which stays where it is.
     */
    static float[] rotate(float[] points, float angle) {
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        float[] centroid = GeometryUtil.centroid(points);
        double centerX = centroid[0];
        double centerY = centroid[1];
        for (int i = 0; i < points.length; i += 2) {
            double x = points[i] - centerX;
            double y = points[i + 1] - centerY;
            points[i] = (float) (((x * cos) - (y * sin)) + centerX);
            points[i + 1] = (float) ((x * sin) + (y * cos) + centerY);
        }
        return points;
    }

    static float[] translateToCentroid(float[] points) {
        float[] centroid = GeometryUtil.centroid(points);
        double centerX = centroid[0];
        double centerY = centroid[1];
        for (int i = 0; i < points.length; i += 2) {
            points[i] = (float) (points[i] - centerX);
            points[i + 1] = (float) (points[i + 1] - centerY);
        }
        return points;
    }

    /**
     * The box is measured on a copy along the principal axis, but the scaling applies to raw x and
     * y. When the short side is at most 0.3 of the long one, both axes are scaled by 250 over the
     * longer side: width 100 and height 20 scale by 2.5. Otherwise each axis is stretched
     * separately: width 100 and height 50 scale x by 2.5 and y by 5. A zero height gives a ratio
     * of 0 and takes the uniform branch. Null or odd-length input is left untouched.
     */
    static void scaleToFit(float[] points) {
        if (points != null && points.length % 2 == 0) {
            boolean uniform = false;
            RotatedBox bounds = GeometryUtil.getFloatsBoundingBox(points);
            if (Math.min(bounds.width / bounds.height, bounds.height / bounds.width) <= 0.3f) {
                uniform = true;
            }
            double maxLength = Math.max(bounds.width, bounds.height);
            for (int i = 0; i < points.length; i += 2) {
                if (uniform) {
                    points[i] = (float) ((points[i] * 250.0f) / maxLength);
                    points[i + 1] = (float) ((points[i + 1] * 250.0f) / maxLength);
                } else {
                    points[i] = (points[i] * 250.0f) / bounds.width;
                    points[i + 1] = (points[i + 1] * 250.0f) / bounds.height;
                }
            }
        }
    }

    /**
     * Returns the unit vector from point 0 to point 12 (floats 24 and 25). Input that is null, odd
     * in length or has 12 or fewer points comes back unchanged. If the two points coincide, the
     * components are NaN, and recognize then skips the sample.
     */
    static float[] directionVector(float[] points) {
        if (points == null || points.length % 2 != 0 || 12 >= points.length / 2) {
            return points;
        }
        double dx = points[24] - points[0];
        double dy = points[25] - points[1];
        double magnitude = (float) Math.sqrt((dx * dx) + (dy * dy));
        return new float[]{(float) (dx / magnitude), (float) (dy / magnitude)};
    }

    /**
     * Scales the whole array to Euclidean length 1 in place, so the dot product of two such
     * vectors in angleBetween is a cosine. A zero vector yields NaN. Null or odd-length input
     * throws IllegalArgumentException.
     */
    static void normalizeVector(float[] vec) {
        if (vec == null || vec.length % 2 != 0) {
            throw new IllegalArgumentException();
        }
        double sumSquares = 0.0d;
        for (int i = 0; i < vec.length; i++) {
            sumSquares += vec[i] * vec[i];
        }
        double magnitude = Math.sqrt(sumSquares);
        for (int i = 0; i < vec.length; i++) {
            vec[i] = (float) (vec[i] / magnitude);
        }
    }

    /**
     * Null or empty input gives null; otherwise the list holds one array with all the strokes'
     * points joined in order.
     */
    public static ArrayList<float[]> extractFeatures(ArrayList<Stroke> strokes) {
        if (strokes == null || strokes.size() <= 0) {
            return null;
        }
        ArrayList<float[]> samples = new ArrayList<>();
        samples.add(flattenPoints(strokes));
        return samples;
    }

    /**
     * Sizes the result from the summed stroke lengths, then copies each stroke right after the
     * previous one.
     */
    private static float[] flattenPoints(ArrayList<Stroke> strokes) {
        if (strokes == null) {
            return null;
        }
        int count = 0;
        Iterator<Stroke> it = strokes.iterator();
        while (it.hasNext()) {
            count += it.next().points.length;
        }
        float[] points = new float[count];
        int offset = 0;
        for (int i = 0; i < strokes.size(); i++) {
            float[] temp = strokes.get(i).points;
            System.arraycopy(temp, 0, points, offset, temp.length);
            offset += temp.length;
        }
        return points;
    }
}
