/*
 * A dependency node of a run, with a public maxValue field added.
 */
package unnamed;

/**
 * The size node of a run.
 */
public class ResolutionDimension extends DependencyNode {
    public int maxValue;

    public ResolutionDimension(DependencyRun run) {
        super(run);
    }
}
