package unnamed;

/**
 * A request body that NetworkClient sends as JSON.
 */
public interface RequestPayload {
}
