/*
 * Resolves itself during construction to the baseline distance of the run's widget.
 */
package unnamed;

/**
 * Margin source of the baseline node: the widget's baseline distance.
 */
public class RunDelegate extends ResolutionDimension {

    public RunDelegate(DependencyRun run) {
        super(run);
        resolve(run.widget.getBaselineDistance());
    }
}
