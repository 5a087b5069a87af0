/*
 * Positions a guideline widget through a graph of dependency nodes. setupDependencies wires the
 * guideline's single node to the parent's start or end on one axis, and makes the widget's own
 * start and end depend on it. apply later resolves the node from its first dependency once that
 * dependency is resolved. applyResolved then copies the node's value into the widget's resolved
 * coordinate. clear resets the node so the graph can be solved again.
 */
package unnamed;

public final class BoxConstraintsWidget extends WidgetRun {
  public BoxConstraintsWidget(ConstraintWidget constraintWidget) {
    super(constraintWidget);
  }

  /**
   * Links both directions: the target is listed as a dependent of this node and records this node
   * among its dependencies.
   */
  public final void addDependency(DependencyNode target) {
    this.node.dependents.add(target);
    target.dependencies.add(this.node);
  }

  @Override
  public final void apply(Linkable dependency) {
    DependencyNode selfNode = this.node;
    if (!selfNode.resolved && !selfNode.invalid) {
      DependencyNode source = (DependencyNode)selfNode.dependencies.get(0);
      Guideline guideline = (Guideline)this.widget;
      // Runs only while the node is unresolved and still valid, and takes the first dependency as
      // the source. The result rounds to the nearest int: 300 × 0.333 = 99.9, plus 0.5 is 100.4,
      // truncated to 100.
      selfNode.resolve((int)((float)source.value * guideline.percent + 0.5F));
    }
  }

  @Override
  public final void applyResolved() {
    // Orientation 1 writes the x coordinate and any other value writes y, matching the axis chosen
    // in setupDependencies.
    if (((Guideline) this.widget).orientation == 1) {
      widget.resolvedX = node.value;
    } else {
      widget.resolvedY = node.value;
    }
  }

  @Override
  public final void clear() {
    node.reset();
  }

  @Override
  public final void setupDependencies() {
    ConstraintWidget generalizedWidget = this.widget;
    Guideline guideline = (Guideline)generalizedWidget;
    int relativeBegin = guideline.leftMargin;
    int relativeEnd = guideline.rightMargin;
    int orientation = guideline.orientation;
    DependencyNode selfNode = this.node;
    if (orientation == 1) {
      // A margin of -1 means unset. A begin margin of 16 anchors to the parent start with offset
      // 16; otherwise an end margin of 24 anchors to the parent end with offset -24.
      if (relativeBegin != -1) {
        selfNode.dependencies.add(generalizedWidget.parent.horizontalRun.start);
        widget.parent.horizontalRun.start.dependents.add(node);
        node.offset = relativeBegin;
      } else if (relativeEnd != -1) {
        selfNode.dependencies.add(generalizedWidget.parent.horizontalRun.end);
        widget.parent.horizontalRun.end.dependents.add(node);
        node.offset = -relativeEnd;
      } else {
        // With neither margin set, the node is marked fixed and still depends on the parent end,
        // with no offset assigned here.
        selfNode.fixed = true;
        selfNode.dependencies.add(generalizedWidget.parent.horizontalRun.end);
        widget.parent.horizontalRun.end.dependents.add(node);
      }

      // The widget's own start and end on this axis both follow the guideline node.
      addDependency(widget.horizontalRun.start);
      addDependency(widget.horizontalRun.end);
    } else {
      if (relativeBegin != -1) {
        selfNode.dependencies.add(generalizedWidget.parent.verticalRun.start);
        widget.parent.verticalRun.start.dependents.add(node);
        node.offset = relativeBegin;
      } else if (relativeEnd != -1) {
        selfNode.dependencies.add(generalizedWidget.parent.verticalRun.end);
        widget.parent.verticalRun.end.dependents.add(node);
        node.offset = -relativeEnd;
      } else {
        selfNode.fixed = true;
        selfNode.dependencies.add(generalizedWidget.parent.verticalRun.end);
        widget.parent.verticalRun.end.dependents.add(node);
      }

      addDependency(widget.verticalRun.start);
      addDependency(widget.verticalRun.end);
    }
  }
  
  @Override
  public final boolean supportsWrapComputation() {
    return false;
  }
}
