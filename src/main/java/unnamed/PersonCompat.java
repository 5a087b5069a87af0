/*
 * Mirrors android.app.Person as a plain mutable holder and converts in both directions. Equality
 * and hashing treat key as the identity when present and otherwise fall back to the name text, uri
 * and the two flags; the icon never takes part. PersonConverter copies every field across,
 * converting the icon between the platform and compat types.
 */
package unnamed;

import android.app.Person;
import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;
import android.net.Uri;

import androidx.core.graphics.drawable.IconCompat;

import java.util.Objects;

public final class PersonCompat {
    public CharSequence displayName;
    public IconCompat icon;
    public String uri;
    public String key;
    public boolean bot;
    public boolean important;

    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (!(o instanceof PersonCompat)) {
            return false;
        }
        PersonCompat other = (PersonCompat) o;
        String key = this.key;
        String otherKey = other.key;
        // The other fields are compared only when both keys are null. If one key is null and the
        // other is not, Objects.equals makes them unequal.
        if (key == null && otherKey == null) {
            // displayName is compared as text, so a String and another CharSequence with the same
            // characters count as equal.
            return Objects.equals(Objects.toString(this.displayName), Objects.toString(other.displayName)) && Objects.equals(this.uri, other.uri) && Boolean.valueOf(this.bot).equals(Boolean.valueOf(other.bot)) && Boolean.valueOf(this.important).equals(Boolean.valueOf(other.important));
        }
        return Objects.equals(key, otherKey);
    }

    @Override
    public final int hashCode() {
        // Hashing follows the same split as equals, so equal objects always hash alike: the key
        // alone, or else the same four fields.
        String key = this.key;
        if (key != null) {
            return key.hashCode();
        }
        return Objects.hash(Objects.toString(this.displayName), this.uri, Boolean.valueOf(this.bot), Boolean.valueOf(this.important));
    }

    public static final class PersonConverter {
        public static PersonCompat fromPerson(Person person) {
            CharSequence name = person.getName();
            Icon icon = person.getIcon();
            IconCompat iconCompat;
            // A person without an icon yields a null compat icon, not an empty one.
            if (icon == null) {
                iconCompat = null;
            } else {
                Icon personIcon = person.getIcon();
                PorterDuff.Mode mode = IconCompat.DEFAULT_TINT_MODE;
                Objects.requireNonNull(personIcon);
                // The returned type code picks the branch. Code 2 builds a resource icon, codes 4
                // and 6 store the icon's URI as a string under matching compat types, and any
                // other code wraps the platform Icon itself under type -1.
                int type = IconCompat.a.c(personIcon);
                if (type == 2) {
                    iconCompat = IconCompat.createWithResource(null, IconCompat.a.b(personIcon), IconCompat.a.a(personIcon));
                } else if (type == 4) {
                    Uri iconUri = IconCompat.a.d(personIcon);
                    Objects.requireNonNull(iconUri);
                    String uriString = iconUri.toString();
                    Objects.requireNonNull(uriString);
                    iconCompat = new IconCompat(4);
                    iconCompat.mObj1 = uriString;
                } else if (type != 6) {
                    iconCompat = new IconCompat(-1);
                    iconCompat.mObj1 = personIcon;
                } else {
                    Uri adaptiveUri = IconCompat.a.d(personIcon);
                    Objects.requireNonNull(adaptiveUri);
                    String adaptiveUriString = adaptiveUri.toString();
                    Objects.requireNonNull(adaptiveUriString);
                    iconCompat = new IconCompat(6);
                    iconCompat.mObj1 = adaptiveUriString;
                }
            }
            String uri = person.getUri();
            String key = person.getKey();
            boolean bot = person.isBot();
            boolean important = person.isImportant();
            PersonCompat personCompat = new PersonCompat();
            personCompat.displayName = name;
            personCompat.icon = iconCompat;
            personCompat.uri = uri;
            personCompat.key = key;
            personCompat.bot = bot;
            personCompat.important = important;
            return personCompat;
        }

        /**
         * Builds a platform Person from the same six fields. A null compat icon stays null, and
         * toIcon receives a null Context.
         */
        public static Person toPerson(PersonCompat personCompat) {
            Person build = new Person.Builder()
                    .setName(personCompat.displayName)
                    .setIcon(personCompat.icon != null ? personCompat.icon.toIcon(null) : null)
                    .setUri(personCompat.uri)
                    .setKey(personCompat.key)
                    .setBot(personCompat.bot)
                    .setImportant(personCompat.important)
                    .build();
            return build;
        }
    }
}
