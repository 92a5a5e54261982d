/*
 * A width run with no behaviour of its own: every hook is empty and isResolvable is always true.
 * Its size node, resolved elsewhere, is what updateRunCenter reads in ratio mode.
 */
package unnamed;

/**
 * The width run. Only its width node is read here; the width is resolved by the caller.
 */
public class HorizontalRun extends DependencyRun {

    public HorizontalRun(ConstraintWidget widget) {
        super(widget);
    }

    @Override
    public void applyConstraints(LayoutPass source) {
    }

    @Override
    public void resolveDimension() {
    }

    @Override
    public void applyPosition() {
    }

    @Override
    public void reset() {
    }

    @Override
    public boolean isResolvable() {
        return true;
    }
}
