/*
 * Source exposing a data stream and a continuation-based load that applies a transform.
 */
package unnamed;

public interface DataSource {
    DataStream getData();

    Object load(CounterFunction transform, BaseContinuation continuation);
}
