/*
 * An abstract class extending Base that declares no members of its own.
 */
package unnamed

abstract class BaseStateHolder2 : Base() {


}
