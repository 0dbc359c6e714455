package com.alviRel.haystack.data;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Keeps each property as a raw "NAME:value" line and rebuilds the text only after a change.
 */
public class VCard {

    // version 2.1 will be used as the default
    String version = "2.1";

    // the raw version of the vcard
    String rawText;

    // if something was changed, the dirty flag is set and the rawText must be updated
    boolean dirty;

    List<String> properties = new LinkedList<>();

    /**
     * rawText is null, so toString returns null until a property is added or removed.
     */
    public VCard() {
        this(null);
    }

    public void addProperty(String name, String value) {
        // No escaping here; embedded newlines are encoded only when toString runs.
        properties.add(String.format(Locale.US, "%s:%s", name, value));
        markDirty();
    }

    public void removeProperties(String prefix) {

        Iterator<String> iterator = properties.iterator();
        while (iterator.hasNext()) {
            String line = iterator.next();
            // Case-insensitive prefix match, so "TEL" also removes any line starting with "TELEX".
            // Marks the card dirty even when nothing matched.
            if (line.toUpperCase(Locale.US).startsWith(prefix.toUpperCase(Locale.US))) {
                iterator.remove();
            }
        }
        markDirty();
    }

    public String toString() {
        if (dirty) {
            Iterator<String> iterator = properties.iterator();
            StringBuilder out = new StringBuilder();
            out.append("BEGIN:VCARD").append("\n");
            out.append("VERSION").append(":").append(version).append("\n");
            while (iterator.hasNext()) {
                String value = iterator.next();
                // Each embedded newline is written as =0D=0A= plus a line break, the form
                // LineReader joins back.
                value = value.replace("\n", "=0D=0A=\n");
                out.append(value).append("\n");
            }
            out.append("END:VCARD");
            rawText = out.toString();
            dirty = false;
        }
        return rawText;
    }

    /**
     * Parsing leaves dirty false, so toString returns the input text unchanged until the card is
     * modified. Unrecognised lines, including any before BEGIN, are kept as properties. Parsing
     * stops at END:VCARD.
     */
    public VCard(String contactStr) {
        rawText = contactStr;
        if (TextUtils.isEmpty(contactStr)) {
            return;
        }
        LineReader reader = new LineReader(contactStr);
        while(reader.hasNextLine()) {
            String line = reader.readLine();
            if (line.equals("BEGIN:VCARD")) {
                // marks the beginning of the card
            } else if (line.startsWith("VERSION")) {
                // Skips the eight characters of "VERSION:", e.g. "VERSION:3.0" gives "3.0". A
                // shorter VERSION line throws.
                version = line.substring(8);
            } else if (line.equals("END:VCARD")) {
                //marks the end of the card
                break;
            } else {
                properties.add(line);
            }
        }
    }

    public int getPropertyCount() {
        return properties.size();
    }

    void markDirty() {
        dirty = true;
    }

    private class LineReader {

        public LineReader(String rawData) {
            // Splits on \n or \r\n, so lines from CRLF input keep no trailing \r.
            lines = rawData.split("\r?\n");
            position = 0;
        }

        String readLine() {
            if (position >= lines.length) {
                return null;
            }
            String line = lines[position++];
            // Lines that start with a space, and lines that follow =0D=0A=, are merged before
            // returning.
            while (hasNextLine()) {
                if (line.endsWith("=0D=0A=")) {
                    //append the line that follows an escaped newline
                    line += lines[position++];
                } else if (lines[position].startsWith(" ")) {
                    //remove the first space
                    line += lines[position++].substring(1);
                } else {
                    break;
                }
            }
            //turn the escaped newlines into real ones
            return line.replace("=0D=0A=", "\n");
        }

        boolean hasNextLine() {
            return position < lines.length;
        }


        String[] lines;
        int position;
    }

}
