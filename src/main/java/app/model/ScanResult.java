/*
 * Holds the recognized text and a score for each side of a scanned item, plus two timestamps and
 * an optional id. Side-specific reads and writes select their field through ScanSide. Empty text
 * is normalized to null, the id can be set at most once, and the scores stay mutable while the
 * texts do not.
 */
package app.model;

public class ScanResult {
    long createdAt;
    String frontText;
    Long scanId;
    long timestampMs;
    int frontScore = 0;
    int backScore = 0;
    String backText = null;

    public enum ScanSide {
        FRONT,
        BACK
    }

    public ScanResult(Long scanId, long timestampMs, long createdAt, String frontText, String backText, int frontScore, int backScore) {
        this.scanId = scanId;
        this.createdAt = createdAt;
        this.timestampMs = timestampMs;
        // An empty string becomes null, so callers need to check only for null. The back text gets
        // the same treatment below.
        if (frontText == null || frontText.isEmpty()) {
            frontText = null;
        }
        this.frontText = frontText;
        this.backText = (backText == null || backText.isEmpty()) ? null : backText;
        this.frontScore = frontScore;
        this.backScore = backScore;
    }

    public String getBackText() {
        return this.backText;
    }

    public int getBackScore() {
        return this.backScore;
    }

    public long getCreatedAt() {
        return this.createdAt;
    }

    public String getFrontText() {
        return this.frontText;
    }

    public int getFrontScore() {
        return this.frontScore;
    }

    public Long getScanId() {
        return this.scanId;
    }

    public long getTimestamp() {
        return this.timestampMs;
    }

    public String getText(ScanSide scanSide) {
        switch (scanSide) {
            case FRONT:
                return this.frontText;
            case BACK:
                return this.backText;
            // Both constants are handled, so this branch cannot be reached for a non-null side. A
            // null side throws NullPointerException at the switch.
            default:
                throw new IllegalArgumentException("Invalid side");
        }
    }

    public int getScore(ScanSide scanSide) {
        switch (scanSide) {
            case FRONT:
                return this.frontScore;
            case BACK:
                return this.backScore;
            default:
                throw new IllegalArgumentException("Invalid side");
        }
    }

    /**
     * The id can be assigned only once, either in the constructor or here. For example, with a
     * null initial id, setScanId(5) succeeds and a later setScanId(6) throws.
     */
    public void setScanId(long scanId) {
        if (this.scanId != null) {
            throw new IllegalArgumentException("Scan cannot be set more than once");
        }
        this.scanId = Long.valueOf(scanId);
    }

    public void setScore(ScanSide scanSide, int score) {
        switch (scanSide) {
            case FRONT:
                this.frontScore = score;
                return;
            case BACK:
                this.backScore = score;
                return;
            default:
                throw new IllegalArgumentException("Invalid side");
        }
    }
}
