package cat.gencat.justicia.common.util;

/**
 * Error de negoci: porta la clau del missatge, el codi, el missatge i els seus arguments.
 */
public class JusticiaBusinessException extends Exception {

	private final String key;

	private final String code;

	private final Object[] args;

	/**
	 * args is stored as given, so later changes to the array show through getArgs.
	 */
	public JusticiaBusinessException(String key, String code, String message, Object[] args) {
		super(message);
		this.key = key;
		this.code = code;
		this.args = args;
	}

	public String getKey() {
		return key;
	}

	public String getCode() {
		return code;
	}

	public Object[] getArgs() {
		return args;
	}
}
