package cat.gencat.justicia.utils.std;

/**
 * Classe de constants STD
 *
 */
public class STDConstants {

    /** Tipus fitxer ODT */
    public static final String TIPUS_FITXER_ODT = "odt";
    /** Tipus fitxer PDF */
    public static final String TIPUS_FITXER_PDF = "pdf";

    /** Format data */
    public static final String DATEFORMAT_DDMMYYYY = "dd/MM/yyyy";
    /** Format hora */
    public static final String DATEFORMAT_HHMM  = "HH:mm";

    /** Nom parametre CSV */
    public static final String PARAM_CSV = "CSV";
    /** Nom parametre del titol */
    public static final String PARAM_TITOL = "titolDocument";
    /** Nom parametre assumpte */
    public static final String PARAM_ASSUMPTE = "assumpteDocument";
    /** Nom parametre autor document */
    public static final String PARAM_AUTOR = "autorDocument";
    /** Nom parametre paraules clau */
    public static final String PARAM_PARAULES_CLAU = "paraulesClauDocument";
    /** Nom parametre data */
    public static final String PARAM_DATA = "Data";
    /** Nom parametre signatari */
    public static final String PARAM_SIGNANTS = "Signants";
    /** Nom parametre validadors */
    public static final String PARAM_VALIDADORS = "Validadors";
    /** Nom parametre WebCert */
    public static final String PARAM_WEB_CERT = "WebCert";




}
