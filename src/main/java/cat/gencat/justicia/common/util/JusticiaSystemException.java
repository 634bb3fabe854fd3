package cat.gencat.justicia.common.util;

/**
 * Error de sistema: un servei que no es pot cridar o que falla; porta la causa.
 */
public class JusticiaSystemException extends RuntimeException {

	/**
	 * Unchecked, so callers need not declare it; the message is taken from the cause.
	 */
	public JusticiaSystemException(Throwable cause) {
		super(cause);
	}
}
