/*
 * Records one action with its timestamp, duration and size, plus an optional record id. The
 * four-argument constructor leaves the id null, and no field changes after construction.
 */
package com.alviRel.haystack.model;

import app.model.ActionType;

public class Statistic {
    /**
     * Null when built with the four-argument constructor.
     */
    private Long recordId;
    private ActionType action;
    private long timestamp;
    private long duration;
    private long size;

    public Statistic(ActionType action, long timestamp, long duration, long size) {
        this(null, action, timestamp, duration, size);
    }

    public Statistic(Long recordId, ActionType action, long timestamp, long duration, long size) {
        this.recordId = recordId;
        this.action = action;
        this.timestamp = timestamp;
        this.duration = duration;
        this.size = size;
    }

    public ActionType getAction() {
        return action;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Long getRecordId() {
        return recordId;
    }

    public long getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }
}
