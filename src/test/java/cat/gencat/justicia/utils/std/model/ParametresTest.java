/*
 * Unit tests for the parameter helpers. ParametreBuilder must keep entries in insertion order,
 * storing text and image in separate fields. PlantillaCSV and PlantillaValidar must produce the
 * same eight keys, differing only in the signers or validators key. comprova checks each key by
 * position and the expected text of each entry.
 */
package cat.gencat.justicia.utils.std.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cat.gencat.std.ws.STD.Parametre;

import org.junit.Test;

public class ParametresTest {

    @Test
    public void elBuilderGuardaTextsIImatgesEnOrdre() {
        byte[] imatge = {1, 2, 3};
        // Key a is added twice and both entries are kept, so duplicates are not merged. A text
        // entry has a null image and an image entry has null text.
        Parametre[] p = new ParametreBuilder().afegeix("a", "text").afegeix("foto", imatge)
                .afegeix("a", "altre").toArray();
        assertEquals(3, p.length);
        assertEquals("a", p[0].getClau());
        assertEquals("text", p[0].getText());
        assertNull(p[0].getImatge());
        assertEquals("foto", p[1].getClau());
        assertNull(p[1].getText());
        assertArrayEquals(imatge, p[1].getImatge());
        assertEquals("altre", p[2].getText());
    }

    @Test
    public void plantillaCSV() {
        Parametre[] p = PlantillaCSV.generaParametres("pdf", "http://web.cert", "Anna", "Proc").toArray();
        comprova(p, "Signants", "Anna", "Proc", "pdf");
    }

    @Test
    public void plantillaValidarAmbDescripcioNula() {
        // A null description must come out as an empty assumpteDocument text, not null.
        Parametre[] p = PlantillaValidar.generaParametres("odt", "http://web.cert", "Pere", null).toArray();
        comprova(p, "Validadors", "Pere", "", "odt");
    }

    private static void comprova(Parametre[] p, String clauNoms, String noms, String assumpte, String format) {
        String[] claus = {"Data", "Hora", "WebCert", clauNoms, "titolDocument", "autorDocument",
                "assumpteDocument", "paraulesClauDocument"};
        // Checking the count first makes an extra or missing parameter fail before the
        // per-position checks.
        assertEquals(claus.length, p.length);
        for (int i = 0; i < claus.length; i++) {
            assertEquals(claus[i], p[i].getClau());
        }
        // Data and Hora come from the current time, so only their shape is checked, for example
        // 01/02/2026 and 09:05.
        assertTrue(p[0].getText().matches("\\d\\d/\\d\\d/\\d{4}"));
        assertTrue(p[1].getText().matches("\\d\\d:\\d\\d"));
        assertEquals("http://web.cert", p[2].getText());
        assertEquals(noms, p[3].getText());
        // The expected title is compared exactly, including the double space inside it.
        assertEquals("Còpia autèntica  realitzada per ejusticia.cat", p[4].getText());
        assertEquals(noms, p[5].getText());
        assertEquals(assumpte, p[6].getText());
        // paraulesClauDocument is the date, a newline and then the format, for example 01/02/2026
        // followed by a newline and pdf.
        assertEquals(p[0].getText() + "\n" + format, p[7].getText());
    }
}
