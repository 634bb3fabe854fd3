package cat.gencat.std.ws.STD;

/**
 * Posicio de l'escalat d'un document del servei STD.
 */
public class PosicioEscalat implements java.io.Serializable {
}
