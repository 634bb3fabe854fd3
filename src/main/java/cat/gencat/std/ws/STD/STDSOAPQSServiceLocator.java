/*
 * Axis service that hands out STD stubs bound to an endpoint. The endpoint is either the address
 * stored through setSTDSOAPQSPortEndpointAddress or an explicit URL. Each getSTDSOAPQSPort call
 * builds a new stub that shares this service.
 */
package cat.gencat.std.ws.STD;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.rpc.ServiceException;

/**
 * Localitza el port del servei STD a l'adreca que s'hi indica.
 */
public class STDSOAPQSServiceLocator extends org.apache.axis.client.Service implements STDSOAPQSService {

	private java.lang.String STDSOAPQSPort_address;

	public java.lang.String getSTDSOAPQSPortAddress() {
		return STDSOAPQSPort_address;
	}

	public java.lang.String getSTDSOAPQSPortWSDDServiceName() {
		return "STDSOAPQSPort";
	}

	public void setSTDSOAPQSPortEndpointAddress(java.lang.String address) {
		STDSOAPQSPort_address = address;
	}

	/**
	 * The address must be set first. A null or malformed address makes new URL throw
	 * MalformedURLException, which is rethrown as ServiceException.
	 */
	public STDPortType getSTDSOAPQSPort() throws ServiceException {
		try {
			return getSTDSOAPQSPort(new URL(STDSOAPQSPort_address));
		} catch (MalformedURLException e) {
			throw new ServiceException(e);
		}
	}

	public STDPortType getSTDSOAPQSPort(URL portAddress) throws ServiceException {
		return new STDSOAPQSBindingStub(portAddress, this);
	}
}
