package com.lanneria.sepatuindonesia.model.domain.log;

/**
 * One log line: an error carries its exception, a debug entry has none.
 */
public class LogEntry {

	private final String source;
	private final String message;
	private final Exception exception;

	/**
	 * A null exception makes LogCommand write the entry at debug level instead of error.
	 */
	public LogEntry(String source, String message, Exception exception) {
		this.source = source;
		this.message = message;
		this.exception = exception;
	}

	public String getSource() {
		return source;
	}

	public String getMessage() {
		return message;
	}

	public Exception getException() {
		return exception;
	}
}
