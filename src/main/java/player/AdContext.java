package player;

/** Where ads play; currentState() is what it is showing now, or null when nothing. */
public interface AdContext {
    Object currentState();
}
