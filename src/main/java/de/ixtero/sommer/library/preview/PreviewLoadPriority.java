package de.ixtero.sommer.library.preview;

/**
 * The order in which previews are asked for: by the reason, then first asked first.
 */
public class PreviewLoadPriority {
    public enum LoadReason {
        IN_VIEW
    }

    public final LoadReason reason;
    /**
     * The sequence counts up from 0 for each generator. Two generators for one reason can hand out
     * the same number.
     */
    public final long sequence;

    PreviewLoadPriority(LoadReason reason, long sequence) {
        this.reason = reason;
        this.sequence = sequence;
    }

    @Override
    public String toString() {
        // For example, "IN_VIEW#3".
        return reason + "#" + sequence;
    }

    /**
     * Hands out the priorities for one reason in the order they are asked for.
     */
    public static class PreviewLoadPriorityGenerator {
        private final LoadReason _reason;
        private long _next = 0;

        public PreviewLoadPriorityGenerator(LoadReason reason) {
            _reason = reason;
        }

        /**
         * This is synchronized so that two threads never get the same sequence and no number is
         * skipped.
         */
        public synchronized PreviewLoadPriority next() {
            return new PreviewLoadPriority(_reason, _next++);
        }
    }
}
