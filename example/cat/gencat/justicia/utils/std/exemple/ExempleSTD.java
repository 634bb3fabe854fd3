/*
 * Command-line example that reads the file named by the second argument and asks the STD service,
 * at the base URL in the first argument, to convert it to the format in the third. It makes two
 * calls on one STDUtils. The first is a plain conversion. The second composes the document on the
 * plantillaCSV template with parameters built for the same format, then prints the size of the
 * result and the returned CSV code. Each result is written next to the input file.
 */
package cat.gencat.justicia.utils.std.exemple;

import cat.gencat.justicia.utils.std.STDUtils;
import cat.gencat.justicia.utils.std.model.PlantillaCSV;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import net.opentrends.openframe.services.logging.LoggingService;

/**
 * Exemple d'us: converteix el document indicat i el composa sobre la plantilla CSV.
 * Arguments: url base del servei STD, fitxer, format.
 */
public class ExempleSTD {

	/**
	 * Expects three arguments; with fewer, reading args fails with ArrayIndexOutOfBoundsException
	 * before any call is made.
	 */
	public static void main(String[] args) throws Exception {
		String url = args[0];
		File fitxer = new File(args[1]);
		String format = args[2];
		byte[] doc = Files.readAllBytes(fitxer.toPath());

		STDUtils std = new STDUtils();
		std.setLoggingService(new LoggingService());
		std.setUrlServeiSTD(url);

		byte[] convertit = std.convertir(doc, format, "exemple");
		// The output name appends ".convertit." and the format, so input a.odt converted to pdf is
		// saved as a.odt.convertit.pdf.
		desa(new File(fitxer.getPath() + ".convertit." + format), convertit);
		System.out.println("convertir: " + convertit.length + " bytes");

		STDUtils.RetCSV ret = std.convertirComposar(doc, format, "plantillaCSV",
				PlantillaCSV.generaParametres(format, "https://www.example.org/webcert", "Anna Puig", "Exemple")
						.toArray(), true, "exemple");
		desa(new File(fitxer.getPath() + ".csv." + format), ret.doc);
		System.out.println("convertirComposar: " + ret.doc.length + " bytes, CSV " + ret.codi);
	}

	/**
	 * Creates the file or overwrites an existing one with exactly the given bytes.
	 */
	private static void desa(File fitxer, byte[] bytes) throws IOException {
		FileOutputStream fos = new FileOutputStream(fitxer);
		fos.write(bytes);
		fos.close();
	}
}
