/*
 * Geometry helpers for flat arrays of alternating x,y floats: a centroid, an angular distance
 * between two equal-length vectors, and an oriented bounding box found from the covariance of the
 * points. Both public bounding-box methods build a new flat array and pass it, with its centroid,
 * to computeOrientedBox. That method moves, rotates and measures the array in place, so neither
 * method hands it the caller's data. closeQuietly is a separate stream helper.
 */
package com.uc.addon.gesture.core;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;

public final class GeometryUtil {
    private static final float SQRT_2 = (float) Math.sqrt(2.0d);

    /**
     * numPoints counts floats, not pairs, so doubling each sum before dividing gives the mean per
     * point. For example, {0,0, 2,4} sums to (2,4) over length 4 and gives (1,2). An empty array
     * gives NaN for both values.
     */
    static float[] centroid(float[] points) {
        int numPoints = points.length;
        float sumX = 0.0f;
        float sumY = 0.0f;
        int i = 0;
        while (i < numPoints) {
            sumX += points[i];
            sumY += points[i + 1];
            i += 2;
        }
        return new float[]{(2.0f * sumX) / numPoints, (2.0f * sumY) / numPoints};
    }

    /**
     * Only v1's length is read, so v2 must be at least as long. The acos argument below reduces to
     * sign(dot)·sqrt(dot²+cross²), the cosine left after turning v2 by atan(cross/dot) toward v1.
     */
    static float angleBetween(float[] v1, float[] v2) {
        int cnt = v1.length;
        float dotSum = 0.0f;
        float crossSum = 0.0f;
        int i = 0;
        while (i < cnt) {
            dotSum += (v1[i] * v2[i]) + (v1[i + 1] * v2[i + 1]);
            crossSum += (v1[i] * v2[i + 1]) - (v1[i + 1] * v2[i]);
            i += 2;
        }
        // Dot products just past ±1, within 0.01, are pulled back to ±1, the edge of acos's
        // domain.
        if (dotSum > 1.0f && dotSum < 1.01) {
            dotSum = 1.0f;
        }
        if (dotSum < -1.0f && dotSum > -1.01) {
            dotSum = -1.0f;
        }
        // A zero dot product would divide by zero in cross/dot, so that case returns π/2 directly.
        if (dotSum != 0.0f) {
            return (float) Math.acos((dotSum * Math.cos(Math.atan(crossSum / dotSum))) + (crossSum * ((crossSum / dotSum) * Math.cos(Math.atan(crossSum / dotSum)))));
        }
        return 1.5707964f;
    }

    /**
     * Flattens the points into a new x,y array that computeOrientedBox may overwrite without
     * touching the caller's list.
     */
    public static RotatedBox getPointsBoundingBox(ArrayList<GesturePoint> pointers) {
        float[] gesture = new float[(pointers.size() * 2)];
        for (int i = 0; i < pointers.size(); i++) {
            GesturePoint p = pointers.get(i);
            gesture[i * 2] = p.x;
            gesture[(i * 2) + 1] = p.y;
        }
        return computeOrientedBox(gesture, centroid(gesture));
    }

    /**
     * Copies the input first because computeOrientedBox shifts and rotates its array in place.
     * scaleToFit relies on its points coming back unchanged.
     */
    public static RotatedBox getFloatsBoundingBox(float[] floats) {
        float[] noChanges = new float[floats.length];
        for (int i = 0; i < floats.length; i++) {
            noChanges[i] = floats[i];
        }
        return computeOrientedBox(noChanges, centroid(noChanges));
    }

    /**
     * Ignores null and discards any IOException from close.
     */
    static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    // Centers the points, aligns them with their principal axis and measures the extents.
    private static RotatedBox computeOrientedBox(float[] points, float[] centroid) {
        float angleRads;
        float minY = Float.MAX_VALUE;
        float minX = Float.MAX_VALUE;
        float maxX = Float.MIN_VALUE;
        float maxY = Float.MIN_VALUE;
        // The points are moved so the centroid sits at the origin, but the returned box still
        // reports the original centroid as its center.
        float trans0 = -centroid[0];
        float trans1 = -centroid[1];
        for (int i = 0; i < points.length; i += 2) {
            points[i] = points[i] + trans0;
            points[i + 1] = points[i + 1] + trans1;
        }
        // Builds the 2x2 covariance from the sums of x², xy and y², each divided by the pair count
        // (an integer division of the float count).
        float[][] covar = new float[2][2];
        covar[0][0] = 0.0f;
        covar[0][1] = 0.0f;
        covar[1][0] = 0.0f;
        covar[1][1] = 0.0f;
        for (int i = 0; i < points.length - 1; i += 2) {
            float x = points[i];
            float y = points[i + 1];
            covar[0][0] = covar[0][0] + (x * x);
            covar[0][1] = covar[0][1] + (x * y);
            covar[1][0] = covar[0][1];
            covar[1][1] = covar[1][1] + (y * y);
        }
        covar[0][0] = covar[0][0] / (points.length / 2);
        covar[0][1] = covar[0][1] / (points.length / 2);
        covar[1][0] = covar[1][0] / (points.length / 2);
        covar[1][1] = covar[1][1] / (points.length / 2);
        float[] eVec = new float[2];
        // A zero off-diagonal term means the axes are already principal, so the x axis is chosen
        // and the angle becomes 0.
        if (covar[0][1] == 0.0f || covar[1][0] == 0.0f) {
            eVec[0] = 1.0f;
            eVec[1] = 0.0f;
        }
        // The eigenvalues of the covariance are the roots of λ² + Bλ + det = 0, with B = −trace;
        // eval1 takes the + root.
        float B = (-covar[0][0]) - covar[1][1];
        float eval1 = ((-B) / 2.0f) + ((float) Math.sqrt(Math.pow(B / 2.0f, 2.0d) - ((covar[0][0] * covar[1][1]) - (covar[0][1] * covar[1][0]))));
        float eval2 = ((-B) / 2.0f) - ((float) Math.sqrt(Math.pow(B / 2.0f, 2.0d) - ((covar[0][0] * covar[1][1]) - (covar[0][1] * covar[1][0]))));
        if (eVec[0] == 1.0f) {
            // A zero covariance has already given the x axis above; dividing by it would give NaN.
        } else if (eval1 != eval2) {
            // Keeps the larger eigenvalue, whose eigenvector (1, (λ − cxx)/cxy) is the main axis.
            // For example, (−1,−1) and (1,1) give cxx = cxy = cyy = 1, eigenvalues 2 and 0, eVec
            // (1,1) and an angle of 45 degrees.
            if (eval1 > eval2) {
                eval2 = eval1;
            }
            eVec[0] = 1.0f;
            eVec[1] = (eval2 - covar[0][0]) / covar[0][1];
        } else {
            // Equal eigenvalues leave no main axis, so the zero vector marks the case: the points
            // stay unrotated and the angle is reported as −90 degrees.
            eVec[0] = 0.0f;
            eVec[1] = 0.0f;
        }
        if (eVec[0] == 0.0f && eVec[1] == 0.0f) {
            angleRads = -1.5707964f;
        } else {
            angleRads = (float) Math.atan2(eVec[1], eVec[0]);
            // Turns the points by −angle so the main axis lies along x. The extents below then
            // give the width along that axis and the height across it.
            float cm = (float) Math.cos(-angleRads);
            float sm = (float) Math.sin(-angleRads);
            for (int i = 0; i < points.length - 1; i += 2) {
                float newX = (points[i] * cm) - (points[i + 1] * sm);
                float newY = (points[i] * sm) + (points[i + 1] * cm);
                points[i] = newX;
                points[i + 1] = newY;
            }
        }
        for (int i = 0; i < points.length - 1; i += 2) {
            minX = points[i] < minX ? points[i] : minX;
            maxX = points[i] > maxX ? points[i] : maxX;
            minY = points[i + 1] < minY ? points[i + 1] : minY;
            maxY = points[i + 1] > maxY ? points[i + 1] : maxY;
        }
        return new RotatedBox((float) ((angleRads * 180.0f) / Math.PI), centroid[0], centroid[1], maxX - minX, maxY - minY);
    }
}
