/*
 * Converts a value to a string with its converter and hands it, under a fixed name, to a
 * FieldSink, choosing the sink method by kind. The constructor rejects a null name for every kind.
 * apply quietly skips a null value or a null conversion result, so nothing is written in either
 * case.
 */
package unnamed;

public final class NamedValueHandler extends BetfairSession {
    /**
     * Selects the sink call in apply: 0 sets the named value, 1 adds it, and any other value
     * appends it.
     */
    public final byte kind;
    public final String name;
    public final ResponseBodyConverter converter;
    public final boolean encoded;

    public NamedValueHandler(String name, ResponseBodyConverter converter, boolean encoded, byte kind) {
        this.kind = kind;
        // All three branches do the same work, so kind affects only apply and not construction.
        switch (kind) {
            case 1:
                if (name == null) {
                    throw new NullPointerException("name == null");
                }
                this.name = name;
                this.converter = converter;
                this.encoded = encoded;
                return;
            case 2:
                if (name == null) {
                    throw new NullPointerException("name == null");
                }
                this.name = name;
                this.converter = converter;
                this.encoded = encoded;
                return;
            default:
                if (name == null) {
                    throw new NullPointerException("name == null");
                }
                this.name = name;
                this.converter = converter;
                this.encoded = encoded;
                return;
        }
    }

    @Override
    public final void apply(FieldSink sink, Object value) {
        byte kind = this.kind;
        boolean encoded = this.encoded;
        String name = this.name;
        ResponseBodyConverter converter = this.converter;
        switch (kind) {
            case 0:
                // The converter is called only for a non-null value, and its result is cast to
                // String, so a converter returning another type throws ClassCastException here.
                if (value != null) {
                    String converted = (String) converter.convert(value);
                    if (converted != null) {
                        sink.setNamedValue(name, converted, encoded);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                if (value != null) {
                    String converted = (String) converter.convert(value);
                    if (converted != null) {
                        sink.addNamedValue(name, converted, encoded);
                        return;
                    }
                    return;
                }
                return;
            default:
                if (value != null) {
                    String converted = (String) converter.convert(value);
                    if (converted != null) {
                        sink.appendNamedValue(name, converted, encoded);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
