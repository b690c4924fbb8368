/*
 * Picks the ladder type: CLASSIC when no description is given, otherwise the enum constant named
 * by the description. An unknown name throws IllegalArgumentException.
 */
package unnamed;

public class PriceLadderHolder {

  private PriceLadderType mType;

  public PriceLadderHolder(PriceLadderDescription description) {
    if (description == null) {
      mType = PriceLadderType.CLASSIC;
    } else {
      mType = PriceLadderType.valueOf(description.getPriceLadderType());
    }
  }

  public PriceLadderType getType() {
    return mType;
  }
}
