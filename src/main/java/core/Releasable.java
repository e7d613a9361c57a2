package core;

/**
 * Represents a resource that can be released.
 */

public interface Releasable {
    /**
     * Hosts call detach(host) and then release() together when the host ends.
     */
    void release();
    void detach(ContextHost host);
    void attach(ContextHost host);
}
