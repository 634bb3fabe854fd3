package cat.gencat.justicia.utils.std.model;

import cat.gencat.std.ws.STD.Parametre;

import java.util.ArrayList;
import java.util.List;

/**
 * Construeix els parametres de les plantilles, al afegir-los, en el ordre on
 * s'afegeixen es poden recuperar a traves de {@link #toArray()}.
 *
 *
 */
public class ParametreBuilder {
    private List<Parametre> params = new ArrayList<Parametre>();

    /**
     * Afegeix un parametre de text amb la clau indicada.
     * @param clau clau del parametre
     * @param valor valor del parametre
     * @return retorna {@link ParametreBuilder}
     */
    public ParametreBuilder afegeix(String clau, String valor) {
        // Text parameter: the text goes in the first slot and the image slot stays null.
        params.add(new Parametre(valor, null, clau));
        return this;
    }

    /**
     * Afegeix un parametre d'imatge amb la clau indicada.
     * @param clau clau del parametre
     * @param imatge valor del parametre
     * @return retorna {@link ParametreBuilder}
     */
    public ParametreBuilder afegeix(String clau, byte[] imatge) {
        // Image parameter: the text slot stays null and the bytes go in the second slot.
        params.add(new Parametre(null, imatge, clau));
        return this;
    }

    /**
     * Retorna un array amb els parametres seguint el ordre amb el que
     * s'afegeixen.
     * @return retorna un array amb els parametres
     */
    public Parametre[] toArray() {
        // The array follows insertion order, so duplicate keys are kept as separate entries.
        return params.toArray(new Parametre[params.size()]);
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
