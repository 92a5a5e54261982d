/*
 * Single-method callback that receives the source that resolved.
 */
package unnamed;

/**
 * Something that is told when a node it depends on has resolved.
 */
public interface LayoutPass {
    void applyConstraints(LayoutPass source);
}
