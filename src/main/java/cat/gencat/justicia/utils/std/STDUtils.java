/*
 * Wraps calls to the STD document conversion SOAP service for its two operations: plain format
 * conversion and template composition with an optional CSV code. Each call builds a fresh Axis
 * locator aimed at urlServeiSTD, invokes the port, and checks the returned error code through
 * tratarSTDError. It then reads the first SOAP attachment of the stub as the output bytes. The
 * logging service and service URL must be set before either call. When pathDesarDoc is set, every
 * fetched document is also written to that file.
 */
package cat.gencat.justicia.utils.std;

import cat.gencat.justicia.common.util.JusticiaBusinessException;
import cat.gencat.justicia.common.util.JusticiaSystemException;
import cat.gencat.std.ws.STD.Parametre;
import cat.gencat.std.ws.STD.PosicioEscalat;
import cat.gencat.std.ws.STD.STDPortType;
import cat.gencat.std.ws.STD.STDSOAPQSServiceLocator;

import java.io.DataInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;
import javax.xml.rpc.holders.StringHolder;
import javax.xml.soap.SOAPException;

import net.opentrends.openframe.services.logging.Log;
import net.opentrends.openframe.services.logging.LoggingService;

import org.apache.axis.attachments.AttachmentPart;
import org.apache.axis.client.Stub;

/**
 * Classe que proporciona metodes per a l'us dels diferents serveis
 * del sistema STD.
 *
 */
public class STDUtils {

	/**
	 * Must be injected before convertir or convertirComposar runs, since both calls and
	 * tratarSTDError fetch their log from it.
	 */
	private LoggingService loggingService;

	/**
	 * Base address of the service; the port's WSDD service name is appended to it with no
	 * separator to form the endpoint.
	 */
	private String urlServeiSTD;

	/**
	 * When non-null and non-empty, each document returned by the service is also written to this
	 * path, overwriting the previous one.
	 */
	private String pathDesarDoc;


	/**
	 *
	 * Classe utilitzada com a retorn.
	 *
	 *
	 */
	public static class RetCSV {

		/** Codi CSV 			 */
		public String codi;
		/** bytes document retornat 	 */
		public byte[] doc;
	}

	/**
	 * Si la propietat de sistema debugSTD està definida, els documents
	 * obtinguts es desen a c:/out.pdf
	 */
	public STDUtils (){

		// Only the presence of the debugSTD property matters; its value is ignored.
		if (System.getProperty("debugSTD") == null){
			pathDesarDoc = null;
		}else{
			pathDesarDoc = "c:/out.pdf";
		}
	}


	public LoggingService getLoggingService() {
		return loggingService;
	}

	public void setLoggingService(LoggingService loggingService) {
		this.loggingService = loggingService;
	}

	public String getUrlServeiSTD() {
		return urlServeiSTD;
	}

	public void setUrlServeiSTD(String urlServeiSTD) {
		this.urlServeiSTD = urlServeiSTD;
	}

	/**
	 * Path per desar els fitxers obtinguts del STD. Utilitzat per debug
	 * @return path on es desen els fitxers
	 */
	public String getPathDesarDoc() {
		return pathDesarDoc;
	}

	/**
	 * Overrides the constructor's choice; an empty string disables saving just as null does.
	 */
	public void setPathDesarDoc(String pathDesarDoc) {
		this.pathDesarDoc = pathDesarDoc;
	}




	/**
	 * Cridem al servei de conversió de l'STD.
	 *
	 * @param inDoc 				Fitxer base
	 * @param format 				Format fitxer final
	 *
	 * @param uid uid del usuari
	 *
	 * @return						bytes del document convertit
	 * @throws JusticiaSystemException
	 * @throws JusticiaBusinessException
	 */
	public byte[] convertir(byte[] inDoc, String format,String uid) throws JusticiaSystemException,JusticiaBusinessException {

		Log log = loggingService.getLog(this.getClass());

		StringHolder codiError = new StringHolder();
		StringHolder contentIdFitxerSortidaAttachment = new StringHolder();
		AttachmentPart part;
		byte[] result = null;
		Stub stb;
		STDPortType std;
		FileOutputStream fos;

		STDSOAPQSServiceLocator std_SOAPQSServiceLocator = new STDSOAPQSServiceLocator();
		// A new locator is built on every call, so a change to urlServeiSTD takes effect on the
		// next conversion.
		std_SOAPQSServiceLocator.setSTDSOAPQSPortEndpointAddress(this.urlServeiSTD+std_SOAPQSServiceLocator.getSTDSOAPQSPortWSDDServiceName());

		try{
			// The port is cast to the Axis Stub because the output document comes back as an
			// attachment on the stub, not as a return value of the port method.
			stb = (Stub)std_SOAPQSServiceLocator.getSTDSOAPQSPort();
			std = (STDPortType) stb;
			// false asks for no sealing; the output arrives as an attachment, and the contentId
			// holder is not read here.
			std.convertir(uid, inDoc, format, false, codiError, contentIdFitxerSortidaAttachment);
			// The error code is checked before any attachment is read, so any code other than "0"
			// throws JusticiaBusinessException, which is not caught below and reaches the caller
			// unchanged.
			tratarSTDError(codiError.value);
			Object[]  att=stb.getAttachments();
			// Only the first attachment is used; with none, the method returns null.
			if (att.length > 0){
			    part = (AttachmentPart)att[0];
			    int len = part.getSize();
				result = new byte[len];
				try (DataInputStream is = new DataInputStream(part.getDataHandler().getInputStream())) {
					// readFully throws EOFException, an IOException, if the stream holds fewer
					// than getSize() bytes; that is wrapped below as a system exception.
					is.readFully(result,0,len);
				}
				if ( pathDesarDoc != null && !"".equals(pathDesarDoc)){
					fos = new FileOutputStream(pathDesarDoc);
					fos.write(result);
					fos.close();
				}
			}
		}
		catch(RemoteException e){
			log.error("error en la crida a std, doc:"+inDoc+" f:"+format);
			throw new JusticiaSystemException(e);
		} catch (ServiceException e) {
			// Raised by getSTDSOAPQSPort, so the log records the full endpoint that was built.
			log.error("error en la crida a std, url:"+this.urlServeiSTD+std_SOAPQSServiceLocator.getSTDSOAPQSPortWSDDServiceName());
			throw new JusticiaSystemException(e);
		} catch (SOAPException e) {
			log.error("error en la crida a std, doc: "+inDoc+" f:"+format);
			throw new JusticiaSystemException(e);
		} catch (IOException e) {
			log.error("error en la crida a std, doc:"+inDoc+" f:"+format+" pathDesarCSV:"+this.pathDesarDoc);
			throw new JusticiaSystemException(e);
		}
		return result;
	}

	/**
	 * Converteix un document aplicant-hi una plantilla amb els parametres indicats,
	 * i opcionalment en genera el CSV.
	 *
	 * @param inDoc 				Fitxer base
	 * @param format 				Format fitxer final
	 * @param plantilla 			Plantilla d'obtenir el document
	 * @param arrayParams			Parametres a omplir en el document
	 * @param generaCSV				indica si cal generar el CSV
	 * @param uid uid del usuari
	 *
	 *
	 * @return						objecte {@link RetCSV}
	 *
	 * @throws JusticiaBusinessException
	 * @throws JusticiaSystemException
	 */

	public RetCSV convertirComposar(byte[] inDoc, String format,String plantilla,Parametre[] arrayParams,boolean generaCSV,String uid) throws JusticiaSystemException,JusticiaBusinessException {

		Log log = loggingService.getLog(this.getClass());
		byte[] csvfile = null;
		String csvcode = null;
		StringHolder codiError = new StringHolder();
		StringHolder contentIdFitxerSortidaAttachment = new StringHolder();
		StringHolder csv = new StringHolder();
		STDPortType std;
		FileOutputStream fos;
		AttachmentPart part;
		int len;

		STDSOAPQSServiceLocator std_SOAPQSServiceLocator = new STDSOAPQSServiceLocator();
		std_SOAPQSServiceLocator.setSTDSOAPQSPortEndpointAddress(this.urlServeiSTD+ std_SOAPQSServiceLocator.getSTDSOAPQSPortWSDDServiceName());

		// Paràmetres de posició
		PosicioEscalat posicioEscalat = null;

		// Altres paràmetres
		Float percentatgeEscalat = null;
		Stub stb;
		try{

			// Traça del accés a plantilla
			log.debug(">>>> Crida a plantilla STD "+ plantilla);
			log.debug("       plantilla :"+plantilla);
			log.debug("       format :"+format);
			log.debug("       generarCSV :"+generaCSV);
			log.debug("       params :");
			// arrayParams is iterated before the service call, so it must be non-null even when
			// the template needs no parameters.
			for (int i = 0; i < arrayParams.length; i++) {
				log.debug(arrayParams[i].getClau() +"-"+arrayParams[i].getText());
			}


			stb = (Stub)std_SOAPQSServiceLocator.getSTDSOAPQSPort();
			std = (STDPortType) stb;
			// true asks for sealing; the scale percentage and position are passed as null, and
			// generaCSV decides whether a CSV code is requested.
			std.convertirComposar(uid, inDoc, format, plantilla,  percentatgeEscalat, posicioEscalat, arrayParams, true, generaCSV, codiError, contentIdFitxerSortidaAttachment, csv);
			tratarSTDError(codiError.value);
			// Whatever the service leaves in the csv holder is returned as the code, whether or
			// not generaCSV was set.
			csvcode = csv.value;
			Object[]  att=stb.getAttachments();
			if (att.length > 0){
			    part = (AttachmentPart)att[0];
				len = part.getSize();
				csvfile = new byte[len];
				try (DataInputStream is = new DataInputStream(part.getDataHandler().getInputStream())) {
					is.readFully(csvfile,0,len);
				}
				if ( pathDesarDoc != null && !"".equals(pathDesarDoc)){
					fos = new FileOutputStream(pathDesarDoc);
					fos.write(csvfile);
					fos.close();
				}
			}
			// The returned doc is null when the service sent no attachment, while codi can still
			// hold the CSV code.
			RetCSV ret = new RetCSV();
			ret.codi = csvcode;
			ret.doc = csvfile;
			return ret;
		}
		catch(RemoteException e){
			log.error("error en la crida a std "+inDoc+" f:"+format+" p:"+plantilla+" pe:"+posicioEscalat+" s:" +generaCSV);
			log.error("       params :");
			for (int i = 0; i < arrayParams.length; i++) {
				log.error(arrayParams[i].getClau() +"-"+arrayParams[i].getText());
			}
			throw new JusticiaSystemException(e);
		} catch (ServiceException e) {
			log.error("error en la crida a std "+this.urlServeiSTD+ std_SOAPQSServiceLocator.getSTDSOAPQSPortWSDDServiceName());
			throw new JusticiaSystemException(e);
		} catch (SOAPException e) {
			log.error("error en la crida a std "+inDoc+" f:"+format+" p:"+plantilla+" pe:"+posicioEscalat+" s:" +generaCSV);
			log.error("       params :");
			for (int i = 0; i < arrayParams.length; i++) {
				log.error(arrayParams[i].getClau() +"-"+arrayParams[i].getText());
			}
			throw new JusticiaSystemException(e);
		} catch (IOException e) {
			log.error("error en la crida a std d:"+inDoc+" f:"+format+" p:"+plantilla+" pe:"+posicioEscalat+" s:" +generaCSV+" pathDesarCSV:"+this.pathDesarDoc);
			log.error("       params :");
			for (int i = 0; i < arrayParams.length; i++) {
				log.error(arrayParams[i].getClau()  +"-"+arrayParams[i].getText());
			}
			throw new JusticiaSystemException(e);
		}
	}


	/**
	 * "0" means success. Any other code is logged and thrown as a business exception keyed
	 * "std.error." plus the code, so "12" gives "std.error.12". A null or empty code uses the key
	 * "std.error.null".
	 */
	private void tratarSTDError(String codiError) throws JusticiaBusinessException{
		if ( "0".equals(codiError)){
			return;
		}
		loggingService.getLog(this.getClass()).error("error de recuperacion del documento STD "+codiError);
		// "".equals(null) is false, so a null code fails the second test and also reaches the else
		// branch.
		if (!"".equals(codiError)  && null != codiError ) {
			throw new JusticiaBusinessException("std.error." + codiError,"4","Error STD " + codiError, new Object[0]);
		}
		else{
			throw new JusticiaBusinessException("std.error.null","4","Error STD " + codiError, new Object[0]);
		}
	}


}
