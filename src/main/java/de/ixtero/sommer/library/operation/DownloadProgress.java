package de.ixtero.sommer.library.operation;

/**
 * Provides access to total, downloaded, validated and extracted bytes.
 */
public class DownloadProgress {

    /**
     * All counts are cumulative byte totals; validated and extracted are changed only through
     * override.
     */
    private long _totalBytes = 0;
    private long _bytesDownloaded = 0;
    private long _bytesValidated = 0;
    private long _bytesExtracted = 0;

    public DownloadProgress(long totalBytes) {
        _totalBytes = totalBytes;
    }

    /**
     * Set number of bytes downloaded.
     *
     * @param cumulativeBytesDownloaded cumulative number of downloaded bytes
     */
    protected void setBytesDownloaded(long cumulativeBytesDownloaded) {
        _bytesDownloaded = cumulativeBytesDownloaded;
    }

    /**
     * Accessor for number of total bytes.
     */
    public long getTotalBytes() { return _totalBytes; }

    /**
     * Accessor for number of downloaded bytes.
     */
    public long getBytesDownloaded() {
        return _bytesDownloaded;
    }

    /**
     * Getter for bytesValidated
     */
    public long getBytesValidated() {
        return _bytesValidated;
    }

    /**
     * Accessor for number of extracted bytes.
     */
    public long getBytesExtracted() {
        return _bytesExtracted;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;

        // Folds each long into an int the same way Long.hashCode does, in keeping with equals over
        // the same four fields.
        result = prime * result + (int) (_bytesDownloaded ^ (_bytesDownloaded >>> 32));
        result = prime * result + (int) (_bytesExtracted ^ (_bytesExtracted >>> 32));
        result = prime * result + (int) (_bytesValidated ^ (_bytesValidated >>> 32));
        result = prime * result + (int) (_totalBytes ^ (_totalBytes >>> 32));

        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires an exact class match, so a subclass never equals a plain DownloadProgress.
        if (getClass() != obj.getClass()) {
            return false;
        }
        DownloadProgress other = (DownloadProgress) obj;
        if (_bytesDownloaded != other._bytesDownloaded) {
            return false;
        }
        if (_bytesExtracted != other._bytesExtracted) {
            return false;
        }

        if (_bytesValidated != other._bytesValidated) {
            return false;
        }
        if (_totalBytes != other._totalBytes) {
            return false;
        }
        return true;
    }

    /**
     * Writes the given values into the target; null entries fall back to this object's fields.
     *
     * @param target target object
     * @param totalBytes
     * @param bytesDownloaded
     * @param bytesExtracted
     * @param bytesValidated
     */
    protected void override(DownloadProgress target,
                            Long totalBytes, Long bytesDownloaded,
                            Long bytesExtracted, Long bytesValidated) {
        // Writes into the target, not into this object; when target and source are the same, null
        // arguments leave those fields unchanged.
        target._totalBytes = (totalBytes == null ? _totalBytes : totalBytes);
        target._bytesDownloaded = (bytesDownloaded == null ? _bytesDownloaded : bytesDownloaded);
        // The argument order is extracted then validated, but the fields are set validated then
        // extracted; callers must keep the two apart.
        target._bytesValidated = (bytesValidated == null ? _bytesValidated : bytesValidated);
        target._bytesExtracted = (bytesExtracted == null ? _bytesExtracted : bytesExtracted);
    }
}
