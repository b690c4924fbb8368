/*
 * Declares a check of whether a new list matches an old one.
 */
package unnamed;

import java.util.ArrayList;

public interface ListEquivalence {


    boolean isEquivalent(ArrayList newList, ArrayList oldList);
}
