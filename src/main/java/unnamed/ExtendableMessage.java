/*
 * Holds a map of extension fields and writes single field values in protocol-buffer wire format.
 * writeField emits a tag, then encodes the value by the field type's ordinal. makeImmutable
 * freezes nested messages first and then the map. equals and hashCode depend only on the map, and
 * clone builds a fresh instance.
 */
package unnamed;


import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class ExtendableMessage
{
	public static final int DEFAULT_VALUE = 0;
	public final CountedMap extensions = CountedMap.create();
	public boolean immutable;

	/**
	 * Calling makeImmutable twice does no extra work, because the second call sees the immutable
	 * flag and returns at once.
	 */
	public ExtendableMessage(int tag)
	{
		makeImmutable();
		makeImmutable();
	}

	public ExtendableMessage()
	{
	}

	public static void writeField(CodedOutput output, FieldType fieldType, int fieldNumber, Object object) throws IOException
	{
		// A group has no length prefix: wire types 3 and 4 bracket its fields as start and end
		// markers under the same field number.
		if (fieldType == FieldType.GROUP)
		{
			MessageBase messageLite = (MessageBase) object;
			output.writeTag(fieldNumber, 3);
			messageLite.writeTo(output);
			output.writeTag(fieldNumber, 4);
		} else
		{
			output.writeTag(fieldNumber, fieldType.wireType);

			switch (fieldType.ordinal())
			{
				case 0:
				{
					output.writeFixed64(Double.doubleToRawLongBits((Double) object));
					break;
				}
				case 1:
				{
					output.writeFixed32(Float.floatToRawIntBits((Float) object));
					break;
				}
				case 2:
				{
					output.writeVarint64((Long) object);
					break;
				}
				case 3:
				{
					output.writeVarint64((Long) object);
					break;
				}
				case 4:
				{
					output.writeInt32((Integer) object);
					break;
				}
				case 5:
				{
					output.writeFixed64((Long) object);
					break;
				}
				case 6:
				{
					output.writeFixed32((Integer) object);
					break;
				}
				case 7:
				{
					output.writeRawByte((Boolean) object ? (byte) 1 : (byte) 0);
					break;
				}
				case 8:
				{
					if (object instanceof ByteString)
					{
						output.writeBytes((ByteString) object);
					} else
					{
						output.writeString((String) object);
					}

					break;
				}
				case 9:
				{
					((MessageBase) object).writeTo(output);
					break;
				}
				case 10:
				{
					MessageBase messageLite2 = (MessageBase) object;
					// An embedded message needs its byte size first so a reader knows where it
					// ends; computeSize supplies that length prefix.
					output.writeVarint32(((ExtendableMessageLite) messageLite2).computeSize(null));
					messageLite2.writeTo(output);
					break;
				}
				case 11:
				{
					if (object instanceof ByteString)
					{
						output.writeBytes((ByteString) object);
					} else
					{
						// A raw byte array gets the same varint length prefix as a ByteString,
						// then its bytes unchanged.
						byte[] bytes = (byte[]) object;
						int length = bytes.length;
						output.writeVarint32(length);
						output.writeRawBytes(bytes, 0, length);
					}

					break;
				}
				case 12:
				{
					output.writeVarint32((Integer) object);
					break;
				}
				case 13:
				{
					output.writeInt32((Integer) object);
					break;
				}
				case 14:
				{
					output.writeFixed32((Integer) object);
					break;
				}
				case 15:
				{
					output.writeFixed64((Long) object);
					break;
				}
				case 16:
				{
					// Zigzag encoding keeps values near zero short whatever their sign: -1 gives
					// -1 ^ -2 = 1, and 1 gives 0 ^ 2 = 2.
					int intValue = (Integer) object;
					output.writeVarint32(intValue >> 31 ^ intValue << 1);
					break;
				}
				case 17:
				{
					long longValue = (Long) object;
					output.writeVarint64(longValue >> 63 ^ longValue << 1);
					break;
				}
			}

		}
	}

	public final void makeImmutable()
	{
		if (immutable)
		{
			return;
		}

		CountedMap extensions = this.extensions;

		// Nested extension messages are frozen first, through the schema that ProtoDefaults
		// returns for their class.
		for (int i = 0; i < extensions.entries.size(); ++i)
		{
			Map.Entry e = extensions.entryAt(i);

			if (e.getValue() instanceof ExtendableMessageLite)
			{
				ExtendableMessageLite message = (ExtendableMessageLite) e.getValue();
				message.getClass();
				ProtoDefaults defaults = ProtoDefaults.INSTANCE;
				defaults.getClass();
				defaults.schemaFor(message.getClass()).makeImmutable(message);
				message.markImmutable();
			}
		}

		// Only an empty map is frozen here: if either the array entries or the overflow map hold
		// anything, ErrorLogger.fail is called and the method returns with both immutable flags
		// still false.
		if (!extensions.immutable)
		{
			if (extensions.entries.size() > 0)
			{
				extensions.entryAt(0).getKey().getClass();
				ErrorLogger.fail();
				return;
			}

			Iterator it = extensions.overflowEntries().iterator();

			if (it.hasNext())
			{
				((Map.Entry) it.next()).getKey().getClass();
				ErrorLogger.fail();
				return;
			}
		}

		if (!extensions.immutable)
		{
			Map overflow = extensions.overflow;
			// Empty maps are swapped for the shared EMPTY_MAP and others for unmodifiable views,
			// so any later write through these fields throws UnsupportedOperationException.
			extensions.overflow = overflow.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(overflow);
			overflow = extensions.overflowView;
			extensions.overflowView = overflow.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(overflow);
			extensions.immutable = true;
		}

		immutable = true;
	}

	@Override
	public final Object clone()
	{
		ExtendableMessage extendableMessage = new ExtendableMessage();

		// An empty map yields a new empty message. A first entry with a null key raises
		// NullPointerException through throw null, and any other entry calls ErrorLogger.fail and
		// returns null.
		if (extensions.entries.size() <= 0)
		{
			Iterator it = extensions.overflowEntries().iterator();

			if (!it.hasNext())
			{
				return extendableMessage;
			}

			Map.Entry entry = (Map.Entry) it.next();

			if (entry.getKey() == null)
			{
				entry.getValue();
				throw null;
			}

			ErrorLogger.fail();
			return null;
		}

		Map.Entry entry2 = extensions.entryAt(0);

		if (entry2.getKey() == null)
		{
			entry2.getValue();
			throw null;
		}

		ErrorLogger.fail();
		return null;
	}

	public final boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		} else if (!(obj instanceof ExtendableMessage))
		{
			return false;
		} else
		{
			ExtendableMessage extendableMessage2 = (ExtendableMessage) obj;
			return extensions.equals(extendableMessage2.extensions);
		}
	}

	/**
	 * Matches equals: both use only the extensions map, so the immutable flag does not affect
	 * equality or the hash.
	 */
	public final int hashCode()
	{
		return extensions.hashCode();
	}

	static
	{
		new ExtendableMessage(0);
	}
}
