package cat.gencat.std.ws.STD;

/**
 * Parametre d'una plantilla del servei STD: un text o una imatge amb la seva clau.
 */
public class Parametre implements java.io.Serializable {

	private java.lang.String text;

	private byte[] imatge;

	private java.lang.String clau;

	/**
	 * Text parameters leave imatge null and image parameters leave text null, as ParametresTest
	 * checks.
	 */
	public Parametre(java.lang.String text, byte[] imatge, java.lang.String clau) {
		this.text = text;
		this.imatge = imatge;
		this.clau = clau;
	}

	public java.lang.String getText() {
		return text;
	}

	public byte[] getImatge() {
		return imatge;
	}

	public java.lang.String getClau() {
		return clau;
	}
}
