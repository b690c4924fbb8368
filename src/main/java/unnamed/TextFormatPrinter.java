/*
 * Prints a protocol-buffer-style message as indented text by reflection. printMessage finds the
 * message's public getters, has-methods and setter names, and decides which fields hold values
 * worth printing. Each such field goes to appendField, which writes a newline, indentation, a
 * snake_case name and the value. Nested messages and map entries recurse with two more spaces of
 * indent. Unknown fields are printed last, by field number.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

public abstract class TextFormatPrinter {
   /**
    * Eighty spaces, filled in the static block and copied out in chunks by appendIndent.
    */
   public static final char[] SPACES = new char[80];

   public static void appendIndent(int indent, StringBuilder buffer) {
      // Example: indent 100 appends 80 spaces, then 20.
      while(indent > 0) {
         int colum = indent > SPACES.length ? SPACES.length : indent;
         buffer.append(SPACES, 0, colum);
         indent -= colum;
      }

   }

   public static void appendField(StringBuilder buffer, int indent, String name, Object value) {
      // Lists and maps print one field per element or entry, all under the same name; an empty
      // list or map prints nothing.
      if(value instanceof List) {
         Iterator iterator = ((List)value).iterator();

         while(iterator.hasNext()) {
            Object element = iterator.next();
            appendField(buffer, indent, name, element);
         }
      } else if(value instanceof Map) {
         Iterator iterator = ((Map)value).entrySet().iterator();

         while(iterator.hasNext()) {
            Entry entry = (Entry)iterator.next();
            appendField(buffer, indent, name, entry);
         }
      } else {
         buffer.append('\n');
         appendIndent(indent, buffer);
         if(!name.isEmpty()) {
            // camelCase field names are printed as snake_case
            StringBuilder currentByte = new StringBuilder();
            currentByte.append(Character.toLowerCase(name.charAt(0)));

            // Each capital letter gets its own underscore and the first letter is only lowered, so
            // a name such as URLPath becomes u_r_l_path.
            for(int c = 1; c < name.length(); ++c) {
               char c1 = name.charAt(c);
               if(Character.isUpperCase(c1)) {
                  currentByte.append("_");
               }

               currentByte.append(Character.toLowerCase(c1));
            }

            name = currentByte.toString();
         }

         buffer.append(name);
         if(value instanceof String) {
            buffer.append(": \"");
            String text = (String)value;
            // Strings are escaped through their UTF-8 bytes, the same path ByteString values take.
            buffer.append(AppUtils.escapeBytes(new ByteString(text.getBytes(CharsetHolder2.UTF_8))));
            buffer.append('\"');
         } else if(value instanceof ByteString) {
            buffer.append(": \"");
            buffer.append(AppUtils.escapeBytes((ByteString)value));
            buffer.append('\"');
         } else if(value instanceof ExtendableMessageLite) {
            buffer.append(" {");
            // Nested message fields go two spaces deeper, and the closing brace returns to this
            // field's indent.
            printMessage((ExtendableMessageLite)value, buffer, indent + 2);
            buffer.append("\n");
            appendIndent(indent, buffer);
            buffer.append("}");
         } else if(value instanceof Entry) {
            buffer.append(" {");
            Entry entry = (Entry)value;
            int childIndent = indent + 2;
            // Map entries print as a block holding key and value fields, and appendField expands
            // each of those again.
            appendField(buffer, childIndent, "key", entry.getKey());
            appendField(buffer, childIndent, "value", entry.getValue());
            buffer.append("\n");
            appendIndent(indent, buffer);
            buffer.append("}");
         } else {
            buffer.append(": ");
            // Any other value, such as a number or enum, is printed as its string form.
            buffer.append(value);
         }

      }
   }

   public static void printMessage(ExtendableMessageLite message, StringBuilder buffer, int indent) {
      // setters keeps only names, while hasMethods and getters keep the Method; the TreeMap orders
      // the output by getter name.
      HashSet setters = new HashSet();
      HashMap hasMethods = new HashMap();
      TreeMap getters = new TreeMap();

      String setting;
      for(Method method : message.getClass().getDeclaredMethods()) {
         // Static methods and names shorter than three characters are skipped. Get and has methods
         // must also be public and take no arguments.
         if(!Modifier.isStatic(method.getModifiers()) && method.getName().length() >= 3) {
            setting = method.getName();
            if(setting.startsWith("set")) {
               setters.add(method.getName());
            } else if(Modifier.isPublic(method.getModifiers()) && method.getParameterTypes().length == 0) {
               if(method.getName().startsWith("has")) {
                  hasMethods.put(method.getName(), method);
               } else if(method.getName().startsWith("get")) {
                  getters.put(method.getName(), method);
               }
            }
         }
      }

      for(Entry entry : (Set<Entry>)getters.entrySet()) {
         setting = ((String)entry.getKey()).substring(3);
         // A getter ending in List, other than one ending in OrBuilderList, that returns
         // java.util.List prints each element under the name without the suffix, so getItemsList
         // prints items.
         if(setting.endsWith("List") && !setting.endsWith("OrBuilderList") && !setting.equals("List")) {
            Method listGetter = (Method)entry.getValue();
            if(listGetter != null && listGetter.getReturnType().equals(List.class)) {
               appendField(buffer, indent, setting.substring(0, setting.length() - "List".length()), ExtendableMessageLite.invoke(listGetter, message));
               continue;
            }
         }

         if(setting.endsWith("Map") && !setting.equals("Map")) {
            Method mapGetter = (Method)entry.getValue();
            // Map getters must also be public and not marked Deprecated.
            if(mapGetter != null && mapGetter.getReturnType().equals(Map.class) && !mapGetter.isAnnotationPresent(Deprecated.class) && Modifier.isPublic(mapGetter.getModifiers())) {
               appendField(buffer, indent, setting.substring(0, setting.length() - "Map".length()), ExtendableMessageLite.invoke(mapGetter, message));
               continue;
            }
         }

         // A field is printed only when a matching setter exists. getNameBytes is skipped whenever
         // getName also exists.
         if(setters.contains("set" + setting) && (!setting.endsWith("Bytes") || !getters.containsKey("get" + setting.substring(0, setting.length() - "Bytes".length())))) {
            Method value = (Method)entry.getValue();
            Method hasMethod = (Method)hasMethods.get("has" + setting);
            if(value != null) {
               Object orig = ExtendableMessageLite.invoke(value, message);
               boolean printField;
               if(hasMethod == null) {
                  // Without a has-method, only non-default values are printed
                  if(orig instanceof Boolean) {
                     printField = ((Boolean)orig).booleanValue();
                  } else if(orig instanceof Integer) {
                     printField = ((Integer)orig).intValue() != 0;
                  } else if(orig instanceof Float) {
                     // Raw bits are compared, so -0.0 counts as set and is printed while 0.0 is
                     // not.
                     printField = Float.floatToRawIntBits(((Float)orig).floatValue()) != 0;
                  } else if(orig instanceof Double) {
                     printField = Double.doubleToRawLongBits(((Double)orig).doubleValue()) != 0L;
                  } else if(orig instanceof String) {
                     printField = !orig.equals("");
                  } else if(orig instanceof ByteString) {
                     printField = !orig.equals(ByteString.EMPTY);
                  } else if(orig instanceof MessageBase) {
                     // A nested message is left out when it is the very object that getFromType(6)
                     // returns.
                     printField = orig != ((ExtendableMessageLite)((ExtendableMessageLite)(MessageBase)orig).getFromType(6));
                  } else {
                     // Enums print unless their ordinal is 0. Any other type, Long included,
                     // always prints.
                     printField = !(orig instanceof Enum) || ((Enum)orig).ordinal() != 0;
                  }
               } else {
                  // With a has-method, its answer alone decides, so a set field holding a default
                  // value still prints.
                  printField = ((Boolean)ExtendableMessageLite.invoke(hasMethod, message)).booleanValue();
               }

               if(printField) {
                  appendField(buffer, indent, setting, orig);
               }
            }
         }
      }

      UnknownFieldSet unknownFields = message.unknownFields;
      if(unknownFields != null) {
         // Unknown fields are printed under their field number
         for(int i = 0; i < unknownFields.count; ++i) {
            // tags[i] >>> 3 drops the three wire-type bits; for example, tag 26 prints as field 3.
            appendField(buffer, indent, String.valueOf(unknownFields.tags[i] >>> 3), unknownFields.values[i]);
         }
      }

   }

   static {
      Arrays.fill(SPACES, ' ');
   }
}
