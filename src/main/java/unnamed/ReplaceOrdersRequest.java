/*
 * Gathers replace instructions for one market before sending. Callers can split the list into
 * fixed-size batches, and the copy constructor starts a new batch for the same market and
 * reference.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

/**
 * Replace instructions for one market; the market goes out as "exchange.market", e.g. "1.123".
 */
public class ReplaceOrdersRequest {
    private long marketId;
    /**
     * Exchange prefix of the market id; it defaults to 1.
     */
    private int exchId = 1;
    /**
     * The copy constructor does not copy this list, so every instance starts with its own empty
     * list.
     */
    private List<ReplaceInstruction> instructions = new ArrayList<>(1);
    private String customerRef;

    public ReplaceOrdersRequest(long marketId) {
        this.marketId = marketId;
    }

    /**
     * Copies the market and reference; the copy starts with its own empty instruction list.
     */
    public ReplaceOrdersRequest(ReplaceOrdersRequest copyFrom) {
        this.marketId = copyFrom.getMarketIdLong();
        this.exchId = copyFrom.getExchangeId();
        this.customerRef = copyFrom.getCustomerRef();
    }

    public void addReplaceInstruction(ReplaceInstruction instruction) {
        instructions.add(instruction);
    }

    public List<ReplaceInstruction> getInstructions() {
        return instructions;
    }

    public int getInstructionsSize() {
        return instructions.size();
    }

    /**
     * Splits the instructions in order into lists of at most size; no instructions give an empty
     * collection.
     */
    public Collection<List<ReplaceInstruction>> getReplaceInstructionsListOfSublists(int size) {
        final AtomicInteger counter = new AtomicInteger();
        Map<Integer, List<ReplaceInstruction>> subSets =
                instructions.stream().collect(Collectors.groupingBy(v -> counter.getAndIncrement() / size));
        // The values come from the map that groupingBy builds, so the batches are returned in that
        // map's iteration order.
        return subSets.values();
    }

    public String getCustomerRef() {
        return customerRef;
    }

    public int getExchangeId() {
        return exchId;
    }

    public String getMarketId() {
        // Built on every call, so setExchangeId or setMarketId changes the next result.
        return exchId + "." + marketId;
    }

    public long getMarketIdLong() {
        return marketId;
    }

    public void setCustomerRef(String customerRef) {
        this.customerRef = customerRef;
    }

    public void setExchangeId(int exchId) {
        this.exchId = exchId;
    }

    public void setInstructions(List<ReplaceInstruction> instructions) {
        // Replaces the list itself; a ReplaceOrdersRequestWrapper made earlier keeps the old list.
        this.instructions = instructions;
    }

    public void setMarketId(long marketId) {
        this.marketId = marketId;
    }
}
