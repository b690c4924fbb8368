/*
 * Builds the providers list once, during class initialization, from a single ServiceProvider. The
 * list is produced through an IteratorWrapper and a ProviderIterable.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

public abstract class ServiceProviders {
   public static final List providers;

   static {
      Iterator iterator;
      // Any Throwable raised while creating the provider is rethrown as ServiceConfigurationError,
      // and that error makes initialization of this class fail.
      try {
         iterator = Arrays.asList(new ServiceProvider[]{new ServiceProvider()}).iterator();
      } catch (Throwable e) {
         throw new ServiceConfigurationError(e.getMessage(), e);
      }

      IteratorWrapper wrapper = new IteratorWrapper(iterator, (byte)2);
      providers = Iterables.toList(new ProviderIterable(wrapper));
   }
}
