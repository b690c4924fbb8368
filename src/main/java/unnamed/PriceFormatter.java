package unnamed;

/** Formats the price a price picker shows; PricePicker.setFormatter takes one and keeps none. */
public interface PriceFormatter {
}
