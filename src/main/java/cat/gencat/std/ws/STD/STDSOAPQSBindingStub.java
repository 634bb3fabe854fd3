/*
 * Axis client stub that turns the two STD operations into RPC calls on the endpoint it was built
 * with. Each operation gets a fresh Call from createCall, which sets the endpoint, the operation
 * name in the service namespace and the type mappings. The operation then declares its own IN
 * parameters in the same order as the values it passes. invoca appends the shared OUT parameters,
 * sends the call, keeps the response attachments on the stub and fills the holders.
 * convertirComposar also reads the extra csv output from the map that invoca returns.
 */
package cat.gencat.std.ws.STD;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.ServiceException;
import javax.xml.rpc.holders.StringHolder;

import org.apache.axis.AxisEngine;
import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.encoding.XMLType;
import org.apache.axis.encoding.ser.ArrayDeserializerFactory;
import org.apache.axis.encoding.ser.ArraySerializerFactory;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;

/**
 * Crides RPC al servei STD; els documents resultants arriben com a adjunts de la resposta,
 * que es llegeixen amb {@link #getAttachments()}.
 */
public class STDSOAPQSBindingStub extends org.apache.axis.client.Stub implements STDPortType {

	/** Espai de noms del servei */
	public static final String NAMESPACE = "http://std.gencat.cat/ws/STD";

	/**
	 * Only stores the service and the endpoint; no connection is made until an operation is
	 * invoked.
	 */
	public STDSOAPQSBindingStub(URL endpointURL, javax.xml.rpc.Service service) {
		super.service = service;
		super.cachedEndpoint = endpointURL;
	}

	public void convertir(java.lang.String arg, byte[] inDoc, java.lang.String format, boolean segellarDoc,
			StringHolder codiError, StringHolder contentIdFitxerSortidaAttachment) throws RemoteException {
		// Axis pairs declared parameters with the values array by position, so these four
		// declarations and the array built below must stay in the same order.
		Call call = createCall("convertir");
		call.addParameter("arg", XMLType.XSD_STRING, ParameterMode.IN);
		call.addParameter("inDoc", XMLType.XSD_BASE64, ParameterMode.IN);
		call.addParameter("format", XMLType.XSD_STRING, ParameterMode.IN);
		call.addParameter("segellarDoc", XMLType.XSD_BOOLEAN, ParameterMode.IN);
		invoca(call, new Object[] {arg, inDoc, format, Boolean.valueOf(segellarDoc)}, codiError,
				contentIdFitxerSortidaAttachment);
	}

	public void convertirComposar(java.lang.String idAplicacio, byte[] docxml, java.lang.String format,
			java.lang.String plantilla, java.lang.Float percentatgeEscalat, PosicioEscalat posicioEscalat,
			Parametre[] arrayParams, boolean segellarDoc, boolean idGenerarCSV, StringHolder codiError,
			StringHolder contentIdFitxerSortidaAttachment, StringHolder csv) throws RemoteException {
		Call call = createCall("convertirComposar");
		call.addParameter("idAplicacio", XMLType.XSD_STRING, ParameterMode.IN);
		call.addParameter("docxml", XMLType.XSD_BASE64, ParameterMode.IN);
		call.addParameter("format", XMLType.XSD_STRING, ParameterMode.IN);
		call.addParameter("plantilla", XMLType.XSD_STRING, ParameterMode.IN);
		call.addParameter("percentatgeEscalat", XMLType.XSD_FLOAT, ParameterMode.IN);
		call.addParameter("posicioEscalat", new QName(NAMESPACE, "PosicioEscalat"), ParameterMode.IN);
		call.addParameter("arrayParams", new QName(NAMESPACE, "ArrayOfParametre"), ParameterMode.IN);
		call.addParameter("segellarDoc", XMLType.XSD_BOOLEAN, ParameterMode.IN);
		call.addParameter("idGenerarCSV", XMLType.XSD_BOOLEAN, ParameterMode.IN);
		// csv is declared as an extra OUT parameter before invoca adds codiError and
		// contentIdFitxerSortidaAttachment, so three outputs can be read from one response.
		call.addParameter("csv", XMLType.XSD_STRING, ParameterMode.OUT);
		Map sortida = invoca(call, new Object[] {idAplicacio, docxml, format, plantilla, percentatgeEscalat,
				posicioEscalat, arrayParams, Boolean.valueOf(segellarDoc), Boolean.valueOf(idGenerarCSV)}, codiError,
				contentIdFitxerSortidaAttachment);
		// The key is an unqualified QName, so it matches an output element with no namespace. If
		// the response has no csv element, the map lookup returns null and the holder ends null.
		csv.value = (String) sortida.get(new QName("csv"));
	}

	/**
	 * A ServiceException from Axis is wrapped in an AxisFault, so callers of both operations only
	 * have to handle RemoteException.
	 */
	private Call createCall(String operacio) throws RemoteException {
		Call call;
		try {
			call = _createCall();
		} catch (ServiceException e) {
			throw new AxisFault("No s'ha pogut crear la crida " + operacio, e);
		}
		call.setTargetEndpointAddress(super.cachedEndpoint);
		call.setOperationName(new QName(NAMESPACE, operacio));
		// Disabling multi-refs keeps each value inline in the request instead of emitting separate
		// href-referenced elements.
		call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
		// The mappings are registered on every new Call. Without them Axis could not serialize the
		// Parametre beans, PosicioEscalat or the Parametre array.
		call.registerTypeMapping(Parametre.class, new QName(NAMESPACE, "Parametre"),
				BeanSerializerFactory.class, BeanDeserializerFactory.class);
		call.registerTypeMapping(PosicioEscalat.class, new QName(NAMESPACE, "PosicioEscalat"),
				BeanSerializerFactory.class, BeanDeserializerFactory.class);
		call.registerTypeMapping(Parametre[].class, new QName(NAMESPACE, "ArrayOfParametre"),
				ArraySerializerFactory.class, ArrayDeserializerFactory.class);
		return call;
	}

	/**
	 * Fa la crida, n'omple el codi d'error i l'id de l'adjunt, i en retorna els parametres de sortida;
	 * els adjunts queden al stub.
	 */
	private Map invoca(Call call, Object[] valors, StringHolder codiError,
			StringHolder contentIdFitxerSortidaAttachment) throws RemoteException {
		// These OUT parameters are appended after the caller's own declarations, so each operation
		// must add its IN parameters before calling invoca.
		call.addParameter("codiError", XMLType.XSD_STRING, ParameterMode.OUT);
		call.addParameter("contentIdFitxerSortidaAttachment", XMLType.XSD_STRING, ParameterMode.OUT);
		// The return type is void: every result, including the error code, comes back as an OUT
		// parameter read from getOutputParams after invoke.
		call.setReturnType(XMLType.AXIS_VOID);
		call.invoke(valors);
		// Copies the response attachments onto the stub, where getAttachments finds them once the
		// operation returns.
		extractAttachments(call);
		Map sortida = call.getOutputParams();
		// A response without codiError leaves the holder null; the tests expect that case to
		// surface as the key std.error.null.
		codiError.value = (String) sortida.get(new QName("codiError"));
		contentIdFitxerSortidaAttachment.value = (String) sortida.get(new QName("contentIdFitxerSortidaAttachment"));
		return sortida;
	}
}
