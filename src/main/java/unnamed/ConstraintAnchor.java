/*
 * A directed link from one widget side to another anchor. Two anchors that point at each other
 * form a chain. updateRunCenter adds the start anchor's margin and subtracts the end anchor's
 * margin.
 */
package unnamed;

/**
 * One side of a widget, connected to a side of another widget (target) at a margin.
 */
public class ConstraintAnchor {
    public enum AnchorType {
        LEFT, RIGHT, TOP, BOTTOM, BASELINE, CENTER
    }

    public final ConstraintWidget owner;
    public final AnchorType type;
    public ConstraintAnchor target;
    public int margin;

    public ConstraintAnchor(ConstraintWidget owner, AnchorType type) {
        this.owner = owner;
        this.type = type;
    }

    public int getMargin() {
        return margin;
    }
}
