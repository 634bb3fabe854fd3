/*
 * Stand-in for openFrame's log, which Maven Central does not serve: only what this library calls,
 * handing on to commons-logging.
 */
package net.opentrends.openframe.services.logging;

public class Log {

	private final org.apache.commons.logging.Log log;

	public Log(org.apache.commons.logging.Log log) {
		this.log = log;
	}

	public void debug(Object message) {
		log.debug(message);
	}

	public void error(Object message) {
		log.error(message);
	}
}
