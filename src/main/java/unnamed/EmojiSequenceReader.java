/*
 * Walks emoji code point sequences over a TextSource tree, keeping a current node, a state byte
 * and a match count that reset returns to their start.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class EmojiSequenceReader  {

    public TextSource pending;

    public int lastCodePoint;

    public int matchCount;

    public final TextSource root;

    public byte state = 0x01;

    public TextSource current;

    public EmojiSequenceReader(final TextSource source) {
        this.root = source;
        this.current = source;
    }

    public final void reset() {
        this.state = 0x01;
        this.matchCount = 0;
        this.current = root;
    }

    public final boolean isEmojiPresentation() {
        final MetadataTable table = current.metadata.readTable();
        final int offset = table.fieldOffset(6);
        // A set, nonzero byte in metadata field 6 marks emoji presentation; otherwise only a last
        // code point of U+FE0F, the emoji variation selector, does.
        if (offset != 0 && ((ByteBuffer) table.buffer).get(offset + table.position) != 0) {
            return true;
        }
        return lastCodePoint == 0xFE0F;
    }

}
