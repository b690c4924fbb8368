/*
 * Singleton serializer that writes a MapWrapper as a map and reads one back. It delegates both
 * directions to a MapSerializer keyed by ProtoFieldConstants.INSTANCE, after BetfairSession
 * validates the encoder or decoder.
 */
package unnamed;

import java.util.Map;

public final class MapWrapperSerializer implements KSerializer {
   public static final MapWrapperSerializer INSTANCE;
   public static final MapWrapperDescriptor descriptor;

   @Override
   public SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public void serialize(Encoder encoder, Object value) {
      MapWrapper mapWrapper = (MapWrapper) value;
      BetfairSession.validateEncoder(encoder);
      ProtoFieldConstants keySerializer = ProtoFieldConstants.INSTANCE;
      new MapSerializer(keySerializer).serialize(encoder, mapWrapper);
   }

   @Override
   public Object deserialize(Decoder decoder) {
      BetfairSession.validateDecoder(decoder);
      ProtoFieldConstants keySerializer = ProtoFieldConstants.INSTANCE;
      // The decoded value is cast to Map and wrapped, so both directions go through the same map
      // form.
      return new MapWrapper((Map) new MapSerializer(keySerializer).deserialize(decoder));
   }

   static {
      // INSTANCE is assigned before descriptor, and both are set once when the class loads.
      MapWrapperSerializer mapWrapperSerializer = new MapWrapperSerializer();
      INSTANCE = mapWrapperSerializer;
      descriptor = MapWrapperDescriptor.INSTANCE;
   }
}
