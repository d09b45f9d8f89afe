/*
 * Logs a warning when code runs on neither the given owner thread nor the Swing event dispatch
 * thread, and always returns true, so it only reports and never stops the caller.
 */
package com.calnobex.commons.data.util;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EventDispatchThreadChecker {
	private static final Logger logger = LoggerFactory.getLogger(EventDispatchThreadChecker.class);
	private static final Set<String> loggedTraces = Collections.synchronizedSet(new HashSet<>());
	private static final String exceptionMessage = "Database used outside its owner thread";

	public static boolean checkIsEventDispatchThread(Thread thread) {
		if (!((thread == Thread.currentThread()) || SwingUtilities.isEventDispatchThread())) {
			String s = StringUtil.stackTraceToString(new Exception(exceptionMessage));
			// Set.add returns false for a trace already seen, so each distinct call path is logged
			// once.
			if(loggedTraces.add(s))
				logger.warn(s);
		}
		return true;
	}
}
