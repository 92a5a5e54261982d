/*
 * Tests the vertical run of ConstraintWidget directly. child makes a widget under one shared
 * parent, and connect points an anchor at a target with a margin. resolveDimension builds the
 * child's run, and placeParent then resolves the parent's nodes. Values then flow into the child's
 * start, end, dimension and center nodes, which assertSpan reads.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class VerticalRunTest {
    private final ConstraintWidget parent = new ConstraintWidget();

    private ConstraintWidget child(ConstraintWidget.DimensionBehaviour behaviour, int height) {
        ConstraintWidget widget = new ConstraintWidget();
        widget.parent = parent;
        widget.verticalBehaviour = behaviour;
        widget.height = height;
        return widget;
    }

    private static void connect(ConstraintAnchor anchor, ConstraintAnchor target, int margin) {
        anchor.target = target;
        anchor.margin = margin;
    }

    // The parent's top and bottom resolve after the child's graph is built, as the solver does.
    private void placeParent(int top, int bottom) {
        parent.verticalRun.dimensionNode.resolve(bottom - top);
        parent.verticalRun.startNode.resolve(top);
        parent.verticalRun.endNode.resolve(bottom);
    }

    private static void assertSpan(ConstraintWidget widget, int top, int bottom) {
        assertEquals(top, widget.verticalRun.startNode.value);
        assertEquals(bottom, widget.verticalRun.endNode.value);
        assertEquals(bottom - top, widget.verticalRun.dimensionNode.value);
    }

    @Test
    public void fixedHeightUnderParentTopWithMarginAndBaseline() {
        ConstraintWidget widget = child(ConstraintWidget.DimensionBehaviour.FIXED, 200);
        widget.baselineDistance = 30;
        connect(widget.topAnchor, parent.topAnchor, 16);
        widget.verticalRun.resolveDimension();
        placeParent(0, 800);

        // A 16 margin under the parent's top gives 16..216. The center node holds the baseline: 16
        // + 30 = 46.
        assertSpan(widget, 16, 216);
        assertEquals(46, widget.verticalRun.centerNode.value);
        widget.verticalRun.applyPosition();
        assertEquals(16, widget.getY());
    }

    @Test
    public void fixedHeightCentredBetweenAnchors() {
        ConstraintWidget widget = child(ConstraintWidget.DimensionBehaviour.FIXED, 200);
        connect(widget.topAnchor, parent.topAnchor, 8);
        connect(widget.bottomAnchor, parent.bottomAnchor, 8);
        widget.verticalRun.resolveDimension();
        assertEquals(RunType.CENTER, widget.verticalRun.runType);
        placeParent(100, 500);

        // Parent 100..500 with 8 margins leaves 108..492 (384 tall). 384 − 200 = 184 spare, half
        // on each side, gives 108 + 92 = 200 to 400.
        assertSpan(widget, 200, 400);
    }

    @Test
    public void matchConstraintSpansItsAnchors() {
        ConstraintWidget widget = child(ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT, 0);
        connect(widget.topAnchor, parent.topAnchor, 8);
        connect(widget.bottomAnchor, parent.bottomAnchor, 8);
        widget.verticalRun.resolveDimension();
        placeParent(100, 500);

        // A match-constraint height stretches to the anchors: 100 + 8 = 108 and 500 − 8 = 492.
        assertSpan(widget, 108, 492);
    }

    @Test
    public void percentOfParentHeight() {
        ConstraintWidget widget = child(ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT, 0);
        widget.verticalMatchMode = 2;
        widget.verticalPercent = 0.25f;
        connect(widget.topAnchor, parent.topAnchor, 0);
        widget.verticalRun.resolveDimension();
        // The percent height needs the parent's height, so it cannot resolve before placeParent;
        // afterwards 0.25 × 800 = 200 gives 0..200.
        assertFalse(widget.verticalRun.isResolvable());
        // Anchored on both sides, the percent height is centred.
        ConstraintWidget centred = child(ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT, 0);
        centred.verticalMatchMode = 2;
        centred.verticalPercent = 0.25f;
        connect(centred.topAnchor, parent.topAnchor, 0);
        connect(centred.bottomAnchor, parent.bottomAnchor, 0);
        centred.verticalRun.resolveDimension();
        placeParent(0, 800);

        assertSpan(widget, 0, 200);
        // The centred widget is also 200 tall: (800 − 200) / 2 = 300 gives 300..500.
        assertSpan(centred, 300, 500);
    }

    @Test
    public void ratioOfResolvedWidth() {
        ConstraintWidget widget = child(ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT, 0);
        widget.verticalMatchMode = 3;
        widget.dimensionRatio = 1.5f;
        connect(widget.topAnchor, parent.topAnchor, 10);
        widget.verticalRun.resolveDimension();
        // The height comes from the horizontal run's width: 300 / 1.5 = 200, so the 10 margin
        // gives 10..210.
        widget.horizontalRun.dimensionNode.resolve(300);
        placeParent(0, 800);

        assertSpan(widget, 10, 210);
    }
}
