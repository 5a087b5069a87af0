/*
 * Fills %s placeholders in a template with the arguments in order. Every argument is first turned
 * into a string, and a failure in an argument's toString() never escapes. Arguments beyond the
 * placeholders are appended in square brackets. Placeholders beyond the arguments stay as literal
 * %s.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class LenientFormatter {
    public static String format(String template, Object... args) {
        // Replaces each argument with its string form; a throwing toString() is logged and described instead
        int argsLength = args.length;
        // The strings are written back into args, so an array passed directly as the varargs is
        // changed for the caller.
        for (int i = 0; i < argsLength; i++) {
            Object arg = args[i];
            String argString;
            if (arg == null) {
                argString = "null";
            } else {
                try {
                    argString = arg.toString();
                } catch (Exception e) {
                    String objectToString = arg.getClass().getName();
                    String identityHashCode = Integer.toHexString(System.identityHashCode(arg));
                    String errorMessage = objectToString + "@" + identityHashCode;

                    String logMessage = "Exception during lenientFormat for " + errorMessage;
                    Logger.getLogger("com.google.common.base.Strings")
                            .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", logMessage, e);

                    String errorString = e.getClass().getName();
                    argString = "<" + errorMessage + " threw " + errorString + ">";
                }
            }
            args[i] = argString;
        }

        // Builds the resulting string with placeholders replaced
        StringBuilder builder = new StringBuilder(template.length() + (args.length * 16));
        int templateStart = 0;
        int i = 0;
        int placeholderIndex;

        // Only the exact two characters %s count; other format specifiers pass through as text.
        // Example: template "a %s b %s" with the single argument 1 gives "a 1 b %s".
        while (i < args.length && (placeholderIndex = template.indexOf("%s", templateStart)) != -1) {
            builder.append(template, templateStart, placeholderIndex);
            builder.append(args[i++]);
            templateStart = placeholderIndex + 2;  // Moves past "%s"
        }

        // Append any remaining part of the template
        builder.append(template, templateStart, template.length());

        // Handle extra arguments if any
        if (i < args.length) {
            // Example: template "x %s" with arguments 1, 2 and 3 gives "x 1 [2, 3]".
            builder.append(" [").append(args[i++]);
            while (i < args.length) {
                builder.append(", ").append(args[i++]);
            }
            builder.append(']');
        }

        return builder.toString();
    }
}
