/*
 * Writes and reads preference backups as JSON text. writeBackup builds an object with a metaData
 * entry holding a name and a data array filled from the given map. readBackup parses such text
 * back into a name and a map of keys to values. Both go through the shared jsonPrinter built once
 * in the static initializer. While reading, the root must be an object, metaData must be an object
 * if present, and data must be an array if present, and any throwable is rethrown without being
 * declared.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public abstract class PreferenceBackup {
    /**
     * Built from a copy of the default serializer settings and module; it is left null, after an
     * error is reported, when the default indent is not four spaces.
     */
    public static final CustomSerializerConfig jsonPrinter;

    static {
        SerializerConfig defaults = SerializerConfig.DEFAULT;
        SerializerSettings settings = defaults.settings;
        boolean prettyPrint = settings.prettyPrint;
        String indent = settings.indent;
        String discriminator = settings.discriminator;
        DiscriminatorMode mode = settings.mode;
        boolean strictMode = settings.strictMode;
        SerializerModule module = defaults.module;
        CustomSerializerConfig printer = null;
        if (indent.equals("    ")) {
            SerializerSettings copy = new SerializerSettings(prettyPrint, indent, discriminator, strictMode, mode);
            printer = new CustomSerializerConfig(copy, Objects.requireNonNull(module));
        } else {
            ErrorLog.illegalArgument("Indent should not be specified when default printing mode is used");
        }
        jsonPrinter = printer;
    }

    /**
     * The root and metaData maps are LinkedHashMaps, so their keys keep insertion order: name,
     * then metaData before data.
     */
    public static final void writeBackup(BufferedWriter writer, HashMap allContents) throws IOException {
        Map root = new LinkedHashMap<>();
        Map metaData = new LinkedHashMap<>();
        metaData.put("name", new JsonText("com.selvevia_preferences", true));
        root.put("metaData", new JsonMap(metaData));
        // The data array is filled by running this tagged action, which holds the given map,
        // against a fresh list builder.
        TaggedAction fillData = new TaggedAction(allContents, (byte) 6);
        JsonListBuilder builder = new JsonListBuilder();
        fillData.invoke(builder);
        root.put("data", new JsonList(builder.elements));
        writer.write(new JsonMap(root).toString());
    }

    public static final LoadResult readBackup(BufferedReader reader) {
        try {
            StringWriter writer = new StringWriter();
            char[] buffer = new char[8192];
            // Reads the whole reader in 8192-character chunks until read returns -1, then parses
            // the text in one pass.
            for (int read = reader.read(buffer); read >= 0; read = reader.read(buffer)) {
                writer.write(buffer, 0, read);
            }
            String text = writer.toString();
            SerializerConfig json = jsonPrinter;
            JsonValue element = (JsonValue) json.decode(JsonElementSerializer.INSTANCE, text);
            JsonMap root;
            if (element instanceof JsonMap) {
                root = (JsonMap) element;
            } else {
                root = null;
            }
            if (root == null) {
                JsonValues.typeError(element, "JsonObject");
                throw null;
            }
            JsonValue metaDataValue = (JsonValue) root.get("metaData");
            JsonMap metaData;
            // A missing metaData entry is allowed and leads to a null name.
            if (metaDataValue != null) {
                if (metaDataValue instanceof JsonMap) {
                    metaData = (JsonMap) metaDataValue;
                } else {
                    metaData = null;
                }
                if (metaData == null) {
                    JsonValues.typeError(metaDataValue, "JsonObject");
                    throw null;
                }
            } else {
                metaData = null;
            }
            JsonValue nameValue;
            JsonScalar nameScalar;
            String name;
            // The name is null when metaData is absent, has no name entry, or holds a JSON null.
            if (metaData != null && (nameValue = (JsonValue) metaData.get("name")) != null
                    && !((nameScalar = JsonValues.asScalar(nameValue)) instanceof JsonNullValue)) {
                name = nameScalar.content();
            } else {
                name = null;
            }
            JsonValue dataValue = (JsonValue) root.get("data");
            if (dataValue != null) {
                JsonList data;
                if (dataValue instanceof JsonList) {
                    data = (JsonList) dataValue;
                } else {
                    data = null;
                }
                if (data == null) {
                    JsonValues.typeError(dataValue, "JsonArray");
                    throw null;
                }
                // Turn the data array into key/value pairs, dropping unusable items
                TaggedSequence items = new TaggedSequence(data, (byte) 0);
                FilteredSequence filtered = new FilteredSequence(items, true, BackupEntryFilter.INSTANCE);
                TaggedMapper toPair = new TaggedMapper((byte) 16);
                MappedSequence pairs = new MappedSequence(filtered, toPair);
                TaggedMapper pairFilter = new TaggedMapper((byte) 14);
                FilteredSequence validPairs = new FilteredSequence(pairs, false, pairFilter);
                // With a LinkedHashMap, a duplicate key takes the later value but keeps the place
                // of its first occurrence.
                LinkedHashMap map = new LinkedHashMap<>();
                Map values = map;
                FilteredSequenceIterator iterator = new FilteredSequenceIterator(validPairs);
                while (iterator.hasNext()) {
                    LoadResult pair = (LoadResult) iterator.next();
                    values.put(pair.first, pair.second);
                }
                // The size decides the returned map: 0 gives the shared EmptyMaps instance, 1
                // gives an immutable singleton (for example a single pair "a" to 1), and 2 or more
                // return the LinkedHashMap itself.
                int size = values.size();
                if (size != 0) {
                    if (size == 1) {
                        Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
                        values = Collections.singletonMap(entry.getKey(), entry.getValue());
                    }
                } else {
                    values = EmptyMaps.INSTANCE;
                }
                return new LoadResult(name, values);
            }
            // With no data entry the result holds a new empty HashMap rather than the shared empty
            // map.
            HashMap map = new HashMap<>();
            return new LoadResult(name, map);
        } catch (Throwable thrown) {
            // Read errors, parse errors and type errors all leave through here unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked at run time, so the original throwable is thrown as is; the
        // RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }
}
