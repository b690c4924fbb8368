/*
 * Appends each text it receives to the shared builder on a line of its own, so feeding it several
 * texts in order stacks them one per line.
 */
package unnamed;

import android.text.SpannableStringBuilder;

import java.util.function.Consumer;

/**
 * Adds a text of a bet's item description to the row text being built (kind 0: the cancelled
 * bets' detailed row, which ends with the bet's sport on a line of its own).
 */
public final class ItemDescriptionConsumer implements Consumer {
    public final EventListAdapter adapter;
    public final SpannableStringBuilder builder;
    public final byte kind;

    public ItemDescriptionConsumer(EventListAdapter adapter, SpannableStringBuilder builder, byte kind) {
        this.adapter = adapter;
        this.builder = builder;
        this.kind = kind;
    }

    @Override
    public final void accept(Object text) {
        // The newline comes before the text; for example, texts "A" and "B" on a builder holding
        // "X" give "X\nA\nB".
        this.builder.append("\n").append((String) text);
    }
}
