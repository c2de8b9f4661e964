/*
 * Takes the LogEntry body of a "LogCommand" notification and writes it to the Android log, using
 * its source as the tag.
 */
package com.lanneria.sepatuindonesia.controller;

import android.util.Log;

import com.lanneria.sepatuindonesia.model.domain.log.LogEntry;

import org.puremvc.java.multicore.interfaces.INotification;
import org.puremvc.java.multicore.patterns.command.SimpleCommand;

/**
 * Writes a log entry made by LogFactory to the Android log.
 */
public class LogCommand extends SimpleCommand {

	@Override
	public void execute(INotification notification) {
		LogEntry log = (LogEntry) notification.getBody();
		// LogFactory.newLogDebug leaves the exception null, so debug entries take the else branch
		// and are logged without a stack trace.
		if (log.getException() != null) {
			Log.e(log.getSource(), log.getMessage(), log.getException());
		} else {
			Log.d(log.getSource(), log.getMessage());
		}
	}
}
