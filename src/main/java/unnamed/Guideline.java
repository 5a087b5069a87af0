/*
 * Represents a guideline widget that owns a single anchor, picked by orientation, and passes it to
 * the linear solver. Orientation 0 uses anchor K and bounds itself by the parent's TOP and BOTTOM
 * anchors. Orientation 1 uses anchor J and the parent's LEFT and RIGHT anchors. Its position comes
 * from leftMargin, rightMargin or percent, tried in that order, and -1 marks each one as unset.
 * setFinalPosition marks the guideline dirty. The next b() call then adds the stored value
 * directly and clears the flag, but only once the anchor's c flag is true.
 */
package unnamed;

import java.util.HashMap;

public final class Guideline extends ConstraintWidget {

   /**
    * The only anchor this guideline exposes. It is also the sole entry in S and fills every slot
    * of R.
    */
   public ConstraintAnchor anchor;
   /**
    * Set by setFinalPosition and reported by both B and C. b() clears it only after adding the
    * resolved value.
    */
   public boolean dirty;
   /**
    * -1 means unset. Any other value wins over rightMargin and percent in b().
    */
   public int leftMargin = -1;
   public int orientation = 0;
   /**
    * -1 means unset. It is used only when both margins are -1.
    */
   public float percent = -1.0F;
   public int rightMargin = -1;


   public Guideline() {
      this.anchor = this.K;
      this.S.clear();
      this.S.add(this.anchor);
      // Every slot of R points at the same anchor, so a lookup at any index reaches it.
      ConstraintAnchor[] anchors = this.R;
      int count = anchors.length;

      for(int i = 0; i < count; ++i) {
         anchors[i] = this.anchor;
      }

   }

   @Override
   public final boolean B() {
      return this.dirty;
   }

   @Override
   public final boolean C() {
      return this.dirty;
   }

   @Override
   public final void R(LinearSystem system, boolean optimize) {
      if(this.V != null) {
         ConstraintAnchor currentAnchor = this.anchor;
         // getClass() throws NullPointerException here when system is null, before the position is
         // read.
         system.getClass();
         int position = LinearSystem.n(currentAnchor);
         // Orientation 1 stores the position in a0 and zero in b0, then passes the parent's l() to
         // M and 0 to P. Orientation 0 swaps both pairs and uses the parent's r() instead.
         if(this.orientation == 1) {
            ((ConstraintWidget)this).a0 = position;
            this.b0 = 0;
            this.M(this.V.l());
            this.P(0);
         } else {
            ((ConstraintWidget)this).a0 = 0;
            this.b0 = position;
            this.P(this.V.r());
            this.M(0);
         }
      }
   }

   public final void setFinalPosition(int position) {
      this.anchor.l(position);
      this.dirty = true;
   }

   public final void setOrientation(int orientation) {
      // Does nothing when the orientation is unchanged, so S and R keep their current anchor.
      if(this.orientation != orientation) {
         this.orientation = orientation;
         this.S.clear();
         ConstraintAnchor newAnchor;
         if(this.orientation == 1) {
            newAnchor = this.J;
            this.anchor = newAnchor;
         } else {
            newAnchor = this.K;
            this.anchor = newAnchor;
         }

         this.S.add(newAnchor);
         // Refills R so that no slot still holds the anchor of the previous orientation.
         ConstraintAnchor[] anchors = this.R;
         int count = anchors.length;

         for(int i = 0; i < count; ++i) {
            anchors[i] = this.anchor;
         }

      }
   }

   @Override
   public final void b(LinearSystem system, boolean optimize) {
      ConstraintWidgetContainer parent = (ConstraintWidgetContainer)this.V;
      if(parent != null) {
         ConstraintAnchor begin = parent.j(ConstraintAnchor.Type.LEFT);
         ConstraintAnchor end = parent.j(ConstraintAnchor.Type.RIGHT);
         ConstraintWidget widget = this.V;
         ConstraintWidget.DimensionBehaviour wrapContent = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
         boolean horizontalWrap;
         // horizontalWrap is true when the parent's U[0] is WRAP_CONTENT. Orientation 1 uses it
         // directly, while orientation 0 replaces it with the U[1] check below.
         if(widget != null && widget.U[0] == wrapContent) {
            horizontalWrap = true;
         } else {
            horizontalWrap = false;
         }

         boolean parentWraps;
         // Orientation 0 swaps the bounds for the parent's TOP and BOTTOM anchors.
         if(this.orientation == 0) {
            begin = parent.j(ConstraintAnchor.Type.TOP);
            end = parent.j(ConstraintAnchor.Type.BOTTOM);
            widget = this.V;
            if(widget != null && widget.U[1] == wrapContent) {
               parentWraps = true;
            } else {
               parentWraps = false;
            }
         } else {
            parentWraps = horizontalWrap;
         }

         // an already resolved position is added as a fixed value instead of a relative constraint
         if(this.dirty) {
            ConstraintAnchor resolvedAnchor = this.anchor;
            // Without the c flag, dirty stays true and control falls through to the margin and
            // percent branches below.
            if(resolvedAnchor.c) {
               SolverVariable guide = system.k(resolvedAnchor);
               system.d(guide, this.anchor.d());
               // Only the wrap relations from the margin branches are repeated here. The offset
               // itself comes from the anchor's d() value rather than from the margin.
               if(this.leftMargin != -1) {
                  if(parentWraps) {
                     system.f(system.k(end), guide, 0, 5);
                  }
               } else if(this.rightMargin != -1 && parentWraps) {
                  SolverVariable endVariable = system.k(end);
                  system.f(guide, system.k(begin), 0, 5);
                  system.f(endVariable, guide, 0, 5);
               }

               this.dirty = false;
               return;
            }
         }

         if(this.leftMargin != -1) {
            SolverVariable guide = system.k(this.anchor);
            // Example: leftMargin 24 passes the guide, the begin variable, 24 and 8 to e().
            system.e(guide, system.k(begin), this.leftMargin, 8);
            if(parentWraps) {
               system.f(system.k(end), guide, 0, 5);
            }
         } else if(this.rightMargin != -1) {
            SolverVariable guide = system.k(this.anchor);
            SolverVariable endVariable = system.k(end);
            // The margin is negated, so rightMargin 16 passes -16 against the end variable.
            system.e(guide, endVariable, -this.rightMargin, 8);
            if(parentWraps) {
               system.f(guide, system.k(begin), 0, 5);
               system.f(endVariable, guide, 0, 5);
            }
         } else if(this.percent != -1.0F) {
            SolverVariable guide = system.k(this.anchor);
            SolverVariable endVariable = system.k(end);
            float ratio = this.percent;
            // Puts -1 for the guide and the percent for the end variable into the row, then hands
            // it to c(). For example, percent 0.25 gives entries -1 and 0.25.
            ArrayRow row = system.l();
            row.d.j(guide, -1.0F);
            row.d.j(endVariable, ratio);
            system.c(row);
            return;
         }
      }

   }

   @Override
   public final boolean c() {
      return true;
   }

   @Override
   public final void g(ConstraintWidget source, HashMap<ConstraintWidget, ConstraintWidget> map) {
      super.g(source, map);
      // Throws ClassCastException when source is not a Guideline. setOrientation runs last, so the
      // anchors are rebuilt only if the orientation differs.
      Guideline other = (Guideline)source;
      this.percent = other.percent;
      this.leftMargin = other.leftMargin;
      this.rightMargin = other.rightMargin;
      this.setOrientation(other.orientation);
   }

   @Override
   public final ConstraintAnchor j(ConstraintAnchor.Type type) {
      int ordinal = type.ordinal();
      // a vertical guideline answers for ordinals 1 and 3, a horizontal one for 2 and 4
      if(ordinal == 1 || ordinal == 3) {
         if(this.orientation == 1) {
            return this.anchor;
         }

         return null;
      }

      if(ordinal == 2 || ordinal == 4) {
         if(this.orientation == 0) {
            return this.anchor;
         }

         return null;
      }

      // Any other type, such as ordinal 0, yields null in both orientations.
      return null;
   }
}
