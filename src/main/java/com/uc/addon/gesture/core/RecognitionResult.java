/*
 * Formats the best match's name and score, then one line for each entry in matches, as display
 * text.
 */
package com.uc.addon.gesture.core;

import java.util.ArrayList;
import java.util.Iterator;

public final class RecognitionResult {
    public ArrayList<GestureMatch> matches;
    public String name;
    public double score;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Scores are truncated to whole percentages, so 0.876 prints as 87%. A null matches list
        // prints only the header.
        sb.append(String.format("最佳匹配=%s\n匹配度%d%%", this.name, (int) (this.score * 100.0d))).append("\n\n");
        sb.append("匹配信息表:\n");
        if (this.matches != null) {
            Iterator<GestureMatch> it = this.matches.iterator();
            while (it.hasNext()) {
                GestureMatch match = it.next();
                sb.append(String.format("%s : %d%%", match.name, (int) (match.score * 100.0d))).append("\n");
            }
        }
        return sb.toString();
    }
}
