/*
 * Builds client event reports and writes each one to the log as a warning. createLogBuilder hands
 * out a builder whose setters return the builder itself, so the calls chain. send formats whatever
 * values were set into one log line.
 */
package de.ixtero.sommer.logging;

import de.ixtero.sommer.debug.log.DpsLog;
import de.ixtero.sommer.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reports client events such as an article that cannot be loaded. The events go to the log; the
 * publisher's logging server is not part of this project.
 */
@Singleton
public class LoggingService {
    public enum ClientEvent {
        VIEWER_ARTICLE_ERROR
    }

    public enum ClientEventErrorType {
        MISSING_DATA, XML_PARSE
    }

    public enum ClientEventUnderlyingReason {
        CANNOT_LOAD_ARTICLE
    }

    /**
     * The constructor has no dependencies; it is annotated only so the injector can provide the
     * singleton.
     */
    @Inject
    public LoggingService() {
    }

    /**
     * Each call returns a new builder, so two reports never share values.
     */
    public LogBuilder createLogBuilder() {
        return new LogBuilder();
    }

    /**
     * Collects one event's values until it is sent.
     */
    public static class LogBuilder {
        /**
         * Every field starts as null and stays null unless its setter is called.
         */
        private String _issueId;
        private String _articleId;
        private ClientEvent _clientEvent;
        private ClientEventErrorType _clientEventErrorType;
        private ClientEventUnderlyingReason _clientEventUnderlyingReason;

        public LogBuilder setIssueId(String issueId) {
            _issueId = issueId;
            return this;
        }

        public LogBuilder setArticleId(String articleId) {
            _articleId = articleId;
            return this;
        }

        public LogBuilder setClientEvent(ClientEvent clientEvent) {
            _clientEvent = clientEvent;
            return this;
        }

        public LogBuilder setClientEventErrorType(ClientEventErrorType clientEventErrorType) {
            _clientEventErrorType = clientEventErrorType;
            return this;
        }

        public LogBuilder setClientEventUnderlyingReason(ClientEventUnderlyingReason clientEventUnderlyingReason) {
            _clientEventUnderlyingReason = clientEventUnderlyingReason;
            return this;
        }

        /**
         * Unset values print as null. An example line is VIEWER_ARTICLE_ERROR XML_PARSE
         * (CANNOT_LOAD_ARTICLE) issue=i1 article=a2. Calling send again writes the same line
         * again.
         */
        public void send() {
            DpsLog.w(DpsLogCategory.LOGGING, "%s %s (%s) issue=%s article=%s", _clientEvent, _clientEventErrorType,
                    _clientEventUnderlyingReason, _issueId, _articleId);
        }
    }
}
