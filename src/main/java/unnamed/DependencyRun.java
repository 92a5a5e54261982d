/*
 * Each run owns a start node, an end node and a size node for one widget along one axis. The node
 * graph drives their resolution, and subclasses fill in the abstract steps. Target nodes are
 * always taken from the vertical run of the anchor target's owner. Links go both ways: a node
 * lists its targets and is added to each target's dependencies, so resolving a target calls back
 * into the node. updateRunCenter fixes the start and end nodes once both anchor targets and the
 * size are known.
 */
package unnamed;

/**
 * The nodes of one widget along one axis, linked to the nodes of the anchors' targets.
 */
public abstract class DependencyRun implements LayoutPass {
    public final ConstraintWidget widget;
    public final DependencyNode startNode;
    public final DependencyNode endNode;
    public final ResolutionDimension dimensionNode;
    public ConstraintWidget.DimensionBehaviour dimensionBehaviour;
    public RunType runType = RunType.NONE;
    public int orientation;
    public int matchConstraintsType;
    public Object runGroup;
    public boolean finished;

    public DependencyRun(ConstraintWidget widget) {
        this.widget = widget;
        startNode = new DependencyNode(this);
        endNode = new DependencyNode(this);
        dimensionNode = new ResolutionDimension(this);
    }

    public abstract void resolveDimension();

    public abstract void applyPosition();

    public abstract void reset();

    public abstract boolean isResolvable();

    /** The node of the anchor's target: its run's top, bottom or baseline. */
    protected final DependencyNode getTarget(ConstraintAnchor anchor) {
        ConstraintAnchor target = anchor.target;
        if (target == null) {
            return null;
        }
        // The vertical run is used for every anchor type. LEFT, RIGHT and CENTER anchors fall to
        // the default case and give null.
        VerticalRun run = target.owner.verticalRun;
        switch (target.type) {
            case TOP:
                return run.startNode;
            case BOTTOM:
                return run.endNode;
            case BASELINE:
                return run.centerNode;
            default:
                return null;
        }
    }

    /** node = target + margin. */
    protected final void addTarget(DependencyNode node, DependencyNode target, int margin) {
        // The link is registered on both sides, so the target's resolve calls this node's
        // applyConstraints.
        node.targets.add(target);
        node.margin = margin;
        target.dependencies.add(node);
    }

    /** node = target + factor * dependency, once this run's size is known too. */
    protected final void addDependentTarget(DependencyNode node, DependencyNode target, int factor, ResolutionDimension dependency) {
        node.targets.add(target);
        // Listing this run's size node makes the node wait for it; applyConstraints skips it when
        // it picks the position target.
        node.targets.add(dimensionNode);
        node.marginFactor = factor;
        node.marginDependency = dependency;
        target.dependencies.add(node);
        // Both the target and the dependency call the node back when they resolve.
        dependency.dependencies.add(node);
    }

    protected void updateRunStart(LayoutPass source) {
    }

    protected void updateRunEnd(LayoutPass source) {
    }

    /**
     * Places the run between two anchors by the widget's bias. An unresolved match-constraint size
     * takes the whole span (mode 0), a percent of the parent's size (mode 2) or the other side
     * through the ratio (mode 3).
     */
    protected void updateRunCenter(LayoutPass source, ConstraintAnchor startAnchor, ConstraintAnchor endAnchor, int orientation) {
        DependencyNode startTarget = getTarget(startAnchor);
        DependencyNode endTarget = getTarget(endAnchor);
        // Both anchors need top, bottom or baseline targets. Until both are resolved, nothing is
        // placed.
        if (!startTarget.resolved || !endTarget.resolved) {
            return;
        }
        // begin and end bound the free span: the start target plus its margin, and the end target
        // minus its margin. For example, targets 0 and 200 with margins of 10 give a span from 10
        // to 190.
        int begin = startTarget.value + startAnchor.getMargin();
        int end = endTarget.value - endAnchor.getMargin();
        if (!dimensionNode.resolved && dimensionBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
            ConstraintWidget parent = widget.getParent();
            DependencyNode width = widget.horizontalRun.dimensionNode;
            if (widget.verticalMatchMode == 0) {
                // Mode 0 fills the span: 190 - 10 = 180.
                dimensionNode.resolve(end - begin);
            } else if (widget.verticalMatchMode == 2 && parent != null && parent.verticalRun.dimensionNode.resolved) {
                // The + 0.5 rounds the result; for example, a parent height of 400 at 0.25 gives
                // (int) 100.5 = 100.
                dimensionNode.resolve((int) (parent.verticalRun.dimensionNode.value * widget.verticalPercent + 0.5f));
            } else if (widget.verticalMatchMode == 3 && width.resolved) {
                float ratio = widget.getDimensionRatio();
                // For example, a width of 300 with a ratio of 1.5 gives 200 when the side is -1 or
                // 1, and 450 when the side is 0.
                dimensionNode.resolve((int) ((widget.getDimensionRatioSide() == 0 ? width.value * ratio : width.value / ratio) + 0.5f));
            }
        }
        // A non-match size that is not yet known, or a match mode whose inputs are still missing,
        // leaves the run unplaced.
        if (!dimensionNode.resolved) {
            return;
        }
        float bias = widget.getVerticalBiasPercent();
        // When both ends point at one node, the margins are dropped and the widget is centred on
        // that node; for example, node 100 and size 40 give 80 to 120.
        if (startTarget == endTarget) {
            begin = startTarget.value;
            end = endTarget.value;
            bias = 0.5f;
        }
        // For example, a span of 10 to 190, a size of 80 and a bias of 0.5 give 10 + 0.5 + 50 =
        // 60.5, truncated to 60, so the end is 140.
        startNode.resolve((int) (begin + 0.5f + (end - begin - dimensionNode.value) * bias));
        endNode.resolve(startNode.value + dimensionNode.value);
    }
}
