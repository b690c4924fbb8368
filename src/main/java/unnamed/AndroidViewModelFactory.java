/*
 * Creates view models, giving the Android Application to subclasses of AndroidViewModel and
 * sending every other class to CurveUtil.createDefault. The Application comes from the constructor
 * or, when that is null, from the CreationExtras entry under APPLICATION_KEY. Failures are
 * reported through ErrorLog or ErrorReporter and yield null instead of a view model.
 */
package unnamed;

import android.app.Application;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class AndroidViewModelFactory extends ViewModelFactory {
    public static AndroidViewModelFactory instance;
    /**
     * Key under which createWithExtras looks up the Application in the extras' values map.
     */
    public static final ViewModelKey APPLICATION_KEY = new ViewModelKey((byte) 11);
    public final Application application;

    public AndroidViewModelFactory(Application application) {
        super((byte) 3);
        this.application = application;
    }

    @Override
    public final ViewModel create(Class aClass) {
        Application application = this.application;
        // Without a constructor Application this overload can build nothing, so it logs the misuse
        // and returns null; in that case callers must go through createWithExtras.
        if (application != null) {
            return createViewModel(aClass, application);
        }
        ErrorLog.logConstructorMisuse("AndroidViewModelFactory constructed with empty constructor works only with create(modelClass: Class<T>, extras: CreationExtras).");
        return null;
    }

    @Override
    public final ViewModel createWithExtras(Class aClass, CreationExtras creationExtras) {
        // An Application supplied to the constructor wins over anything the extras hold.
        if (this.application != null) {
            return create(aClass);
        }
        ViewModelKey key = AndroidViewModelFactory.APPLICATION_KEY;
        Application application = (Application) creationExtras.values.get(key);
        if (application != null) {
            return createViewModel(aClass, application);
        }
        // With no Application anywhere, plain view models are still built by the default path, but
        // an AndroidViewModel subclass needs one, so that case logs and returns null.
        if (!AndroidViewModel.class.isAssignableFrom(aClass)) {
            return CurveUtil.createDefault(aClass);
        }
        ErrorLog.logMissingApplication("CreationExtras must have an application by `APPLICATION_KEY`");
        return null;
    }

    public final ViewModel createViewModel(Class aClass, Application application) {
        // The class must declare a public constructor taking exactly one Application, because
        // getConstructor finds public constructors only.
        if (AndroidViewModel.class.isAssignableFrom(aClass)) {
            ViewModel viewModel;
            try {
                Constructor<ViewModel> constructor = aClass.getConstructor(Application.class);
                viewModel = constructor.newInstance(application);
            } catch (NoSuchMethodException e) {
                ErrorReporter.logError("Cannot create an instance of ", aClass, e);
                return null;
            } catch (IllegalAccessException e2) {
                ErrorReporter.logError("Cannot create an instance of ", aClass, e2);
                return null;
            } catch (InstantiationException e3) {
                ErrorReporter.logError("Cannot create an instance of ", aClass, e3);
                return null;
            } catch (InvocationTargetException e4) {
                ErrorReporter.logError("Cannot create an instance of ", aClass, e4);
                return null;
            }
            viewModel.getClass();
            return viewModel;
        }
        return CurveUtil.createDefault(aClass);
    }
}
