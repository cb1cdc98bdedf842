/*
 * Keeps gesture templates in insertion order and scores a live gesture against each one. recognize
 * turns the gesture into one normalized sample. For each template it takes the smallest angular
 * distance over the stored samples whose start direction is close enough. It returns one match per
 * template, ordered by GestureComparator. After enableStrictCount, templates whose stroke count
 * differs from the gesture's score 0 without being compared.
 */
package com.uc.addon.gesture.core;

import android.text.TextUtils;

import com.uc.addon.gesture.listscroll.GestureComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class GestureLibrary {
    private ArrayList<GestureTemplate> templates = new ArrayList<>();
    /**
     * Once set by enableStrictCount, it is never cleared.
     */
    private boolean strictCount = false;

    public GestureLibrary() {
    }

    /**
     * Ignores null templates and templates whose sample list is null; duplicates are kept.
     */
    final void addTemplate(GestureTemplate template) {
        if (template != null && template.samples != null && template.samples.size() >= 0) {
            this.templates.add(template);
        }
    }

    /**
     * Removes only the first template whose id matches and whose name is empty or equal to name.
     * When none matches, index ends at the list size and nothing is removed.
     */
    public final void removeTemplate(String name, long id) {
        int index = 0;
        while (true) {
            if (index < this.templates.size()) {
                GestureTemplate item = this.templates.get(index);
                if (item != null && item.id == id && (TextUtils.isEmpty(item.name) || item.name.equals(name))) {
                    break;
                }
                index++;
            } else {
                break;
            }
        }
        if (index >= 0 && index < this.templates.size()) {
            this.templates.remove(index);
        }
    }

    public final ArrayList<GestureMatch> recognize(Gesture gesture) {
        if (gesture == null || gesture.getStrokes() == null) {
            return new ArrayList<>();
        }
        int strokeCount = gesture.getStrokeCount();
        if (strokeCount <= 0) {
            return new ArrayList<>();
        }
        GestureFeature sample = GestureTemplate.buildSample(gesture);
        if (sample == null) {
            return new ArrayList<>();
        }
        ArrayList<GestureMatch> results = new ArrayList<>(this.templates.size());
        for (int i = 0; i < this.templates.size(); i++) {
            GestureTemplate template = this.templates.get(i);
            GestureMatch match = new GestureMatch(template.name, template.id);
            if (!this.strictCount || strokeCount == template.strokeCount) {
                float lowestError = Float.MAX_VALUE;
                Iterator<GestureFeature> it = template.samples.iterator();
                while (it.hasNext()) {
                    GestureFeature stored = it.next();
                    // Both direction vectors have unit length, so their dot product is the cosine
                    // of the angle between the start directions.
                    float normalizedDistance = (float) ((((double) sample.direction[0]) * stored.direction[0]) + (sample.direction[1] * stored.direction[1]));
                    if (normalizedDistance > 1.0f && normalizedDistance < 1.01) {
                        normalizedDistance = 1.0f;
                    }
                    if (normalizedDistance < -1.0f && normalizedDistance > -1.01) {
                        normalizedDistance = -1.0f;
                    }
                    float distance = (float) Math.acos(normalizedDistance);
                    // A stored sample is compared only when its start direction is within 1.0467
                    // radians of the live one. A NaN angle, as from a zero-length direction, skips
                    // the sample.
                    if (!Float.isNaN(distance) && Math.abs(distance) < 1.0467f) {
                        float error = GeometryUtil.angleBetween(sample.points, stored.points);
                        lowestError = error < lowestError ? error : lowestError;
                    }
                }
                // The score is 1 minus the smallest angle, floored at 0: an error of 0.2 scores
                // 0.8. A template with no comparable sample keeps Float.MAX_VALUE and scores 0.
                match.score = 1.0f - lowestError;
                if (match.score < 0.0d) {
                    match.score = 0.0d;
                }
                results.add(match);
            } else {
                results.add(match);
            }
        }
        Collections.sort(results, new GestureComparator());
        return results;
    }

    public final void enableStrictCount() {
        this.strictCount = true;
    }
}
