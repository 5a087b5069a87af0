/*
 * Interface exposing an enabled switch plus policy and store objects.
 */
package unnamed;

public interface ConfigProvider {
  boolean isEnabled();

  SchemaFields getPolicy();

  ProtoSyntax getStore();
}
