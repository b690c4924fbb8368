/*
 * Abstract ViewModel subtype that adds no members of its own.
 */
package unnamed;

public abstract class AndroidViewModel extends ViewModel {

}
