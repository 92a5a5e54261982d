/*
 * Resolves a widget's vertical extent in a graph of dependency nodes: three nodes hold the top,
 * bottom and baseline positions and a fourth holds the height. resolveDimension runs first. It
 * wires these nodes to the parent, to anchor targets or to the horizontal run, and settles the
 * height at once when it is measured, fixed or given by a fixed-height parent. applyConstraints
 * later derives a stretched height from a percent or ratio rule and places the top and bottom once
 * both ends are ready. applyPosition copies a resolved top to the widget, and reset or resetAll
 * clear state before another pass.
 */
package unnamed;

public class VerticalRun extends DependencyRun {
    /**
     * Node typed BASELINE; it is tied to the start node by the baseline distance when the widget
     * has a baseline.
     */
    public DependencyNode centerNode;
    /**
     * Stays null until resolveDimension sees an unresolved height on a widget with a baseline; it
     * is then passed as the dimension when linking the baseline node.
     */
    public ResolutionDimension baselineDimension;

    /**
     * Types the inherited start and end nodes as TOP and BOTTOM and the new center node as
     * BASELINE.
     */
    public VerticalRun(ConstraintWidget widget) {
        super(widget);
        centerNode = new DependencyNode(this);
        baselineDimension = null;
        startNode.type = DependencyNode.NodeAnchorSide.TOP;
        endNode.type = DependencyNode.NodeAnchorSide.BOTTOM;
        centerNode.type = DependencyNode.NodeAnchorSide.BASELINE;
        orientation = 1;
    }

    @Override
    public void applyConstraints(LayoutPass source) {
        // START and END delegate to the inherited run logic and then fall through to the sizing
        // below; CENTER handles everything in updateRunCenter and returns.
        switch (runType) {
            case START:
                updateRunStart(source);
                break;
            case END:
                updateRunEnd(source);
                break;
            case CENTER:
                updateRunCenter(source, widget.topAnchor, widget.bottomAnchor, 1);
                return;
            default:
                break;
        }

        // Only a MATCH_CONSTRAINT height whose inputs are ready but not yet resolved is derived
        // here. Mode 2 takes a share of the parent's resolved height, mode 3 follows the resolved
        // width through the dimension ratio, and any other mode is left alone.
        if (dimensionNode.ready && !dimensionNode.resolved && dimensionBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
            int mode = widget.verticalMatchMode;
            if (mode != 2) {
                if (mode == 3) {
                    if (widget.horizontalRun.dimensionNode.resolved) {
                        int ratioSide = widget.getDimensionRatioSide();
                        int size;
                        float dimension;
                        // Sides -1 and 1 divide the width by the ratio and side 0 multiplies it,
                        // each rounded by adding 0.5 before truncating. Width 300 with ratio 1.5
                        // gives 200 for -1 or 1 and 450 for 0; any other side value resolves to 0.
                        switch (ratioSide) {
                            case -1:
                                dimension = widget.horizontalRun.dimensionNode.value / widget.getDimensionRatio();
                                size = (int) (dimension + 0.5f);
                                break;
                            case 0:
                                dimension = widget.horizontalRun.dimensionNode.value * widget.getDimensionRatio();
                                size = (int) (dimension + 0.5f);
                                break;
                            case 1:
                                dimension = widget.horizontalRun.dimensionNode.value / widget.getDimensionRatio();
                                size = (int) (dimension + 0.5f);
                                break;
                            default:
                                size = 0;
                                break;
                        }
                        dimensionNode.resolve(size);
                    }
                }
            } else {
                ConstraintWidget parent = widget.getParent();
                if (parent != null) {
                    DependencyNode dimension = parent.verticalRun.dimensionNode;
                    if (dimension.resolved) {
                        float percent = widget.verticalPercent;
                        // Rounded to nearest: parent height 1000 with verticalPercent 0.25 gives
                        // (int)(250 + 0.5) = 250.
                        int size = (int) (dimension.value * percent + 0.5f);
                        dimensionNode.resolve(size);
                    }
                }
            }
        }

        // Positions need both ends ready, and nothing is redone once start, end and height are all
        // resolved.
        if (!startNode.ready || !endNode.ready) {
            return;
        }
        if (startNode.resolved && endNode.resolved && dimensionNode.resolved) {
            return;
        }
        DependencyNode target;
        float top;
        // A stretched height with match mode 0 outside a vertical chain fills the gap. Start
        // target 0 with margin 16 and end target 800 with margin -16 give start 16, end 784 and
        // height 768. It reads the first target of each node, so both must have one.
        if (!dimensionNode.resolved && dimensionBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && (widget.matchConstraintMode == 0 && !widget.isInVerticalChain())) {
            DependencyNode beginTarget = startNode.targets.get(0);
            DependencyNode endTarget = endNode.targets.get(0);
            int begin = beginTarget.value + startNode.margin;
            int end = endTarget.value + endNode.margin;
            startNode.resolve(begin);
            endNode.resolve(end);
            dimensionNode.resolve(end - begin);
            return;
        }
        // With matchConstraintsType 1 the gap is capped by maxValue: a gap of 800 with maxValue
        // 600 resolves the height to 600, while a gap of 400 stays 400.
        if (!dimensionNode.resolved && dimensionBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && matchConstraintsType == 1 && startNode.targets.size() > 0 && endNode.targets.size() > 0) {
            target = startNode.targets.get(0);
            DependencyNode endTarget = endNode.targets.get(0);
            int begin = target.value + startNode.margin;
            int end = endTarget.value + endNode.margin;
            int offset = end - begin;
            if (offset < dimensionNode.maxValue) {
                dimensionNode.resolve(offset);
            } else {
                dimensionNode.resolve(dimensionNode.maxValue);
            }
        }
        // From here a resolved height is placed inside the gap according to the vertical bias.
        if (!dimensionNode.resolved || startNode.targets.size() <= 0 || endNode.targets.size() <= 0) {
            return;
        }
        target = startNode.targets.get(0);
        DependencyNode endTarget = endNode.targets.get(0);
        int begin = target.value + startNode.margin;
        int end = endTarget.value + endNode.margin;
        float biasPercent = widget.getVerticalBiasPercent();
        // When both ends point at the same node, margins are dropped and the widget is centred on
        // that node with bias 0.5.
        if (target == endTarget) {
            begin = target.value;
            end = endTarget.value;
            biasPercent = 0.5f;
        }
        // Bias spreads the leftover space. Begin 100, end 500, height 200 and bias 0.3 leave 200
        // free, so top is (int)(100 + 0.5 + 60) = 160 and bottom is 360. Bottom is derived from
        // top plus height, so the two stay consistent.
        int freeSpace = end - begin - dimensionNode.value;
        top = begin + 0.5f + freeSpace * biasPercent;
        startNode.resolve((int) top);
        endNode.resolve(startNode.value + dimensionNode.value);
    }

    /**
     * Builds this run's part of the graph. A measured widget takes its height at once. When the
     * height is resolved and the widget measured, the nodes are linked by fixed offsets and the
     * method returns. Otherwise the height is made to depend on the parent, the horizontal run or
     * this run, and the ends are linked through addDependentTarget.
     */
    @Override
    public void resolveDimension() {
        DependencyNode dep;
        DependencyNode target;
        if (widget.measured) {
            dimensionNode.resolve(widget.getHeight());
        }

        if (dimensionNode.resolved) {
            // An already resolved MATCH_PARENT height under a fixed-height parent only needs its
            // ends tied to the parent's ends, with the top margin added and the bottom margin
            // subtracted.
            if (dimensionBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
                ConstraintWidget parent = widget.getParent();
                if (parent != null && parent.getVerticalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.FIXED) {
                    addTarget(startNode, parent.verticalRun.startNode, widget.topAnchor.getMargin());
                    addTarget(endNode, parent.verticalRun.endNode, -widget.bottomAnchor.getMargin());
                    return;
                }
            }
        } else {
            // First handling of an unresolved height: read the behaviour and create the baseline
            // delegate when the widget has a baseline.
            dimensionBehaviour = widget.getVerticalDimensionBehaviour();
            if (widget.hasBaseline()) {
                baselineDimension = new RunDelegate(this);
            }
            if (dimensionBehaviour != ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                if (dimensionBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
                    ConstraintWidget parent = widget.getParent();
                    if (parent != null && parent.getVerticalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.FIXED) {
                        // The size comes from the parent: height 800 with top margin 16 and bottom
                        // margin 24 gives 760.
                        int size = parent.getHeight() - widget.topAnchor.getMargin() - widget.bottomAnchor.getMargin();
                        addTarget(startNode, parent.verticalRun.startNode, widget.topAnchor.getMargin());
                        addTarget(endNode, parent.verticalRun.endNode, -widget.bottomAnchor.getMargin());
                        dimensionNode.resolve(size);
                        return;
                    }
                }
                if (dimensionBehaviour == ConstraintWidget.DimensionBehaviour.FIXED) {
                    dimensionNode.resolve(widget.getHeight());
                }
            }
        }
        // Measured height, so every link is a fixed offset. anchors[2] feeds the start node with
        // its margin, anchors[3] feeds the end node with its margin negated, and anchors[4] feeds
        // the baseline node.
        if (dimensionNode.resolved && widget.measured) {
            ConstraintAnchor[] anchors = widget.anchors;
            if (anchors[2].target != null && anchors[3].target != null) {
                // Inside a vertical chain only the margins are stored; outside it, both ends are
                // linked to their targets and marked delegated.
                if (widget.isInVerticalChain()) {
                    startNode.margin = widget.anchors[2].getMargin();
                    endNode.margin = -widget.anchors[3].getMargin();
                } else {
                    dep = getTarget(widget.anchors[2]);
                    if (dep != null) {
                        addTarget(startNode, dep, widget.anchors[2].getMargin());
                    }
                    dep = getTarget(widget.anchors[3]);
                    if (dep != null) {
                        addTarget(endNode, dep, -widget.anchors[3].getMargin());
                    }
                    startNode.delegated = true;
                    endNode.delegated = true;
                }
                if (widget.hasBaseline()) {
                    addTarget(centerNode, startNode, widget.getBaselineDistance());
                }
                return;
            }

            if (anchors[2].target != null) {
                dep = getTarget(anchors[2]);
                if (dep != null) {
                    addTarget(startNode, dep, widget.anchors[2].getMargin());
                    // With only a top connection, the end sits the resolved height below the
                    // start.
                    addTarget(endNode, startNode, dimensionNode.value);
                    if (widget.hasBaseline()) {
                        addTarget(centerNode, startNode, widget.getBaselineDistance());
                    }
                    return;
                }
                return;
            } else if (anchors[3].target != null) {
                dep = getTarget(anchors[3]);
                if (dep != null) {
                    addTarget(endNode, dep, -widget.anchors[3].getMargin());
                    // With only a bottom connection, the start sits the height above the end.
                    addTarget(startNode, endNode, -dimensionNode.value);
                }

                if (widget.hasBaseline()) {
                    addTarget(centerNode, startNode, widget.getBaselineDistance());
                }
                return;
            } else if (anchors[4].target != null) {
                target = getTarget(anchors[4]);
                if (target != null) {
                    // Baseline only: the baseline node follows its target, the start sits the
                    // baseline distance above it, and the end sits the height below the start.
                    addTarget(centerNode, target, 0);
                    addTarget(startNode, centerNode, -widget.getBaselineDistance());
                    addTarget(endNode, startNode, dimensionNode.value);
                }
                return;
            } else if (!(widget instanceof Guideline) && widget.getParent() != null && widget.getAnchor(ConstraintAnchor.AnchorType.CENTER).target == null) {
                target = widget.getParent().verticalRun.startNode;
                addTarget(startNode, target, widget.getY());
                addTarget(endNode, startNode, dimensionNode.value);
                if (widget.hasBaseline()) {
                    addTarget(centerNode, startNode, widget.getBaselineDistance());
                }
                return;
            } else return;
        }

        // Unresolved stretched height. Mode 3, outside a chain and with matchConstraintMode other
        // than 3, waits on the horizontal dimension; mode 2 waits on the parent's vertical
        // dimension. In both cases the height node is marked delegated and lists the start and end
        // nodes as its dependents.
        if (!dimensionNode.resolved && dimensionBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
            int mode = widget.verticalMatchMode;
            if (mode != 2) {
                if (mode == 3 && !widget.isInVerticalChain() && widget.matchConstraintMode != 3) {
                    DependencyNode targetDimension = widget.horizontalRun.dimensionNode;
                    dimensionNode.targets.add(targetDimension);
                    targetDimension.dependencies.add(dimensionNode);
                    dimensionNode.delegated = true;
                    dimensionNode.dependencies.add(startNode);
                    dimensionNode.dependencies.add(endNode);
                }
            }  else {
                ConstraintWidget parent = widget.getParent();
                if (parent != null) {
                    DependencyNode targetDimension = parent.verticalRun.dimensionNode;
                    dimensionNode.targets.add(targetDimension);
                    targetDimension.dependencies.add(dimensionNode);
                    dimensionNode.delegated = true;
                    dimensionNode.dependencies.add(startNode);
                    dimensionNode.dependencies.add(endNode);
                }
            }
        } else {
            // Any other case makes the height node depend on this run itself.
            dimensionNode.addDependency(this);
        }
        ConstraintAnchor[] anchors = widget.anchors;
        // Top and bottom both connected: in a chain only the margins are stored. Otherwise this
        // run subscribes to both targets and switches to CENTER, so applyConstraints routes
        // through updateRunCenter.
        if (anchors[2].target != null && anchors[3].target != null) {
            if (widget.isInVerticalChain()) {
                startNode.margin = widget.anchors[2].getMargin();
                endNode.margin = -widget.anchors[3].getMargin();
            } else {
                dep = getTarget(widget.anchors[2]);
                target = getTarget(widget.anchors[3]);
                if (dep != null) {
                    dep.addDependency(this);
                }

                if (target != null) {
                    target.addDependency(this);
                }

                runType = RunType.CENTER;
            }
            if (widget.hasBaseline()) {
                addDependentTarget(centerNode, startNode, 1, baselineDimension);
            }
        } else if (anchors[2].target != null) {
            dep = getTarget(anchors[2]);
            if (dep != null) {
                addTarget(startNode, dep, widget.anchors[2].getMargin());
                // Mirrors the fixed-offset links above, but passes the height node and a
                // multiplier (1 here, -1 where the start is derived from the end) instead of a
                // known value.
                addDependentTarget(endNode, startNode, 1, dimensionNode);
                if (widget.hasBaseline()) {
                    addDependentTarget(centerNode, startNode, 1, baselineDimension);
                }

                // A ratio height with a stretched width is linked both ways to the horizontal
                // dimension, and this run becomes that node's update delegate.
                if (dimensionBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && widget.getDimensionRatio() > 0.0f) {
                    DependencyRun horizontalRun = widget.horizontalRun;
                    if (horizontalRun.dimensionBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                        horizontalRun.dimensionNode.dependencies.add(dimensionNode);
                        dimensionNode.targets.add(widget.horizontalRun.dimensionNode);
                        dimensionNode.updateDelegate = this;
                    }
                }
            }
        } else if (anchors[3].target != null) {
            dep = getTarget(anchors[3]);
            if (dep != null) {
                addTarget(endNode, dep, -widget.anchors[3].getMargin());
                addDependentTarget(startNode, endNode, -1, dimensionNode);
                if (widget.hasBaseline()) {
                    addDependentTarget(centerNode, startNode, 1, baselineDimension);
                }
            }
        } else if (anchors[4].target != null) {
            target = getTarget(anchors[4]);
            if (target != null) {
                addTarget(centerNode, target, 0);
                addDependentTarget(startNode, centerNode, -1, baselineDimension);
                addDependentTarget(endNode, startNode, 1, dimensionNode);
            }
        } else if (!(widget instanceof Guideline) && widget.getParent() != null) {
            target = widget.getParent().verticalRun.startNode;
            addTarget(startNode, target, widget.getY());
            addDependentTarget(endNode, startNode, 1, dimensionNode);
            if (widget.hasBaseline()) {
                addDependentTarget(centerNode, startNode, 1, baselineDimension);
            }

            if (dimensionBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && widget.getDimensionRatio() > 0.0f) {
                DependencyRun horizontalRun = widget.horizontalRun;
                if (horizontalRun.dimensionBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                    horizontalRun.dimensionNode.dependencies.add(dimensionNode);
                    dimensionNode.targets.add(widget.horizontalRun.dimensionNode);
                    dimensionNode.updateDelegate = this;
                }
            }
        }

        // With no targets there is nothing to wait for, so the height node is marked ready.
        if (dimensionNode.targets.size() == 0) {
            dimensionNode.ready = true;
        }
    }

    @Override
    public void applyPosition() {
        // An unresolved start leaves the widget's final top unchanged.
        if (startNode.resolved) {
            widget.setFinalTop(startNode.value);
        }
    }

    /**
     * Resets for a new pass. resetAll below differs: it keeps runGroup and only drops
     * dimensionNode's resolved flag instead of clearing that node.
     */
    @Override
    public void reset() {
        runGroup = null;
        startNode.clear();
        endNode.clear();
        centerNode.clear();
        dimensionNode.clear();
        finished = false;
    }

    @Override
    public boolean isResolvable() {
        // A stretched height counts as resolvable only in match mode 0; any other mode returns
        // false.
        if (dimensionBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
            return widget.verticalMatchMode == 0;
        }
        return true;
    }

    @Override
    public String toString() {
        return "VerticalRun " + widget.getDebugName();
    }

    /**
     * Unlike reset, this also forces the resolved flags of start, end and center to false after
     * clearing them, and leaves runGroup and the rest of dimensionNode untouched.
     */
    public void resetAll() {
        finished = false;
        startNode.clear();
        startNode.resolved = false;
        endNode.clear();
        endNode.resolved = false;
        centerNode.clear();
        centerNode.resolved = false;
        dimensionNode.resolved = false;
    }
}
