/*
 * Pairs an Amount with a mutable copy of its value.
 */
package unnamed;

public final class BetAmount
{
  public final Amount source;
  public double amount;

  public BetAmount(Amount source)
  {
    super();
    
    this.source = source;
    this.amount = source.getAmount();
  }
}
