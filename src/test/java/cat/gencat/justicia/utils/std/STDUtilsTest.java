/*
 * JUnit tests that drive STDUtils against a local STDServer, started once for the whole class on a
 * free loopback port, and against two throwaway endpoints for the failure cases. They check that
 * convertir returns and saves the document the server sends back. They check that
 * convertirComposar returns a CSV code only when asked and delivers the parameters in builder
 * order. They also check error handling: a service error code becomes a business error keyed
 * std.error.<code>, a missing code gives std.error.null, and an unreachable or unset endpoint
 * gives a system error with a cause.
 */
package cat.gencat.justicia.utils.std;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cat.gencat.justicia.common.util.JusticiaBusinessException;
import cat.gencat.justicia.common.util.JusticiaSystemException;
import cat.gencat.justicia.utils.std.model.ParametreBuilder;
import cat.gencat.std.standin.STDServer;
import cat.gencat.std.ws.STD.STDPortType;
import cat.gencat.std.ws.STD.STDSOAPQSServiceLocator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;

import javax.xml.rpc.holders.StringHolder;

import net.opentrends.openframe.services.logging.LoggingService;

import org.apache.axis.client.Stub;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class STDUtilsTest {

	private static final byte[] DOC = "document de prova".getBytes();

	private static STDServer server;

	private static String url;

	@BeforeClass
	public static void engega() throws Exception {
		// Port 0 lets the system pick a free port; the URL is then built from the port actually
		// bound.
		server = new STDServer(0);
		url = "http://localhost:" + server.getPort() + "/std/services/";
	}

	@AfterClass
	public static void atura() {
		server.stop();
	}

	/**
	 * Each test gets a fresh STDUtils, so settings such as the save path do not carry over between
	 * tests.
	 */
	private static STDUtils std(String urlServei) {
		STDUtils std = new STDUtils();
		std.setLoggingService(new LoggingService());
		std.setUrlServeiSTD(urlServei);
		return std;
	}

	@Test
	public void convertirRetornaElDocumentIElDesa() throws Exception {
		File desat = File.createTempFile("std", ".pdf");
		desat.deleteOnExit();
		STDUtils std = std(url);
		// With a save path set, convertir also writes the result to that file, which is then
		// compared byte for byte with the input.
		std.setPathDesarDoc(desat.getPath());
		byte[] doc = std.convertir(DOC, STDConstants.TIPUS_FITXER_PDF, "uid");
		assertArrayEquals(DOC, doc);
		assertArrayEquals(DOC, Files.readAllBytes(desat.toPath()));
	}

	@Test
	public void convertirComposarRetornaCSVIDocumentAmbElsParametresEnOrdre() throws Exception {
		// The server prints one line per request to System.out in this same JVM, so stdout is
		// captured to see which parameters reached it. The finally block restores stdout even if
		// the call throws.
		PrintStream out = System.out;
		ByteArrayOutputStream vist = new ByteArrayOutputStream();
		System.setOut(new PrintStream(vist, true));
		STDUtils.RetCSV ret;
		try {
			ret = std(url).convertirComposar(DOC, STDConstants.TIPUS_FITXER_ODT, "plantilla",
					new ParametreBuilder().afegeix("Data", "01/02/2026").afegeix("foto", new byte[] {1, 2, 3})
							.afegeix("titolDocument", "Títol").toArray(), true, "uid");
		} finally {
			System.setOut(out);
		}
		assertNotNull(ret.codi);
		assertArrayEquals(DOC, ret.doc);
		// The expected line shows the builder order kept, text parameters as their values and the
		// image as its byte count: three bytes give <3 bytes>.
		assertTrue(vist.toString(), vist.toString().contains(
				"plantilla=plantilla | Data=01/02/2026 | foto=<3 bytes> | titolDocument=Títol"));

		// With the CSV flag false the server sends no csv element, so codi is null; an empty
		// parameter array is also accepted.
		assertNull(std(url).convertirComposar(DOC, "pdf", "plantilla", new ParametreBuilder().toArray(), false,
				"uid").codi);
	}

	@Test
	public void unErrorDelServeiEsUnErrorDeNegoci() {
		try {
			// xyz is neither odt nor pdf, so the server answers FORMAT_NO_SUPORTAT, which must map
			// to std.error. followed by that code.
			std(url).convertir(DOC, "xyz", "uid");
			fail();
		} catch (JusticiaBusinessException e) {
			assertEquals("std.error." + STDServer.FORMAT_NO_SUPORTAT, e.getKey());
		}
	}

	@Test
	public void unaRespostaSenseCodiEsStdErrorNull() throws Exception {
		// A bare server whose body holds an empty convertirResponse, so neither codiError nor an
		// attachment reaches the client.
		HttpServer senseCodi = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		senseCodi.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				byte[] resposta = ("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">"
						+ "<soapenv:Body><convertirResponse/></soapenv:Body></soapenv:Envelope>").getBytes();
				exchange.getResponseHeaders().add("Content-Type", "text/xml");
				exchange.sendResponseHeaders(200, resposta.length);
				OutputStream os = exchange.getResponseBody();
				os.write(resposta);
				os.close();
			}
		});
		senseCodi.start();
		try {
			std("http://localhost:" + senseCodi.getAddress().getPort() + "/").convertir(DOC, "pdf", "uid");
			fail();
		} catch (JusticiaBusinessException e) {
			assertEquals("std.error.null", e.getKey());
		} finally {
			senseCodi.stop(0);
		}
	}

	@Test
	public void unServeiQueNoResponOSenseUrlEsUnErrorDeSistema() throws Exception {
		// Binding port 0 and closing the socket yields a port that is very likely free, so the
		// connection attempt is refused.
		ServerSocket lliure = new ServerSocket(0);
		int port = lliure.getLocalPort();
		lliure.close();
		// Both a refused connection and a null URL must end as JusticiaSystemException wrapping
		// the underlying cause.
		for (String urlServei : new String[] {"http://localhost:" + port + "/", null}) {
			try {
				std(urlServei).convertir(DOC, "pdf", "uid");
				fail();
			} catch (JusticiaSystemException e) {
				assertNotNull(e.getCause());
			}
		}
	}

	@Test
	public void elPortArribaAlServeiDeLaUrlIndicada() throws Exception {
		// Bypasses STDUtils: the locator builds a stub for the port URL directly. A successful
		// call must leave code 0, a content id and exactly one attachment on the stub.
		STDPortType port = new STDSOAPQSServiceLocator().getSTDSOAPQSPort(new URL(url + "STDSOAPQSPort"));
		StringHolder codiError = new StringHolder();
		StringHolder contentId = new StringHolder();
		port.convertir("uid", DOC, "pdf", false, codiError, contentId);
		assertEquals("0", codiError.value);
		assertNotNull(contentId.value);
		assertEquals(1, ((Stub) port).getAttachments().length);
	}
}
