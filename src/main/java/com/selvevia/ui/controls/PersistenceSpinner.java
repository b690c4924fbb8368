/*
 * Builds the spinner's choices from one of four string-array pairs picked by the inPlayAllowed and
 * spAllowed flags. It then preselects the entry whose value equals the current persistence and
 * attaches the selection listener. The flags, boldItems and currentPersistense are plain fields
 * that callers set before calling refreshAdapter. Changing them afterwards has no effect until the
 * next refresh.
 */
package com.selvevia.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import com.selvevia.R;

import unnamed.ModeSelectListener;
import unnamed.PersistenceType;

public class PersistenceSpinner extends AppCompatSpinner
{
  /**
   * Resource id of the values array chosen by the last refreshAdapter call; it stays 0 until the
   * first refresh.
   */
  public int valuesResource;
  public PersistenceType currentPersistense;
  public boolean inPlayAllowed = false;
  public boolean spAllowed = false;
  public boolean boldItems = false;

  public PersistenceSpinner(final Context context, final AttributeSet attrs, final int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }

  public PersistenceSpinner(final Context context, final AttributeSet attrs)
  {
    super(context, attrs);
  }

  public PersistenceSpinner(final Context context)
  {
    super(context);
  }

  public PersistenceType getCurrentPersistense()
  {
    return currentPersistense;
  }

  public void setCurrentPersistense(final String persistence)
  {
    currentPersistense = PersistenceType.valueOf(persistence);
  }

  public void setCurrentPersistense(final PersistenceType persistence)
  {
    currentPersistense = persistence;
  }

  /**
   * Must run after currentPersistense is set, because the selection loop calls toString on it.
   */
  public final void refreshAdapter()
  {
    int arrayPersistenceEntries;
    int arrayPersistenceValues;

    // Outcomes of this first choice: both flags true gives the Full arrays, only inPlayAllowed
    // gives NoSP, and neither flag gives CancelOnly.
    if (inPlayAllowed)
    {
      if (spAllowed)
      {
        arrayPersistenceEntries = R.array.ArrayPersistenceEntriesFull;
        arrayPersistenceValues = R.array.ArrayPersistenceValuesFull;
      }
      else
      {
        arrayPersistenceEntries = R.array.ArrayPersistenseEntriesNoSP;
        arrayPersistenceValues = R.array.ArrayPersistenseValuesNoSP;
      }
    }
    else
    {
      arrayPersistenceEntries = R.array.ArrayPersistenseEntriesCancelOnly;
      arrayPersistenceValues = R.array.ArrayPersistenseValuesCancelOnly;
    }

    // This overrides the first branch: with spAllowed true and inPlayAllowed false the result is
    // the SPNoInplay arrays, never CancelOnly.
    if (spAllowed)
    {
      if (!inPlayAllowed)
      {
        arrayPersistenceEntries = R.array.ArrayPersistenseEntriesSPNoInplay;
        arrayPersistenceValues = R.array.ArrayPersistenseValuesSPNoInplay;
      }
    }

    valuesResource = arrayPersistenceValues;

    // The entries array supplies the visible labels, while the values array read below supplies
    // the strings compared against the persistence; the two arrays are matched by index.
    final ArrayAdapter<CharSequence> adapter =
        ArrayAdapter.createFromResource(
            getContext(),
            arrayPersistenceEntries,
            boldItems
                ? R.layout.my_simple_spinner_item_bold
                : R.layout.my_simple_spinner_item);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    setAdapter(adapter);

    final String[] persistenceValues = getResources().getStringArray(arrayPersistenceValues);
    // Linear search by index: if the current persistence equals the third string of the values
    // array, position 2 is selected. With no match, no selection is made here.
    for (int i = 0; i < persistenceValues.length; i++)
    {
      if (persistenceValues[i].equals(currentPersistense.toString()))
      {
        setSelection(i);
        break;
      }
    }

    // A new listener is installed on every refresh, replacing the previous one.
    setOnItemSelectedListener(new ModeSelectListener(this, (byte) 6));
  }
}
