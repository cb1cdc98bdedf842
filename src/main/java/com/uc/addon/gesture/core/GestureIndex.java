/*
 * Keeps gestures grouped by name, plus a recognition library with one template for each stored
 * gesture, and reads and writes the groups to a stream. addGesture and removeGesture update the
 * map and the library together and set the changed flag. save clears the flag after a successful
 * flush. load replaces both the map and the library, and clears the flag only once the stream has
 * ended.
 */
package com.uc.addon.gesture.core;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 手势索引：名字到手势列表的映射，以及由这些手势生成的模板库
 * <p>
 * File format: until the end of the stream, a name (UTF), its gesture count, then each gesture as
 * Gesture.write writes it. An empty stream is an empty index.
 */
final class GestureIndex {
    private final HashMap<String, ArrayList<Gesture>> entries = new HashMap<String, ArrayList<Gesture>>();
    /**
     * load replaces this library, so a library obtained from getLibrary before a load does not
     * reflect the index afterwards.
     */
    private GestureLibrary library = new GestureLibrary();
    /**
     * Each successful add or remove sets this flag; only a save or a load that completes clears
     * it.
     */
    private boolean changed;

    GestureLibrary getLibrary() {
        return library;
    }

    Set<String> keySet() {
        return entries.keySet();
    }

    ArrayList<GestureMatch> recognize(final Gesture gesture) {
        return library.recognize(gesture);
    }

    /**
     * Adding the same gesture twice stores it twice in the list and passes it to addTemplate
     * twice.
     */
    void addGesture(final String name, final Gesture gesture) {
        ArrayList<Gesture> gestures = entries.get(name);
        if (gestures == null) {
            gestures = new ArrayList<Gesture>();
            entries.put(name, gestures);
        }
        gestures.add(gesture);
        library.addTemplate(GestureTemplate.createTemplate(gesture, name));
        changed = true;
    }

    void removeGesture(final String name, final Gesture gesture) {
        final ArrayList<Gesture> gestures = entries.get(name);
        // remove matches by equals and drops only the first match. An unknown name or gesture
        // leaves the index and the flag untouched. A list that becomes empty is removed, so keySet
        // lists only names that have gestures and getGestures returns null for the rest.
        if (gestures != null && gestures.remove(gesture)) {
            if (gestures.isEmpty()) {
                entries.remove(name);
            }
            // The template is removed by name and gesture id, not by the gesture object.
            library.removeTemplate(name, gesture.getId());
            changed = true;
        }
    }

    /** Null when there are no gestures under the name. */
    ArrayList<Gesture> getGestures(final String name) {
        return entries.get(name);
    }

    boolean hasChanged() {
        return changed;
    }

    void save(final OutputStream stream) throws IOException {
        final DataOutputStream out = new DataOutputStream(new BufferedOutputStream(stream));
        try {
            // Entries come out in HashMap order, so the order of names in the file is not fixed. A
            // name with an empty list is never written, because removeGesture drops such names.
            for (final Map.Entry<String, ArrayList<Gesture>> entry : entries.entrySet()) {
                out.writeUTF(entry.getKey());
                out.writeInt(entry.getValue().size());
                for (final Gesture gesture : entry.getValue()) {
                    gesture.write(out);
                }
            }
            out.flush();
            // Reached only after the flush succeeds; on an IOException the flag stays set.
            changed = false;
        } finally {
            GeometryUtil.closeQuietly(out);
        }
    }

    void load(final InputStream stream) throws IOException {
        final PushbackInputStream in = new PushbackInputStream(new BufferedInputStream(stream));
        final DataInputStream data = new DataInputStream(in);
        try {
            // The old contents are dropped before reading, so a stream that fails partway leaves
            // only the entries read so far, and addGesture leaves changed set to true.
            entries.clear();
            library = new GestureLibrary();
            int next;
            // One byte is read and pushed back to tell end of stream apart from another entry. At
            // end of stream read returns -1 and the loop stops, so an empty stream gives an empty
            // index.
            while ((next = in.read()) >= 0) {
                in.unread(next);
                final String name = data.readUTF();
                final int count = data.readInt();
                for (int i = 0; i < count; i++) {
                    // Goes through addGesture so each gesture read also gets its template in the
                    // new library.
                    addGesture(name, Gesture.read(data));
                }
            }
            changed = false;
        } finally {
            GeometryUtil.closeQuietly(data);
        }
    }
}
