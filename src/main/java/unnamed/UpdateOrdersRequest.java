/*
 * Collects update instructions for one market together with an exchange id and a customer
 * reference, and can split the instruction list into fixed-size batches.
 */
package unnamed;

import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class UpdateOrdersRequest {
    private long marketId;
    /**
     * Stays 1 unless it is set or copied.
     */
    private int exchId = 1;
    private List<UpdateInstruction> instructions = new ArrayList<>(1);
    private String customerRef;

    /**
     * Copies the ids and customerRef only; the copy starts with its own empty instruction list.
     */
    public UpdateOrdersRequest(UpdateOrdersRequest marketRequest) {
        this.marketId = marketRequest.getMarketIdLong();
        this.exchId = marketRequest.getExchangeId();
        this.customerRef = marketRequest.getCustomerRef();
    }

    public UpdateOrdersRequest(long marketId) {
        this.marketId = marketId;
    }

    public static Integer sublistKey(AtomicInteger index, int batchSize, UpdateInstruction x) {
        return sublistIndex(index, batchSize, x);
    }

    // Consecutive instructions share a key until batchSize of them have been counted.
    private static Integer sublistIndex(AtomicInteger index, int batchSize, UpdateInstruction x) {
        // For example, batchSize 2 gives keys 0, 0, 1, 1, 2 over five calls; batchSize 0 throws
        // ArithmeticException.
        return index.getAndIncrement()/batchSize;
    }

    public void addUpdateInstruction(UpdateInstruction instruction){
        this.instructions.add(instruction);
    }

    public String getCustomerRef() {
        return customerRef;
    }

    public int getExchangeId() {
        return exchId;
    }

    public int getInstructionsSize() {
        return this.instructions.size();
    }

    public String getMarketId() {
        // For example, exchId 1 and marketId 123 give "1.123".
        return exchId + "." + marketId;
    }

    public long getMarketIdLong() {
        return marketId;
    }

    /**
     * Returns the stored list itself, so any change the caller makes also changes this request.
     */
    public List<UpdateInstruction> getUpdateInstructions() {
        return instructions;
    }

    public Collection<List<UpdateInstruction>> getUpdateInstructionsListOfSublists(int batchSize) {
        // The counter is shared by every lambda call in this sequential stream, so instructions
        // are numbered in list order; an empty list gives no batches.
        AtomicInteger index = new AtomicInteger();
        Map<Integer, List<UpdateInstruction>> instructionMap = (Map) this.instructions.stream()
                .collect(Collectors.groupingBy(x -> sublistKey(index, batchSize, x)));
        // groupingBy promises no particular map type, so the order of the batches is not
        // guaranteed.
        return instructionMap.values();
    }

    public void setCustomerRef(String customerRef) {
        this.customerRef = customerRef;
    }

    public void setExchangeId(int exchangeId) {
        this.exchId = exchangeId;
    }

    public void setInstructions(List<UpdateInstruction> instructions) {
        this.instructions = instructions;
    }

    public void setMarketId(long marketId) {
        this.marketId = marketId;
    }


}
