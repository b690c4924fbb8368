/*
 * Iterates one of several sources, chosen by kind: 0 a read-only list, 1 an object array, 2 to 5
 * byte, int, long and short arrays, and any other kind the children of a ViewGroup. position is
 * the index of the next element, shared by hasNext, next and remove. Primitive elements come back
 * in value wrappers, and only the ViewGroup kind supports remove.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class ValueIterator implements Iterator, ValueSource {

	public int position;
	public final Object source;
	public final byte kind;

	/**
	 * getClass() rejects a null array at once with a NullPointerException.
	 */
	public ValueIterator(Object[] source) {
		source.getClass();
		this.kind = 1;
		this.source = source;
	}
	/**
	 * The source's type is not checked against kind; a mismatch surfaces as a ClassCastException
	 * on the first hasNext or next.
	 */
	public ValueIterator(Object source, byte kind) {
		this.kind = kind;
		this.source = source;
	}
	@Override
	public final boolean hasNext() {
		switch(kind){
			case 0:
				return position < ((AbstractReadOnlyList) source).size();
			case 1:
				return position < ((Object[]) source).length;
			case 2:
				return position < ((byte[]) source).length;
			case 3:
				return position < ((int[]) source).length;
			case 4:
				return position < ((long[]) source).length;
			case 5:
				return position < ((short[]) source).length;
			default:
				return position < ((ViewGroup) source).getChildCount();
		}
	}
	
	@Override
	public final Object next() {
        switch(kind){
            case 0:
            	// Past the end of a list this reports through ErrorLogger and returns null instead
            	// of throwing.
            	if (hasNext())
            		return ((AbstractReadOnlyList) source).get((position)++);
            	else
            		ErrorLogger.reportMissingElement();
            	return null;
            	
            case 1:
        		// The index is advanced before the access, so on overflow it is stepped back to
        		// the length and the failure is rethrown as NoSuchElementException.
        		try{
        			return ((Object[]) source)[(position)++];
        		} catch (ArrayIndexOutOfBoundsException e) {
        			--position;
        			throw new NoSuchElementException(e.getMessage());
        		}
            case 2: {
                int i = position;
                byte[] data = (byte[]) source;
                // Primitive kinds check the bound first and only then advance, throwing
                // NoSuchElementException that carries the failing index.
                if (i >= data.length) throw new NoSuchElementException(String.valueOf(position));
                position = i+1;
                byte value = (byte) data[i];
                return new ByteValue(value);
            	}
            case 3: {
                int i = position;
                int[] data = (int[]) source;
                if (i >= data.length) throw new NoSuchElementException(String.valueOf(position));
                position = i+1;
                int value = (int) data[i];
                return new IntValue(value);
            	}
            case 4: {
                int i = position;
                long[] data = (long[]) source;
                if (i >= data.length) throw new NoSuchElementException(String.valueOf(position));
                position = i+1;
                long value = (long) data[i];
                // Longs come back in UnsignedLong, while the other primitive kinds use their own
                // value wrappers.
                return new UnsignedLong(value);
            	}
            case 5: {
            	int i = position;
                short[] data = (short[]) source;
                if (i >= data.length) throw new NoSuchElementException(String.valueOf(position));
                position = i+1;
                short value = (short) data[i];
                return new ShortValue(value);
            	}
            default: { 
    			// getChildAt returns null for an index past the last child, which is turned into
    			// an IndexOutOfBoundsException.
    			View v = ((ViewGroup) source).getChildAt(position++);
    			if( v != null )
    				return v;
    	        throw new IndexOutOfBoundsException();
            }
        }        
		
	}
	@Override
	public final void remove() {
        switch(kind){
        case 0:
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        case 1:
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        case 2:
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        case 3:
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        case 4:
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        case 5:
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        default:
			// Removes the child last returned by next: after next gave child 2, position is 3, so
			// it drops back to 2 and removes that child, and the next call then returns the child
			// that slid into index 2.
			int idx = --position;
			((ViewGroup) source).removeViewAt(idx);
            return;
   	    }
	}
}
