/*
 * A BooleanFlag constant whose isEnabled always returns true.
 */
package unnamed

class TrueConstant : ConstantBase(), BooleanFlag {

	override val isEnabled: Boolean
		get() = true

	override fun asSelf(): TrueConstant {
		return this
	}
}
