/*
 * Reads and writes tagged blocks inside an Android Parcel, bounded by start and end offsets. Each
 * block begins with two ints, its total length and its field id. startTag writes a zero length
 * placeholder and fills in the previous block's length when the next tag opens. seekTo hops from
 * block to block by those lengths. slice makes a nested section over the same parcel and markers,
 * with a child prefix built from this one and two spaces.
 */
package unnamed;

import android.os.Parcel;
import android.util.SparseIntArray;

public final class ParcelSection extends ParcelBase {
    public int currentField;
    public int currentTag;
    public final int end;
    public final Parcel parcel;
    public int position;
    public final String prefix;
    public final SparseIntArray blockOffsets = new SparseIntArray();
    public final int start;

    public ParcelSection(Parcel parcel) {
        // Spans from the parcel's current position to its data size, with an empty prefix and new
        // markers.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ListenerMarker(0), new ListenerMarker(0), new ListenerMarker(0));
    }

    @Override
    public final ParcelSection slice() {
        int dataPosition = this.parcel.dataPosition();
        int i = this.position;
        // Nothing read yet: the new section reaches to the current end.
        if (i == this.start) {
            i = this.end;
        }
        String childPrefix = StringUtils.concat(this.prefix, "  ", new StringBuilder());
        ListenerMarker primary = this.primaryMarkers;
        ListenerMarker secondary = this.secondaryMarkers;
        ListenerMarker tertiary = this.tertiaryMarkers;
        return new ParcelSection(this.parcel, dataPosition, i, childPrefix, primary, secondary, tertiary);
    }

    // Walks the field blocks until the block with the given id is reached.
    @Override
    public final boolean seekTo(int i) {
        while (true) {
            int i2 = this.position;
            int i3 = this.currentField;
            // At the end of the section, the search succeeds only if the last block read has the
            // wanted id.
            if (i2 >= this.end) {
                return i3 == i;
            }
            if (i3 == i) {
                return true;
            }
            // Ids are compared as decimal strings, not numbers, so the search gives up once the
            // current id's string sorts after the wanted one, e.g. current 9 stops a search for 10
            // because "9" > "10".
            if (String.valueOf(i3).compareTo(String.valueOf(i)) > 0) {
                return false;
            }
            int i4 = this.position;
            Parcel parcel = this.parcel;
            // Jumps to the next block and reads its length and id; adding that length moves
            // position past the whole block, header included.
            parcel.setDataPosition(i4);
            int readInt = parcel.readInt();
            this.currentField = parcel.readInt();
            this.position = readInt + this.position;
        }
    }

    // Writes the length of the previous block, then opens a new block for the given id.
    @Override
    public final void startTag(int i) {
        int i2 = this.currentTag;
        SparseIntArray sparseIntArray = this.blockOffsets;
        Parcel parcel = this.parcel;
        // currentTag starts at -1, so the first tag has no earlier block to close.
        if (i2 >= 0) {
            int i3 = sparseIntArray.get(i2);
            int dataPosition = parcel.dataPosition();
            parcel.setDataPosition(i3);
            // Fills in the placeholder with the distance from the block start to here, e.g. a
            // block opened at 100 and closed at 140 stores 40, then returns to the write point.
            parcel.writeInt(dataPosition - i3);
            parcel.setDataPosition(dataPosition);
        }
        this.currentTag = i;
        // Records where this block's header starts, so the next startTag can patch its length.
        sparseIntArray.put(i, parcel.dataPosition());
        parcel.writeInt(0);
        parcel.writeInt(i);
    }

    public ParcelSection(Parcel parcel, int i, int i2, String str, ListenerMarker primary, ListenerMarker secondary, ListenerMarker tertiary) {
        super(primary, secondary, tertiary);
        // -1 marks that no block has been opened or read yet.
        this.currentTag = -1;
        this.currentField = -1;
        this.parcel = parcel;
        this.start = i;
        this.end = i2;
        this.position = i;
        this.prefix = str;
    }
}
