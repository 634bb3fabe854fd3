package cat.gencat.std.ws.STD;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.xml.rpc.holders.StringHolder;

/**
 * Interfaz de conexión con el servicio de conversión de documentos
 *
 *
 */
public interface STDPortType extends Remote {


	/**
	 * Converteix un document aplicant-hi una plantilla amb els paràmetres indicats,
	 * i opcionalment el segella i en genera el CSV.
	 *
	 * @param idAplicacio 							usuari que fa la crida
	 * @param docxml 								document a tramitar
	 * @param format 								format de sortida del document
	 * @param plantilla 							Plantilla a aplicar sobre el document
	 * @param percentatgeEscalat 					Percentatge d'escalat del document
	 * @param posicioEscalat 						Posició de l'escalat
	 * @param arrayParams 							Guarda els parametres de la plantilla
	 * @param segellarDoc 							indica si es segella el document o no
	 * @param idGenerarCSV 							indica si cal generar el CSV,true:es genera el CSV
	 * @param codiError 							C&oacute;digo de Error (0 = OK)
	 * @param contentIdFitxerSortidaAttachment 		id del contingut del fitxer resultat
	 * @param csv 									CSV en el cas de que s'hagi generat
	 *
	 * @throws RemoteException
	 */
	public void convertirComposar(java.lang.String idAplicacio,
								  byte[] docxml,
								  java.lang.String format,
								  java.lang.String plantilla,
								  java.lang.Float percentatgeEscalat,
								  PosicioEscalat posicioEscalat,
								  Parametre[] arrayParams,
								  boolean segellarDoc,
							  	  boolean idGenerarCSV,
							  	  javax.xml.rpc.holders.StringHolder codiError,
							  	  javax.xml.rpc.holders.StringHolder contentIdFitxerSortidaAttachment,
							  	  javax.xml.rpc.holders.StringHolder csv) throws RemoteException;

	/**
	 * Aplica únicament una conversió de format d'un document electrònic
	 *
	 * @param arg 									usuari que fa la crida
	 * @param inDoc 								document a tramitar
	 * @param format 								format de sortida del document
	 * @param segellarDoc 							indica si es segella el document o no
	 * @param codiError 							Guarda el codi d'error
	 * @param contentIdFitxerSortidaAttachment 		Guarda el id del contingut del fitxer resultat
	 *
	 * @throws RemoteException the remote exception
	 */
	public void convertir(
			java.lang.String arg,
			byte[] inDoc,
			java.lang.String format,
			boolean segellarDoc,
			javax.xml.rpc.holders.StringHolder codiError,
			javax.xml.rpc.holders.StringHolder contentIdFitxerSortidaAttachment) throws RemoteException;
}
