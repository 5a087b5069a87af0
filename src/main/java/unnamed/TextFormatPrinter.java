/*
 * Prints a protobuf-lite message as indented text using reflection. printMessage scans the message
 * class's declared methods and groups them into setters, has-methods and getters. It then walks
 * the getters in name order, classifies each as a repeated, map or singular field, and decides
 * whether that field is present. printField writes each value on its own line at the given indent,
 * recursing into list elements, map entries and nested messages with two more spaces per level.
 * Unknown fields come last and are named by their field number.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class TextFormatPrinter {
  /**
   * One shared run of 80 spaces that appendIndent copies from.
   */
  public static final char[] SPACES = new char[80];

  static {
    Arrays.fill(SPACES, ' ');
  }

  public static final void appendIndent(int i, StringBuilder sb) {
    // Example: i = 170 appends 80, then 80, then 10 spaces; zero or a negative value appends
    // nothing.
    while (i > 0) {
      int min = Math.min(80, i);
      sb.append(SPACES, 0, min);
      i -= min;
    }
  }

  public static final void printField(StringBuilder sb, int i, String str, Object obj) {
    String str2;
    // Lists and maps print nothing themselves. Each element or entry becomes its own field line
    // under the same name, so an empty collection prints nothing at all.
    if (obj instanceof List) {
      for (Object obj2 : (List) obj) {
        printField(sb, i, str, obj2);
      }
      return;
    } else if (obj instanceof Map) {
      for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
        printField(sb, i, str, entry);
      }
      return;
    } else {
      sb.append('\n');
      appendIndent(i, sb);
      // camelCase field names are printed in snake_case
      if (!str.isEmpty()) {
        // Example: fooBarBaz becomes foo_bar_baz. The first letter is lowered without an
        // underscore, and digits pass through, so unknown-field numbers print as they are.
        StringBuilder sb2 = new StringBuilder();
        sb2.append(Character.toLowerCase(str.charAt(0)));
        for (int i2 = 1; i2 < str.length(); i2++) {
          char charAt = str.charAt(i2);
          if (Character.isUpperCase(charAt)) {
            sb2.append("_");
          }
          sb2.append(Character.toLowerCase(charAt));
        }
        str2 = sb2.toString();
      } else {
        str2 = str;
      }
      sb.append(str2);
      if (obj instanceof String) {
        sb.append(": \"");
        String str3 = (String) obj;
        ByteSequence byteSequence = ByteSequence.EMPTY;
        Charset charset = ProtoInternal.UTF_8;
        // Strings are encoded as UTF-8, escaped as bytes and wrapped in double quotes.
        sb.append(TextEscaper.escapeBytes(new ByteStringBase(str3.getBytes(charset))));
        sb.append('\"');
      } else if (obj instanceof ByteSequence) {
        sb.append(": \"");
        sb.append(TextEscaper.escapeBytes((ByteSequence) obj));
        sb.append('\"');
      } else if (obj instanceof GeneratedMessageLite) {
        sb.append(" {");
        // A nested message goes two spaces deeper, with its closing brace on its own line at the
        // current indent.
        printMessage((GeneratedMessageLite) obj, sb, i + 2);
        sb.append("\n");
        appendIndent(i, sb);
        sb.append("}");
      } else if (obj instanceof Map.Entry) {
        sb.append(" {");
        Map.Entry entry2 = (Map.Entry) obj;
        // A map entry prints as a block holding a key field and a value field.
        int i3 = i + 2;
        printField(sb, i3, "key", entry2.getKey());
        printField(sb, i3, "value", entry2.getValue());
        sb.append("\n");
        appendIndent(i, sb);
        sb.append("}");
      } else {
        // Any other value prints its toString after a colon.
        sb.append(": ");
        sb.append(obj);
      }
    }
  }

  public static void printMessage(GeneratedMessageLite message, StringBuilder sb, int i) {
    HashSet hashSet = new HashSet();
    HashMap hashMap = new HashMap();
    // Sorted by method name, so fields print in the alphabetical order of their getters, not by
    // field number.
    TreeMap treeMap = new TreeMap();
    // Only non-static methods with names of at least three characters count. Every set-name is
    // kept whatever its visibility or parameters, as a sign that the field exists; has- and
    // get-methods must be public and take no parameters.
    for (Method method : message.getClass().getDeclaredMethods()) {
      if (!Modifier.isStatic(method.getModifiers()) && method.getName().length() >= 3) {
        if (method.getName().startsWith("set")) {
          hashSet.add(method.getName());
        } else if (Modifier.isPublic(method.getModifiers()) && method.getParameterTypes().length == 0) {
          if (method.getName().startsWith("has")) {
            hashMap.put(method.getName(), method);
          } else if (method.getName().startsWith("get")) {
            treeMap.put(method.getName(), method);
          }
        }
      }
    }
    for (Map.Entry entry : (Set<Map.Entry>) treeMap.entrySet()) {
      String substring = ((String) entry.getKey()).substring(3);
      // Repeated field: getItemsList returning List prints as items. OrBuilderList views and a
      // bare getList are excluded.
      if (substring.endsWith("List") && !substring.endsWith("OrBuilderList") && !substring.equals("List")) {
        Method method2 = (Method) entry.getValue();
        if (method2 != null && method2.getReturnType().equals(List.class)) {
          printField(sb, i, substring.substring(0, substring.length() - 4), GeneratedMessageLite.invokeMethod(method2, message));
          continue;
        }
      }
      if (substring.endsWith("Map") && !substring.equals("Map")) {
        Method method5 = (Method) entry.getValue();
        // Map field: the getter must return Map, be public and not be deprecated; getTagsMap
        // prints as tags.
        if (method5 != null && method5.getReturnType().equals(Map.class) && !method5.isAnnotationPresent(Deprecated.class) && Modifier.isPublic(method5.getModifiers())) {
          printField(sb, i, substring.substring(0, substring.length() - 3), GeneratedMessageLite.invokeMethod(method5, message));
          continue;
        }
      }
      // Singular field: it needs a matching setter. A Bytes getter is skipped when the plain
      // getter exists, so getName and getNameBytes print only once.
      if (hashSet.contains("set".concat(substring)) && (!substring.endsWith("Bytes") || !treeMap.containsKey("get".concat(String.valueOf(substring.substring(0, substring.length() - 5)))))) {
        Method method3 = (Method) entry.getValue();
        Method method4 = (Method) hashMap.get("has".concat(String.valueOf(substring)));
        if (method3 != null) {
          Object value = GeneratedMessageLite.invokeMethod(method3, message);
          boolean z = true;
          if (method4 == null) {
            // Without a has-method, default values are left out.
            boolean z2 = false;
            if (value instanceof Boolean) {
              if (!((Boolean) value).booleanValue()) {
                z2 = true;
              }
            } else if (value instanceof Integer) {
              if (((Integer) value).intValue() == 0) {
                z2 = true;
              }
            } else if (value instanceof Float) {
              // Raw bits are compared, so only +0.0 counts as the default and -0.0 is printed.
              if (Float.floatToRawIntBits(((Float) value).floatValue()) == 0) {
                z2 = true;
              }
            } else if (value instanceof Double) {
              if (Double.doubleToRawLongBits(((Double) value).doubleValue()) == 0) {
                z2 = true;
              }
            } else if (value instanceof String) {
              z2 = value.equals("");
            } else if (value instanceof ByteSequence) {
              z2 = value.equals(ByteSequence.EMPTY);
            } else if (value instanceof ProtoMessage2) {
              // A nested message counts as default only when it is the default instance itself,
              // compared by identity.
              if (value == ((ProtoMessage2) value).getDefaultInstance()) {
                z2 = true;
              }
            } else if ((value instanceof Enum) && ((Enum) value).ordinal() == 0) {
              z2 = true;
            }
            z = !z2;
          } else if (!((Boolean) GeneratedMessageLite.invokeMethod(method4, message)).booleanValue()) {
            z = false;
          }
          if (z) {
            printField(sb, i, substring, value);
          }
        }
      }
    }
    if (message instanceof GeneratedMessageLite.ExtendableMessage) {
      Iterator iterator = ((GeneratedMessageLite.ExtendableMessage) message).zzc.iterator();
      if (iterator.hasNext()) {
        GeneratedMessageLite.ExtensionDescriptor key = (GeneratedMessageLite.ExtensionDescriptor) ((Map.Entry) iterator.next()).getKey();
        throw new NoSuchMethodError();
      }
    }
    UnknownFields unknownFields = message.zzb;
    if (unknownFields != null) {
      for (int i2 = 0; i2 < unknownFields.count; i2++) {
        // Each stored tag is shifted right by three to drop the wire type; for example, tag 42
        // prints as field 5.
        printField(sb, i, String.valueOf(unknownFields.tags[i2] >>> 3), unknownFields.objects[i2]);
      }
    }
  }
}
