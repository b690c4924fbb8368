/*
 * Holds two version numbers and two timestamps and stores them in a file as a fixed 24-byte binary
 * record: two ints, then two longs, in the big-endian order DataOutputStream uses. read must take
 * the fields in the same order that write puts them. equals and hashCode compare all four fields.
 */
package unnamed;

import java.util.Objects;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class StoredRecord
{
  public final int majorVersion;
  public final int minorVersion;
  public final long createdAt;
  public final long modifiedAt;

  public StoredRecord(int majorVersion, int minorVersion, long createdAt, long modifiedAt)
  {
    this.majorVersion = majorVersion;
    this.minorVersion = minorVersion;
    this.createdAt = createdAt;
    this.modifiedAt = modifiedAt;
  }

  public static StoredRecord read(File file) throws IOException
  {
    try (DataInputStream oin = new DataInputStream(new FileInputStream(file)))
    {
      // Java evaluates the arguments left to right, which matches the write order; a file shorter
      // than 24 bytes ends in an EOFException.
      return new StoredRecord(oin.readInt(), oin.readInt(), oin.readLong(), oin.readLong());
    }
  }

  public final void write(File file) throws IOException
  {
    //noinspection ResultOfMethodCallIgnored
    file.delete();

    // The result of the earlier delete is ignored. Opening the stream creates or truncates the
    // file, and try-with-resources closes it even when a write fails.
    try (DataOutputStream oos = new DataOutputStream(new FileOutputStream(file)))
    {
      oos.writeInt(this.majorVersion);
      oos.writeInt(this.minorVersion);
      oos.writeLong(this.createdAt);
      oos.writeLong(this.modifiedAt);
    }
  }

  @Override
  public final boolean equals(Object o)
  {
    if (this == o)
    {
      return true;
    }
    if (o == null || !(o instanceof StoredRecord))
    {
      return false;
    }
    StoredRecord that = (StoredRecord) o;
    return minorVersion == that.minorVersion &&
        createdAt == that.createdAt &&
        majorVersion == that.majorVersion &&
        modifiedAt == that.modifiedAt;
  }

  @Override
  public final int hashCode()
  {
    return Objects.hash(minorVersion, createdAt, majorVersion, modifiedAt);
  }
}
