/*
 * Property reference whose equality, hash and text draw on inherited values and on a delegate
 * built on demand. Since g is always false, g() builds the delegate with b() once and caches it in
 * a_4.
 */
package unnamed;

public abstract class ge2 extends zt implements KPropertyInterface {
   public final boolean g;

   public ge2(Object receiver, Class owner, String name, String signature, int flags) {
      // Only bit 0 of flags is passed on, so flags 3 gives true and flags 2 gives false.
      super(receiver, owner, name, signature, (flags & 1) == 1);
      this.g = false;
   }

   @Override
   public final boolean equals(Object other) {
      if(other == this) {
         return true;
      } else {
         if(other instanceof ge2) {
            ge2 that = (ge2)other;
            if(!this.e().equals(that.e()) || !this.d.equals(that.d) || !this.e.equals(that.e) || !KotlinChecks.areEqual(this.b, that.b)) {
               return false;
            }

            return true;
         }

         if(other instanceof KPropertyInterface) {
            // Other property types are compared against this object's delegate.
            return other.equals(this.g());
         }
      }

      return false;
   }

   public final PropertyDelegate g() {
      if(this.g) {
         return this;
      } else {
         PropertyDelegate cached = this.a_4;
         PropertyDelegate reflected = cached;
         if(cached == null) {
            reflected = this.b();
            this.a_4 = reflected;
         }

         return reflected;
      }
   }

   @Override
   public final int hashCode() {
      // Mixes e(), d and e, which equals also compares, so equal instances hash alike.
      int result = HashUtils.combine(this.e().hashCode() * 31, 31, this.d);
      return this.e.hashCode() + result;
   }

   @Override
   public final String toString() {
      PropertyDelegate reflected = this.g();
      // The fallback text is used only when the delegate is this object itself.
      if(reflected != this) {
         return reflected.toString();
      } else {
         return StringBuilderHelper.appendAndBuild(new StringBuilder("property "), this.d, " (Kotlin reflection is not available)");
      }
   }
}
