package cat.gencat.justicia.utils.std.model;

import cat.gencat.justicia.utils.std.STDConstants;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Agrupa les parametres per la plantilla de validar
 *
 *
 */
public class PlantillaValidar {

    /**
     * Genera els parametres ordenats, mitjançant un ParametreBuilder, per la
     * plantilla del servei Validar
     *
     * @param format
     *            format del documents
     * @param webcert
     *            valor del parametre WebCert
     * @param validadors
     *            noms de les persones validadores
     * @param descProced
     *            descripció del procediment
     * @return retorna un {@link ParametreBuilder}
     */
    public static ParametreBuilder generaParametres(String format, String webcert, String validadors,
                                                    String descProced) {

        // One Date feeds both date and time so they never straddle a minute or day boundary.
        Date d = new Date();
        ParametreBuilder params = new ParametreBuilder();
        String dataFormat = new SimpleDateFormat(STDConstants.DATEFORMAT_DDMMYYYY).format(d);
        params.afegeix(STDConstants.PARAM_DATA, dataFormat)
              .afegeix("Hora", new SimpleDateFormat(STDConstants.DATEFORMAT_HHMM).format(d));

        // The validator names fill both the Validadors and the author parameters.
        params.afegeix(STDConstants.PARAM_WEB_CERT, webcert)
              .afegeix(STDConstants.PARAM_VALIDADORS, validadors)

              .afegeix(STDConstants.PARAM_TITOL, "Còpia autèntica  realitzada per ejusticia.cat")
              .afegeix(STDConstants.PARAM_AUTOR, validadors);

        // A null description becomes an empty subject so the template always receives the key.
        if (descProced == null) {
            params.afegeix(STDConstants.PARAM_ASSUMPTE, "");
        } else {
            params.afegeix(STDConstants.PARAM_ASSUMPTE, descProced);
        }

        // Keywords join date and format with a newline, e.g. "05/03/2024\nodt".
        params.afegeix(STDConstants.PARAM_PARAULES_CLAU, dataFormat.concat("\n")
                                                    .concat(format));

        return params;
    }

}
