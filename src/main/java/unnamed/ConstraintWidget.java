/*
 * Holds one widget's state for a vertical layout solve. The constructor builds six anchors, one
 * per AnchorType, plus a HorizontalRun and a VerticalRun that both point back at this widget.
 * DependencyRun.updateRunCenter reads the match mode, percent, bias and ratio fields here, and the
 * parent's vertical size node for percent mode. The width comes from horizontalRun's size node.
 * The final top arrives through setFinalTop.
 */
package unnamed;

/**
 * A laid-out view: its anchors, size rules and the runs that solve it.
 */
public class ConstraintWidget {
    public enum DimensionBehaviour {
        FIXED, MATCH_CONSTRAINT, MATCH_PARENT
    }

    // Indexed by AnchorType: anchors[2] is the top, [3] the bottom, [4] the baseline.
    public final ConstraintAnchor[] anchors = new ConstraintAnchor[ConstraintAnchor.AnchorType.values().length];
    public final ConstraintAnchor topAnchor;
    public final ConstraintAnchor bottomAnchor;
    public final HorizontalRun horizontalRun;
    public final VerticalRun verticalRun;
    public ConstraintWidget parent;
    public DimensionBehaviour verticalBehaviour = DimensionBehaviour.FIXED;
    // Height match mode: 0 spread, 2 percent of the parent, 3 ratio of the width.
    public int verticalMatchMode;
    public int matchConstraintMode;
    /**
     * Fraction of the parent's height used in match mode 2; for example, 0.25 of a 400 parent
     * gives 100.
     */
    public float verticalPercent;
    /**
     * The share of the free space placed above the widget, so 0.5 centres it. updateRunCenter uses
     * 0.5 instead whenever both ends share one target node.
     */
    public float verticalBias = 0.5f;
    /**
     * Used only in match mode 3, together with dimensionRatioSide, to derive the height from the
     * width.
     */
    public float dimensionRatio;
    // -1 and 1: height = width / ratio; 0: height = width * ratio.
    public int dimensionRatioSide = -1;
    public int baselineDistance;
    public boolean measured;
    public int height;
    public int y;
    public String debugName;

    /**
     * The anchors array must be filled before topAnchor and bottomAnchor are read from it. The
     * runs are built last, since their constructors receive this widget.
     */
    public ConstraintWidget() {
        for (ConstraintAnchor.AnchorType type : ConstraintAnchor.AnchorType.values()) {
            anchors[type.ordinal()] = new ConstraintAnchor(this, type);
        }
        topAnchor = anchors[ConstraintAnchor.AnchorType.TOP.ordinal()];
        bottomAnchor = anchors[ConstraintAnchor.AnchorType.BOTTOM.ordinal()];
        horizontalRun = new HorizontalRun(this);
        verticalRun = new VerticalRun(this);
    }

    public ConstraintAnchor getAnchor(ConstraintAnchor.AnchorType type) {
        return anchors[type.ordinal()];
    }

    public ConstraintWidget getParent() {
        return parent;
    }

    public DimensionBehaviour getVerticalDimensionBehaviour() {
        return verticalBehaviour;
    }

    /** Top or bottom connected to an anchor that connects back: a vertical chain. */
    public boolean isInVerticalChain() {
        return (topAnchor.target != null && topAnchor.target.target == topAnchor)
                || (bottomAnchor.target != null && bottomAnchor.target.target == bottomAnchor);
    }

    public float getVerticalBiasPercent() {
        return verticalBias;
    }

    public float getDimensionRatio() {
        return dimensionRatio;
    }

    public int getDimensionRatioSide() {
        return dimensionRatioSide;
    }

    public boolean hasBaseline() {
        // A distance of 0 or less counts as having no baseline.
        return baselineDistance > 0;
    }

    public int getBaselineDistance() {
        return baselineDistance;
    }

    public int getHeight() {
        return height;
    }

    public int getY() {
        return y;
    }

    public void setFinalTop(int top) {
        y = top;
    }

    public String getDebugName() {
        return debugName;
    }
}
