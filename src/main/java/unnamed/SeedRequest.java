/*
 * Carries a seeding tap from the ladder to the seeder command. The constructor fixes the action
 * code, price and tag in the base request, and orders stays null until the command fills it.
 */
package unnamed;

import java.util.List;

/**
 * A market-seeding tap on the ladder (ladder action 7): which sides to seed (1 back, 2 lay, 3
 * both), the strategy tag of the orders, and the price they spread from; the seeder command fills
 * in the orders to place.
 */
public final class SeedRequest extends PlaceOrderRequest {
    public final int sideType;
    public final double runner;
    public List orders;

    public SeedRequest(int sideType, String tag, double price) {
        super(7, price, null, tag);
        this.sideType = sideType;
        this.runner = price;
    }
}
