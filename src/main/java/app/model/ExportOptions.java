/*
 * Bundles the export settings: a format that carries its file extension, a header flag and a time
 * window.
 */
package app.model;

public class ExportOptions {
    public final ExportFormat format;
    /**
     * This flag is independent of the window's own includeHeader; the two are set separately.
     */
    public final boolean includeHeader;
    public final ExportWindow range;

    public enum ExportFormat {
        CSV("csv");
        
        public final String extension;

        ExportFormat(String extension) {
            this.extension = extension;
        }
    }

    public static class ExportWindow {
        public final boolean includeHeader;
        public final long startMs;
        public final long endMs;

        /**
         * Start and end are in milliseconds, and no check is made that start comes before end.
         */
        public ExportWindow(long startMs, long endMs, boolean includeHeader) {
            this.includeHeader = includeHeader;
            this.startMs = startMs;
            this.endMs = endMs;
        }
    }

    public ExportOptions(ExportFormat exportFormat, boolean includeHeader, ExportWindow exportWindow) {
        this.format = exportFormat;
        this.includeHeader = includeHeader;
        this.range = exportWindow;
    }
}
