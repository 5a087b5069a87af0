/*
 * Gives read access to a password and a Principal.
 */
package unnamed;

import java.security.Principal;

public interface UserCredentials {
   String getPassword();

   Principal getPrincipal();
}
