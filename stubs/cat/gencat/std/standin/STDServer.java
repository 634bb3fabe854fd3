/*
 * Stand-in for the STD document service, so that this library can be run and tested on one machine.
 * The real service converts documents, composes them on templates, seals them and registers their
 * CSV codes; none of that is rebuilt here. This small HTTP server on loopback reads each SOAP
 * request with SAAJ and answers convertir and convertirComposar with error code "0" and the document
 * it received back as the response's attachment, with a CSV code made from a digest of that document
 * when idGenerarCSV is true. A format other than odt or pdf gets error code FORMAT_NO_SUPORTAT and no
 * attachment. It prints one line for each request.
 */
package cat.gencat.std.standin;

import cat.gencat.justicia.utils.std.STDConstants;
import cat.gencat.std.ws.STD.STDSOAPQSBindingStub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.activation.DataHandler;
import javax.mail.util.ByteArrayDataSource;
import javax.xml.soap.AttachmentPart;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeader;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class STDServer {

	/** Error code answered for a format other than odt or pdf */
	public static final String FORMAT_NO_SUPORTAT = "12";

	private final HttpServer server;

	/** Starts the stand-in on the given port of the loopback address (0: a free one). */
	public STDServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				try {
					respon(exchange);
				} catch (SOAPException e) {
					e.printStackTrace();
					exchange.sendResponseHeaders(500, -1);
				} finally {
					exchange.close();
				}
			}
		});
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void respon(HttpExchange exchange) throws IOException, SOAPException {
		MimeHeaders capcaleres = new MimeHeaders();
		for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
			for (String valor : h.getValue()) {
				capcaleres.addHeader(h.getKey(), valor);
			}
		}
		MessageFactory factory = MessageFactory.newInstance();
		SOAPElement peticio = fill(factory.createMessage(capcaleres, exchange.getRequestBody()).getSOAPBody(), null);
		String operacio = peticio.getElementName().getLocalName();
		String format = text(peticio, "format");
		byte[] doc = Base64.getMimeDecoder().decode(text(peticio, "convertir".equals(operacio) ? "inDoc" : "docxml"));

		StringBuilder linia = new StringBuilder(operacio).append(" format=").append(format);
		if (!"convertir".equals(operacio)) {
			linia.append(" plantilla=").append(text(peticio, "plantilla"));
			Iterator<?> params = fill(peticio, "arrayParams").getChildElements();
			while (params.hasNext()) {
				Object node = params.next();
				if (node instanceof SOAPElement) {
					SOAPElement param = (SOAPElement) node;
					String imatge = text(param, "imatge");
					linia.append(" | ").append(text(param, "clau")).append('=').append(imatge == null
							? text(param, "text") : "<" + Base64.getMimeDecoder().decode(imatge).length + " bytes>");
				}
			}
		}
		System.out.println(linia.toString().replace("\n", "\\n"));

		SOAPMessage resposta = factory.createMessage();
		SOAPElement retorn = resposta.getSOAPBody().addChildElement(operacio + "Response", "ns",
				STDSOAPQSBindingStub.NAMESPACE);
		if (STDConstants.TIPUS_FITXER_ODT.equals(format) || STDConstants.TIPUS_FITXER_PDF.equals(format)) {
			String contentId = "doc-" + System.nanoTime();
			AttachmentPart adjunt = resposta.createAttachmentPart(
					new DataHandler(new ByteArrayDataSource(doc, "application/octet-stream")));
			adjunt.setContentId("<" + contentId + ">");
			resposta.addAttachmentPart(adjunt);
			retorn.addChildElement("codiError", "", "").addTextNode("0");
			retorn.addChildElement("contentIdFitxerSortidaAttachment", "", "").addTextNode(contentId);
			if ("true".equals(text(peticio, "idGenerarCSV"))) {
				retorn.addChildElement("csv", "", "").addTextNode(csv(doc));
			}
		} else {
			retorn.addChildElement("codiError", "", "").addTextNode(FORMAT_NO_SUPORTAT);
		}
		resposta.saveChanges();

		ByteArrayOutputStream cos = new ByteArrayOutputStream();
		resposta.writeTo(cos);
		Iterator<?> mime = resposta.getMimeHeaders().getAllHeaders();
		while (mime.hasNext()) {
			MimeHeader h = (MimeHeader) mime.next();
			exchange.getResponseHeaders().add(h.getName(), h.getValue());
		}
		exchange.sendResponseHeaders(200, cos.size());
		OutputStream out = exchange.getResponseBody();
		cos.writeTo(out);
		out.close();
	}

	/** The first child element of the given name (any name when null), or null. */
	private static SOAPElement fill(SOAPElement pare, String nom) {
		Iterator<?> fills = pare.getChildElements();
		while (fills.hasNext()) {
			Object node = fills.next();
			if (node instanceof SOAPElement
					&& (nom == null || nom.equals(((SOAPElement) node).getElementName().getLocalName()))) {
				return (SOAPElement) node;
			}
		}
		return null;
	}

	private static String text(SOAPElement pare, String nom) {
		SOAPElement fill = fill(pare, nom);
		return fill == null ? null : fill.getValue();
	}

	/** CSV code: the first 20 hexadecimal digits of the document's SHA-256 digest, in capitals. */
	private static String csv(byte[] doc) {
		try {
			StringBuilder codi = new StringBuilder();
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(doc);
			for (int i = 0; i < 10; i++) {
				codi.append(String.format("%02X", digest[i]));
			}
			return codi.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void main(String[] args) throws IOException {
		STDServer server = new STDServer(Integer.parseInt(args[0]));
		System.out.println("STD stand-in at http://localhost:" + server.getPort() + "/std/services/");
	}
}
