package unnamed;

/**
 * What the connection results list hands its row actions to; ConnectionsResultsFragment's
 * EmptyResultListener is the one implementation, and the rows' click dispatchers cast to it.
 */
public interface ActionListener {
}
