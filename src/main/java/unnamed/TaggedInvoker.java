/*
 * Single-argument function whose behaviour is chosen by a kind byte, with the target cast to the
 * type that kind expects. Kinds 0 to 3 format or delegate. Kind 4 completes a target with null,
 * and kind 5 formats a descriptor element. Kind 6 writes a map of typed values into an array of
 * typed objects. The default branch writes a set of strings and is reused by kind 6 for set values
 * through a nested invoker with kind 7.
 */
package unnamed;

import com.google.firebase.sessions.FirebaseSessionsComponent;
import com.google.firebase.sessions.SessionDataSerializer;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import okio.ForwardingFileSystem;
import okio.Path;

public final class TaggedInvoker implements SingleArgFunction {

    /**
     * Chosen at construction and fixed; any value other than 0 to 6 falls to the string-set
     * branch.
     */
    public final byte kind;

    public final Object target;

    /**
     * Fixes kind 4, so invoke completes this target.
     */
    public TaggedInvoker(CompletionTarget completionTarget, CompletionHandle completionHandle) {
        this.kind = (byte) 4;
        this.target = completionTarget;
    }

    @Override 
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        UnitResult unitResult = UnitResult.INSTANCE;
        Object target = this.target;
        switch (kind) {
            case 0:
                // Stops self-reference: an element that is the collection itself prints as "(this
                // Collection)" instead of recursing.
                return obj == ((CollectionBase) target) ? "(this Collection)" : String.valueOf(obj);
            case 1:
                return FirebaseSessionsComponent.MainModule.Companion.d((SessionDataSerializer) target, (DataCorruption) obj);
            case 2:
                return ForwardingFileSystem.a((ForwardingFileSystem) target, (Path) obj);
            case 3:
                return ((IntMapper) target).map((Integer) obj);
            case 4:
                CompletionTarget completion = (CompletionTarget) target;
                Throwable th = (Throwable) obj;
                // The throwable argument is ignored; the target is always completed with null and
                // unit is returned.
                completion.complete(null);
                return unitResult;
            case 5:
                ElementDescriptor descriptor = (ElementDescriptor) target;
                int intValue = ((Integer) obj).intValue();
                // Joins the element name and its descriptor's serial name, e.g. an element "id"
                // gives "id: " followed by that serial name.
                return descriptor.elementName(intValue) + ": " + descriptor.elementDescriptor(intValue).serialName();
            case 6:
                Map map = (Map) target;
                ArrayBuilder arrayBuilder = (ArrayBuilder) obj;
                // Throws NullPointerException early if the builder is null.
                arrayBuilder.getClass();
                ArrayList arrayList = arrayBuilder.elements;
                // Each entry becomes an object with "type" and "key" plus its value, e.g. key
                // "count" with Integer 3 gives type "int" and the number via putNumberValue;
                // entries whose value has none of the listed types are skipped.
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    String str = (String) entry.getKey();
                    Object value = entry.getValue();
                    if (value instanceof Integer) {
                        int intValue2 = ((Number) value).intValue();
                        ObjectBuilder objectBuilder = new ObjectBuilder();
                        NumberUtil.putString(objectBuilder, "type", "int");
                        NumberUtil.putString(objectBuilder, "key", str);
                        NumberUtil.putNumberValue(objectBuilder, Integer.valueOf(intValue2));
                        arrayList.add(new ObjectElement(objectBuilder.content));
                    } else if (value instanceof Long) {
                        Long l = (Long) value;
                        ObjectBuilder objectBuilder = new ObjectBuilder();
                        NumberUtil.putString(objectBuilder, "type", "long");
                        NumberUtil.putString(objectBuilder, "key", str);
                        NumberUtil.putNumberValue(objectBuilder, l);
                        arrayList.add(new ObjectElement(objectBuilder.content));
                    } else if (value instanceof Float) {
                        float floatValue = ((Number) value).floatValue();
                        ObjectBuilder objectBuilder = new ObjectBuilder();
                        NumberUtil.putString(objectBuilder, "type", "float");
                        NumberUtil.putString(objectBuilder, "key", str);
                        NumberUtil.putNumberValue(objectBuilder, Float.valueOf(floatValue));
                        arrayList.add(new ObjectElement(objectBuilder.content));
                    } else if (value instanceof Boolean) {
                        // Booleans are written through an EntryWriter of kind 1 and addObject
                        // instead of being built inline.
                        NumberUtil.addObject(arrayBuilder, new EntryWriter(str, (Boolean) value, (byte) 1));
                    } else if (value instanceof String) {
                        String str2 = (String) value;
                        ObjectBuilder objectBuilder = new ObjectBuilder();
                        NumberUtil.putString(objectBuilder, "type", "string");
                        NumberUtil.putString(objectBuilder, "key", str);
                        NumberUtil.putString(objectBuilder, "value", str2);
                        arrayList.add(new ObjectElement(objectBuilder.content));
                    } else if (value instanceof Set) {
                        Set set = (Set) value;
                        ObjectBuilder objectBuilder = new ObjectBuilder();
                        NumberUtil.putString(objectBuilder, "type", "set");
                        NumberUtil.putString(objectBuilder, "key", str);
                        // Set values are written by a nested kind 7 invoker into a fresh
                        // ArrayBuilder, whose elements become the "value" array.
                        TaggedInvoker setWriter = new TaggedInvoker(set, (byte) 7);
                        ArrayBuilder nestedBuilder = new ArrayBuilder();
                        setWriter.invoke(nestedBuilder);
                        objectBuilder.put(new ArrayElement(nestedBuilder.elements), "value");
                        arrayList.add(new ObjectElement(objectBuilder.content));
                    }
                }
                return unitResult;
            default:
                // Every set element must be a String or null, since the loop casts each one; null
                // becomes NullElement and other values become LiteralElement.
                Iterable iterable = (Set) target;
                ArrayBuilder builder = (ArrayBuilder) obj;
                builder.getClass();
                for (String str3 : (Iterable<String>) iterable) {
                    PrimitiveElement element = str3 == null ? NullElement.INSTANCE : new LiteralElement(str3, true);
                    element.getClass();
                    builder.elements.add(element);
                }
                return unitResult;
        }
    }

    /**
     * General constructor; the caller must pass a target of the type the chosen kind casts to.
     */
    public TaggedInvoker(Object obj, byte kind) {
        this.kind = kind;
        this.target = obj;
    }
}
