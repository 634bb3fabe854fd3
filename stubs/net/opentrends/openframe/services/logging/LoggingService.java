/*
 * Stand-in for openFrame's logging service, which Maven Central does not serve: only what this
 * library calls, handing on to commons-logging.
 */
package net.opentrends.openframe.services.logging;

import org.apache.commons.logging.LogFactory;

public class LoggingService {

	public Log getLog(Class clazz) {
		return new Log(LogFactory.getLog(clazz));
	}
}
