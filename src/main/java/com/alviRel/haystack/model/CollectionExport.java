/*
 * Describes an export request: its format, whether headers are included, and a start/end range.
 * All fields are public and final, so a request is fixed once built.
 */
package com.alviRel.haystack.model;

/**
 * Collection export information
 */
public class CollectionExport {
  public CollectionExport(ExportType exportType, boolean includeHeaders, Range range) {
    this.exportType = exportType;
    this.includeHeaders = includeHeaders;
    this.range = range;
  }

  public enum ExportType {
    /**
     * CSV is the only format, and its extension holds the file suffix without a leading dot.
     */
    CSV("csv");

    public final String extension;

    ExportType(String extension) {
      this.extension = extension;
    }
  }

  public static class Range {
    public final long start;
    public final long end;
    public final boolean inclusive;

    /**
     * There is no check that start is at most end. The inclusive flag is stored unchanged for the
     * consumer to interpret.
     */
    public Range(long start, long end, boolean inclusive) {
      this.inclusive = inclusive;
      this.start = start;
      this.end = end;
    }
  }

  public final ExportType exportType;
  public final boolean includeHeaders;
  public final Range range;
}
