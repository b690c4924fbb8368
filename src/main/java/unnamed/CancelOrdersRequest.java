/*
 * Collects cancel instructions for one market, formats the market id with the exchange number and
 * can split the instructions into batches of a given size.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

/**
 * Cancel instructions for one market; the market goes out as "exchange.market", e.g. "1.123".
 */
public class CancelOrdersRequest {
    private long marketId;
    /**
     * The exchange number put in front of the market id; it is 1 unless set.
     */
    private int exchId = 1;
    private List<CancelInstruction> instructions = new ArrayList<>(1);
    private String customerRef;

    public CancelOrdersRequest(long marketId) {
        this.marketId = marketId;
    }

    /**
     * Copies the market and reference; the copy starts with its own empty instruction list.
     */
    public CancelOrdersRequest(CancelOrdersRequest copyFrom) {
        this.marketId = copyFrom.getMarketIdLong();
        this.exchId = copyFrom.getExchangeId();
        this.customerRef = copyFrom.getCustomerRef();
    }

    public void addCancelInstruction(CancelInstruction instruction) {
        // Instructions are appended in order, and a repeated bet id is kept as a separate entry.
        instructions.add(instruction);
    }

    public List<CancelInstruction> getInstructions() {
        return instructions;
    }

    public int getInstructionsSize() {
        return instructions.size();
    }

    /**
     * Splits the instructions in order into lists of at most size; no instructions give an empty
     * collection.
     */
    public Collection<List<CancelInstruction>> getCancelInstructionsListOfSublists(int size) {
        // The counter numbers the instructions as the stream visits them; each number divided by
        // size gives that instruction's batch key.
        final AtomicInteger counter = new AtomicInteger();
        Map<Integer, List<CancelInstruction>> subSets =
                instructions.stream().collect(Collectors.groupingBy(v -> counter.getAndIncrement() / size));
        return subSets.values();
    }

    public String getCustomerRef() {
        return customerRef;
    }

    public int getExchangeId() {
        return exchId;
    }

    public String getMarketId() {
        // Exchange 1 and market 123 give "1.123".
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

    public void setInstructions(List<CancelInstruction> instructions) {
        // Keeps the given list itself, so later changes to that list change the request.
        this.instructions = instructions;
    }

    public void setMarketId(long marketId) {
        this.marketId = marketId;
    }
}
