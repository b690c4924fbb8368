package unnamed;

/** Decides which rows of a stack of floating buttons (OverlappingFabStack) take part in stacking. */
public interface RowActiveFilter {
}
