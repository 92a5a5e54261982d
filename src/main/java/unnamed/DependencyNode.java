/*
 * Nodes form a graph of layout values. resolve stores a value once and pushes it to each
 * dependency's applyConstraints. A node's applyConstraints waits until every target has resolved,
 * then either lets its run compute it (delegated) or sets itself to the single position target
 * plus the margin. DependencyRun wires nodes in both directions with addTarget and
 * addDependentTarget; clear drops the links and the result so the node can be wired and solved
 * again.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One position or size of a run. It resolves once all its targets have, and then tells its
 * dependencies.
 */
public class DependencyNode implements LayoutPass {
    public enum NodeAnchorSide {
        TOP, BOTTOM, BASELINE
    }

    public final DependencyRun run;
    public NodeAnchorSide type;
    /**
     * This delegate is called whenever the node becomes ready, before the delegated or own
     * computation.
     */
    public LayoutPass updateDelegate;
    /**
     * When true, the owning run computes this node, for example through updateRunCenter, instead
     * of the single-target rule below.
     */
    public boolean delegated;
    public boolean ready;
    public boolean resolved;
    public int value;
    public int margin;
    /**
     * When marginDependency is set, the margin is recomputed as marginFactor times the
     * dependency's value each time the node computes.
     */
    int marginFactor = 1;
    ResolutionDimension marginDependency;
    public final List<LayoutPass> dependencies = new ArrayList<>();
    public final List<DependencyNode> targets = new ArrayList<>();

    public DependencyNode(DependencyRun run) {
        this.run = run;
    }

    public void addDependency(LayoutPass dependency) {
        dependencies.add(dependency);
    }

    public void resolve(int value) {
        // The first value wins and later calls do nothing until clear. This also stops resolution
        // cycles from recursing forever.
        if (resolved) {
            return;
        }
        resolved = true;
        this.value = value;
        for (LayoutPass dependency : dependencies) {
            dependency.applyConstraints(this);
        }
    }

    @Override
    public void applyConstraints(LayoutPass source) {
        // Any unresolved target, size nodes included, stops the computation. It is tried again
        // when that target resolves and calls back.
        for (DependencyNode target : targets) {
            if (!target.resolved) {
                return;
            }
        }
        ready = true;
        if (updateDelegate != null) {
            updateDelegate.applyConstraints(this);
        }
        if (delegated) {
            run.applyConstraints(this);
            return;
        }
        // A single position target gives value = target + margin; a margin dependency scales the
        // margin by its value.
        DependencyNode target = null;
        int count = 0;
        for (DependencyNode node : targets) {
            // Size nodes are listed as targets only so the node waits for them; they never count
            // as the position source.
            if (!(node instanceof ResolutionDimension)) {
                target = node;
                count++;
            }
        }
        // With no position target, or with more than one, the node cannot derive a value here.
        if (target == null || count != 1) {
            return;
        }
        if (marginDependency != null) {
            if (!marginDependency.resolved) {
                return;
            }
            // For example, a factor of -1 and a size of 40 give a margin of -40, so a target at
            // 100 resolves this node to 60.
            margin = marginFactor * marginDependency.value;
        }
        resolve(target.value + margin);
    }

    public void clear() {
        dependencies.clear();
        targets.clear();
        resolved = false;
        ready = false;
        delegated = false;
        value = 0;
    }
}
