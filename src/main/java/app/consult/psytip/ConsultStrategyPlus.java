package app.consult.psytip;

/**
 * The expertise chip of the second mentor card, the copy that is captured as the shared image.
 */
public class ConsultStrategyPlus extends ConsultStrategy2 {
}
