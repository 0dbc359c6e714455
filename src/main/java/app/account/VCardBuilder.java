/*
 * Parses and rebuilds a vCard as a version plus an ordered list of raw "NAME:value" lines. The
 * constructor reads the text through LineReader, skips BEGIN, takes VERSION and keeps every other
 * line until END. toString returns the original text until a change marks the builder dirty, then
 * rebuilds the card once and caches the result. Line breaks inside values are written as the
 * quoted-printable soft break "=0D=0A=" and turned back into "\n" when read.
 */
package app.account;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class VCardBuilder {
    /**
     * Text that toString returns while not dirty; it starts as the constructor input, which may be
     * null.
     */
    String cachedCard;
    boolean dirty = false;
    List<String> properties;
    String version;

    /**
     * Splits on "\n" or "\r\n", so CRLF cards read as LF ones.
     */
    private class LineReader {
        String[] lines;
        /**
         * Index of the next unread line; nextLine can advance it by several lines when it joins
         * continuations.
         */
        int position;

        public LineReader(String text) {
            this.lines = text.split("\r?\n");
            this.position = 0;
        }

        boolean hasNextLine() {
            return this.position < this.lines.length;
        }

        String nextLine() {
            int nextPosition = this.position;
            String[] lineArray = this.lines;
            if (nextPosition >= lineArray.length) {
                return null;
            }
            this.position = nextPosition + 1;
            String result = lineArray[nextPosition];
            // Join folded lines (leading space) and quoted-printable soft line breaks
            while (hasNextLine()) {
                // A continuation line is appended without its single leading space.
                if (this.lines[this.position].startsWith(" ")) {
                    int i = this.position;
                    this.position = i + 1;
                    result = result + this.lines[i].substring(1);
                } else if (!result.endsWith("=0D=0A=")) {
                    break;
                } else {
                    result = result + this.lines[this.position];
                    this.position++;
                }
            }
            return result.replace("=0D=0A=", "\n");
        }
    }

    public VCardBuilder() {
        // With no text, the card has version 2.1, no properties, and a null cached text.
        this(null);
    }

    public VCardBuilder(String vCardText) {
        // Default used when the text has no VERSION line.
        this.version = "2.1";
        this.properties = new LinkedList();
        this.cachedCard = vCardText;
        // Empty or null input skips parsing; toString returns that input unchanged until a
        // property change.
        if (TextUtils.isEmpty(vCardText)) {
            return;
        }
        LineReader lineReader = new LineReader(vCardText);
        while (lineReader.hasNextLine()) {
            String line = lineReader.nextLine();
            if (!line.equals("BEGIN:VCARD")) {
                if (line.startsWith("VERSION")) {
                    // substring(8) drops the eight characters of "VERSION:", so "VERSION:3.0"
                    // gives "3.0".
                    this.version = line.substring(8);
                } else {
                    if (line.equals("END:VCARD")) {
                        // Lines after END:VCARD are never read.
                        return;
                    }
                    this.properties.add(line);
                }
            }
        }
    }

    public void addProperty(String property, String value) {
        // Locale.US keeps the formatting the same whatever the device locale.
        this.properties.add(String.format(Locale.US, "%s:%s", property, value));
        markDirty();
    }

    public int getPropertyCount() {
        return this.properties.size();
    }

    public void removeProperty(String property) {
        Iterator<String> iterator = this.properties.iterator();
        while (iterator.hasNext()) {
            String existingProperty = iterator.next();
            // A case-insensitive prefix match, so "tel" removes "TEL;CELL:123" along with any
            // other property starting with those letters.
            if (existingProperty.toUpperCase(Locale.US).startsWith(property.toUpperCase(Locale.US))) {
                iterator.remove();
            }
        }
        // The builder is marked dirty even when nothing matched, so the next toString rebuilds the
        // card.
        markDirty();
    }

    void markDirty() {
        this.dirty = true;
    }

    @Override
    public String toString() {
        // Rebuilds only after a change; otherwise the cached text, possibly the untouched input,
        // is returned as is.
        if (this.dirty) {
            StringBuilder result = new StringBuilder();
            Iterator<String> iterator = this.properties.iterator();
            result.append("BEGIN:VCARD");
            result.append("\n");
            result.append("VERSION");
            result.append(":");
            result.append(this.version);
            result.append("\n");
            while (iterator.hasNext()) {
                String next = iterator.next();
                // Each embedded "\n" becomes a soft break plus a real newline, so "NOTE:a\nb" is
                // written as "NOTE:a=0D=0A=" and "b" on the next line, which LineReader joins
                // back.
                result.append(next.replace("\n", "=0D=0A=\n"));
                result.append("\n");
            }
            result.append("END:VCARD");
            this.cachedCard = result.toString();
            this.dirty = false;
        }
        return this.cachedCard;
    }
}
