/*
 * Describes a class-like type as fixed arrays built once from a DescriptorBuilder: element names,
 * element descriptors, annotation lists and per-element boolean flags, all sharing one position
 * index, plus the type arguments. Lookup by name goes through indexByName, and the positional
 * getters read the arrays directly. Equality compares the full name, the type arguments, the
 * element count and each element descriptor's a() and e() results. The hash code is read from a
 * LazyValue built around this descriptor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ClassDescriptorImpl implements bn1, KeyProvider
{
    public final String fullName;
    public final NumberUtil source;
    /**
     * Passed in by the caller, not taken from the builder's lists. equals loops over parameters up
     * to this value, so it must not exceed that array's length.
     */
    public final int count;
    public final HashSet nameSet;
    public final String[] names;
    public final bn1[] parameters;
    public final List[] annotationLists;
    public final boolean[] nullables;
    public final Map indexByName;
    public final bn1[] arguments;
    public final LazyValue hashCodeValue;

    public ClassDescriptorImpl(String fullName, NumberUtil source, int count, List typeParameters, DescriptorBuilder builder) 
    {
        this.fullName = fullName;
        this.source = source;
        this.count = count;
        ArrayList elementNames = builder.elementNames;
        // Duplicate names collapse in this set, while names keeps every entry in builder order.
        this.nameSet = CollectionUtils.toHashSet(elementNames);
        this.names = (String[])elementNames.toArray(new String[0]);
        this.parameters = DescriptorUtils.compactArray(builder.elementDescriptors);
        this.annotationLists = (List[])builder.elementAnnotations.toArray(new List[0]);
        ArrayList optionality = builder.elementOptionality;
        // The Boolean list is unboxed into a primitive array of the same size; a null entry throws
        // NullPointerException on unboxing.
        boolean[] flags = new boolean[optionality.size()];
        Iterator flagIterator = optionality.iterator();

        for(int index = 0; flagIterator.hasNext(); ++index) {
            flags[index] = (Boolean)flagIterator.next();
        }

        this.nullables = flags;

        // Maps every element name to its position
        IndexedIterable indexedNames = new IndexedIterable(new ValueSupplier(this.names, (byte)0), (byte)0);
        ArrayList pairs = new ArrayList(IterableUtils.collectionSizeOrDefault(indexedNames, 10));
        Iterator iterator = indexedNames.iterator();

        while(true) {
            IndexedIterator indexedIterator = (IndexedIterator)iterator;
            if (!indexedIterator.source.hasNext()) {
                break;
            }

            hf0 entry = (hf0)indexedIterator.next();
            pairs.add(new c91(entry.b, entry.a));
        }

        this.indexByName = MapUtils.toMap(pairs);
        this.arguments = DescriptorUtils.compactArray(typeParameters);
        // hashCode casts whatever this LazyValue yields to Number; the supplier wraps this
        // descriptor with selector 9.
        ValueSupplier hashSupplier = new ValueSupplier(this, (byte)9);
        this.hashCodeValue = new LazyValue(hashSupplier);
    }

    @Override
    public final String a() {
        return this.fullName;
    }

    @Override
    public final Set keys() {
        return this.nameSet;
    }

    @Override
    public final boolean c() {
        return false;
    }

    @Override
    public final int d(String name) {
        // An unknown name gives -3 instead of an exception, so callers must test for it. With
        // names x and y, d("y") is 1 and d("z") is -3.
        Integer index = (Integer)this.indexByName.get(name);
        if (index != null) {
            return index;
        }

        return -3;
    }

    @Override
    public final NumberUtil e() {
        return this.source;
    }

    @Override
    public final boolean equals(Object other) 
    {
        // Identity returns true at once. Otherwise only another ClassDescriptorImpl can match, and
        // element names, annotations and flags are never compared.
        if (this != other) 
        {
            if (other instanceof ClassDescriptorImpl) 
            {
            	bn1 descriptor = (bn1)other;
            	if (this.fullName.equals(descriptor.a())) 
            	{
            		if (Arrays.equals(this.arguments, ((ClassDescriptorImpl)other).arguments)) 
            		{
            			int otherCount = descriptor.f();
            			int count = this.count;
            			if (count == otherCount)
            			{
            				// Elements are compared pairwise by position and stop at the first
            				// mismatch; both counts were checked equal above.
            				for(int index = 0; index < count; ++index) 
            				{
            					bn1[] parameters = this.parameters;
            					if (!ChartUtil.areEqual(parameters[index].a(), descriptor.i(index).a()) || !ChartUtil.areEqual(parameters[index].e(), descriptor.i(index).e())) 
            					{
            						return false;
            					}
            				}

            				return true;
            			}
            		}
            	}
            }

            return false;
        } 
        else 
        {
            return true;
        }
    }

    @Override
    public final int f() {
        return this.count;
    }

    @Override
    public final String g(int index) {
        return this.names[index];
    }

    @Override
    public final List getAnnotations() {
        // Type-level annotations are always the shared empty list, whatever the builder held.
        return EmptyValues.list;
    }

    @Override
    public final List h(int index) {
        return this.annotationLists[index];
    }

    @Override
    public final int hashCode() {
        return ((Number)this.hashCodeValue.getValue()).intValue();
    }

    @Override
    public final bn1 i(int index) {
        return this.parameters[index];
    }

    @Override
    public final boolean isInline() {
        return false;
    }

    @Override
    public final boolean j(int index) {
        return this.nullables[index];
    }

    @Override
    public final String toString() {
        return TextViewHelper.descriptorToString(this);
    }
}
