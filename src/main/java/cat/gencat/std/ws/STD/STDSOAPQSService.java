package cat.gencat.std.ws.STD;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

/**
 * Clase necesaria para realizar las conexiones con el servicio
 *
 *
 */
public interface STDSOAPQSService extends Service {


    //Retorna la direccion del punto final 
    public java.lang.String getSTDSOAPQSPortAddress();

    /**
     * Returns the port at the service's configured endpoint address.
     */
    public STDPortType getSTDSOAPQSPort()throws ServiceException ;

    /**
     * Returns the port bound to the given address instead of the configured one.
     */
    public STDPortType getSTDSOAPQSPort(URL portAddress)throws ServiceException ;

}
