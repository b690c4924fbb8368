/*
 * Parcel creator for two state types, chosen by kind: 0 yields AbsSavedState, and any other value
 * yields Fragment.SavedState. newArray makes arrays of the matching type. For kind 0 the parcel
 * must hold a null parcelable, which maps to the shared EMPTY_STATE. Fragment.SavedState is
 * rebuilt from the parcel with the given class loader, or with no loader in the one-argument form.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;
import androidx.fragment.app.Fragment;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    public final byte kind;

    public SavedStateCreator(byte b) {
        this.kind = b;
    }

    @Override // android.os.Parcelable.Creator, android.os.Parcelable.ClassLoaderCreator
    public final Object[] newArray(int i) {
        switch (this.kind) {
            case 0:
                return new AbsSavedState[i];
            default:
                return new Fragment.SavedState[i];
        }
    }

    @Override // android.os.Parcelable.Creator, android.os.Parcelable.ClassLoaderCreator
    public final Object createFromParcel(Parcel source, ClassLoader loader) {
        switch (this.kind) {
            case 0: {
                AbsSavedState state;
                // A non-null super state calls ExceptionHelper.fail; if that call returns, the
                // result is null.
                if (source.readParcelable(loader) == null) {
                    state = AbsSavedState.EMPTY_STATE;
                } else {
                    ExceptionHelper.fail("superState must be null");
                    state = null;
                }
                return state;
            }
            default:

                return new Fragment.SavedState(source, loader);
        }
    }


    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0: {
                AbsSavedState state = null;
                if (parcel.readParcelable(null) == null) {
                    state = AbsSavedState.EMPTY_STATE;
                } else {
                    ExceptionHelper.fail("superState must be null");
                }
                return state;
            }
            default:
                return new Fragment.SavedState(parcel, null);
        }
    }
}
