/*
 * Builds the ordered parameters for the CSV template: date, time, WebCert, signers, title, author,
 * subject and keywords. The date and time come from one Date instance, so they always match. The
 * names fill both signers and author. A null procedure description becomes an empty subject.
 */
package cat.gencat.justicia.utils.std.model;

import cat.gencat.justicia.utils.std.STDConstants;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PlantillaCSV {

    public static ParametreBuilder generaParametres(String format, String webcert, String noms, String descProced) {

        Date d = new Date();
        ParametreBuilder params = new ParametreBuilder();
        String dataFormat = new SimpleDateFormat(STDConstants.DATEFORMAT_DDMMYYYY).format(d);
        params.afegeix(STDConstants.PARAM_DATA, dataFormat)
              .afegeix("Hora", new SimpleDateFormat(STDConstants.DATEFORMAT_HHMM).format(d));

        params.afegeix(STDConstants.PARAM_WEB_CERT, webcert)
              .afegeix(STDConstants.PARAM_SIGNANTS, noms)

              .afegeix(STDConstants.PARAM_TITOL, "Còpia autèntica  realitzada per ejusticia.cat")
              .afegeix(STDConstants.PARAM_AUTOR, noms);

        if (descProced == null) {
            params.afegeix(STDConstants.PARAM_ASSUMPTE, "");
        } else {
            params.afegeix(STDConstants.PARAM_ASSUMPTE, descProced);
        }

        // The keywords are the date text, a newline, then the format, so format "pdf" yields the
        // dd/MM/yyyy date followed by a line reading "pdf".
        params.afegeix(STDConstants.PARAM_PARAULES_CLAU, dataFormat.concat("\n")
                                                    .concat(format));

        return params;
    }

}
