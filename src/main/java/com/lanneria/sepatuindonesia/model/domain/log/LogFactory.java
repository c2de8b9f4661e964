/*
 * Builds LogEntry bodies for "LogCommand". Errors keep their exception, so LogCommand logs them at
 * error level, and debug entries pass null, so it logs them at debug level.
 */
package com.lanneria.sepatuindonesia.model.domain.log;

/**
 * Makes the bodies of "LogCommand" notifications.
 */
public class LogFactory {

	public static LogEntry newLogError(String source, String message, Exception e) {
		return new LogEntry(source, message, e);
	}

	public static LogEntry newLogDebug(String source, String message) {
		return new LogEntry(source, message, null);
	}
}
