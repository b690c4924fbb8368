package unnamed;

import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class PlaceBetRequest {
    private String customerRef;
    private String customerStrategyRef;
    /**
     * Defaults to 1, so getMarketId gives "1.<marketId>" unless it is changed.
     */
    private int exchId = 1;
    private long marketId;
    /**
     * Initial capacity 1, since a request usually holds a single instruction.
     */
    private List<PlaceInstruction> instructions = new ArrayList(1);

    public static Integer groupKey(AtomicInteger counter, int subSize, PlaceInstruction value) {
        return computeGroupKey(counter, subSize, value);
    }

    /**
     * Increments counter for every item that needs to be grouped and returns new quotient
     * on every subSize-th item. So after every small window there is a different quotient,
     * which is then used to group items collectively.
     * {@code}
     * int[] items = {0, 1, 2, 3 ...}
     * {0, 1, 2, 3, 4, 5, 6, 7 ...} - counter
     * {0, 0, 0, 0, 1, 1, 1, 1 ...} - list of quotients - accumulate them in a list
     * {[0, 1, 2, 3], [4, 5, 6, 7], ...} - list of grouped sub-lists - flatten result if
     * needed
     * {@code}
     *
     * @param counter shared state between items
     * @param subSize window size
     * @param value   current value
     * @return quotient group for current window
     */
    private static Integer computeGroupKey(AtomicInteger counter, int subSize, PlaceInstruction value) {
        // With subSize 4, counter values 0..3 give key 0 and 4..7 give key 1; subSize 0 throws
        // ArithmeticException.
        int quotientIndex = counter.getAndIncrement() / subSize;

        return quotientIndex;
    }


    public PlaceBetRequest(long marketId) {
        this.marketId = marketId;
    }

    /**
     * Creates bet request from existing one but without any instructions
     *
     * @param copyFrom placeBet request to copy from
     */
    public PlaceBetRequest(PlaceBetRequest copyFrom) {
        // The new request starts with its own empty instruction list.
        this.marketId = copyFrom.getMarketIdLong();
        this.exchId = copyFrom.getExcangehId();
        this.customerRef = copyFrom.getCustomerRef();
        this.customerStrategyRef = copyFrom.getCustomerStrategyRef();
    }

    public void addPlaceInstruction(PlaceInstruction placeInstruction) {
        instructions.add(placeInstruction);
    }

    public void addPlaceInstructions(List<PlaceInstruction> placeInstructions) {
        instructions.addAll(placeInstructions);
    }

    public List<PlaceInstruction> getAllPlaceInstructions() {
        return instructions;
    }

    public int getAllPlaceInstructionsSize() {
        return instructions.size();
    }

    public String getCustomerRef() {
        return customerRef;
    }

    public String getCustomerStrategyRef() {
        return customerStrategyRef;
    }

    public int getExcangehId() {
        return exchId;
    }

    public String getMarketId() {
        // Joins the exchange id and the numeric id, e.g. exchange 1 and market 123 give "1.123".
        return exchId + "." + marketId;
    }

    public long getMarketIdLong() {
        return marketId;
    }

    /**
     * Splits the instructions into groups of at most size, in order; e.g. 10 with size 4 give
     * groups of 4, 4 and 2.
     */
    public Collection<List<PlaceInstruction>> getPlaceInstructionsListOfSublists(int size) {
        // The counter is new on each call, so grouping always starts from key 0.
        final AtomicInteger counter = new AtomicInteger();

        // The counter state makes the key depend on stream order, so the stream has to stay
        // sequential.
        Map<Integer, List<PlaceInstruction>> subSets =
                instructions.stream().collect(Collectors.groupingBy(v -> computeGroupKey(counter, size, v)));

        // Empty instructions give an empty collection.
        return subSets.values();
    }

    /**
     * True as soon as any instruction has an order type other than LIMIT.
     */
    public boolean isBSPBetsIncluded() {
        for (PlaceInstruction instruction : instructions) {
            if (instruction.getOrderType() != OrderType.LIMIT) {
                return true;
            }
        }
        return false;
    }

    public void setCustomerRef(String customerRef) {
        this.customerRef = customerRef;
    }

    public void setCustomerStrategyRef(String customerStrategyRef) {
        // A null value is ignored, so an existing strategy reference cannot be cleared through
        // this setter.
        if (customerStrategyRef == null) {
            return;
        }
        this.customerStrategyRef = customerStrategyRef;
    }

    public void setExchangehId(int exchId) {
        this.exchId = exchId;
    }

    public void setMarketId(long marketId) {
        this.marketId = marketId;
    }

    /**
     * The given list is kept as it is, so later adds also go into the caller's list.
     */
    public void setPlaceInstructions(List<PlaceInstruction> instructions) {
        this.instructions = instructions;
    }
}
