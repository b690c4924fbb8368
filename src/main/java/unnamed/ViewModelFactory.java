/*
 * ViewModel factory whose type picks the product. Type 0 builds a FragmentManagerViewModel, type 1
 * a ListenerRegistry3, and type 2 a DefaultViewModel, but only through the TypeToken2 overload.
 * Other types get whatever CurveUtil.createInstance builds for the class. The CreationExtras
 * overloads fall back to the class-only create.
 */
package unnamed;

public class ViewModelFactory implements ViewModelProviderFactory {

	public final byte type;

	public static ViewModelFactory instance;

	public ViewModelFactory(byte type) {
		this.type = type;
	}

	@Override 
	public ViewModel create(Class modelClass) {
			switch (type) {
				case 0:
					return new androidx.fragment.app.FragmentManagerViewModel(true);
				case 1:
					return new ListenerRegistry3();
				case 2:
					// Type 2 rejects class-only creation.
					throw new UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.");
				default:
					return CurveUtil.createInstance(modelClass);
			}
	}

	@Override 
	public ViewModel create(Class modelClass, CreationExtras creationExtras) {
			switch (type) {
				case 0:
					return create(modelClass);
				case 1:
					return create(modelClass);
				case 2:
					create(modelClass);
					throw null;
				default:
					return create(modelClass);
			}
	}

	@Override
	public final ViewModel create(TypeToken2 modelClass, CreationExtras extras) {
			switch (type) {
				case 0:
					// ChartUtil.toClass turns the token into a Class, so tokens follow the same
					// path as classes.
					return create(ChartUtil.toClass(modelClass), extras);
				case 1:
					return create(ChartUtil.toClass(modelClass), extras);
				case 2:
					return new DefaultViewModel();
				default:
					return create(ChartUtil.toClass(modelClass), extras);
			}
	}
}
