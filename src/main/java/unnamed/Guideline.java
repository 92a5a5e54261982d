package unnamed;

/**
 * A guide line widget; VerticalRun does not tie it to the parent's top.
 */
public class Guideline extends ConstraintWidget {
}
