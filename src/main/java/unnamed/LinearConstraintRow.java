/*
 * Represents one row of a linear constraint system as basicVariable = constantValue + the sum of
 * coefficient times variable, with the coefficients held in VariableValues. The bound helpers and
 * addSingleVariable fill a new row, and setBasicVariable solves the row for a chosen variable.
 * addRow and removeVariable substitute other rows or known values into the row. When a row with a
 * basic variable runs out of terms, it is marked finished and ConstraintSystem.rowsChanged is set.
 */
package unnamed;

import java.util.ArrayList;

public class LinearConstraintRow {
    public final ArrayList variables;
    public final VariableValues entries;
    public PendingQueue basicVariable;
    public float constantValue;
    public boolean finished;

    public LinearConstraintRow(VariableCache cache) {
        this.basicVariable = null;
        this.constantValue = 0.0f;
        this.variables = new ArrayList();
        this.finished = false;
        this.entries = new VariableValues(this, cache);
    }

    public final void addLowerBound(PendingQueue slack0, PendingQueue slack1, PendingQueue slack2, int i) {
        int i2 = 0;
        // constantValue is assigned only when i is nonzero, so an i of 0 keeps the row's existing
        // constant. A negative i stores its magnitude and flips every sign. For example, i = 5
        // gives constant 5 with slack0 -1, slack1 +1 and slack2 +1, while i = -5 gives constant 5
        // with +1, -1 and -1.
        if (i != 0) {
            if (i < 0) {
                i *= -1;
                i2 = 1;
            } else {
                i2 = 0;
            }
            this.constantValue = i;
        }
        if (i2 == 0) {
            this.entries.put(slack0, -1.0f);
            this.entries.put(slack1, 1.0f);
            this.entries.put(slack2, 1.0f);
            return;
        }
        this.entries.put(slack0, 1.0f);
        this.entries.put(slack1, -1.0f);
        this.entries.put(slack2, -1.0f);
    }

    public void addRow(ConstraintSystem system, LinearConstraintRow row, boolean detach) {
        VariableValues entries = this.entries;
        // Substitutes row into this one: the coefficient this row holds for row's basic variable
        // scales row's terms and constant. For example, with coefficient 2 on x and row x = 3 + y,
        // x is removed and 2y and 6 are added.
        float factor = entries.get(row.basicVariable);
        entries.remove(row.basicVariable, detach);
        VariableValues otherEntries = row.entries;
        int d = otherEntries.size();
        for (int i = 0; i < d; i++) {
            PendingQueue e = otherEntries.variableAt(i);
            entries.add(e, otherEntries.get(e) * factor, detach);
        }
        this.constantValue = (row.constantValue * factor) + this.constantValue;
        // With detach set, row's basic variable stops listing this row, which keeps the variable's
        // row references in step with the removal above.
        if (detach) {
            row.basicVariable.detachFromRow(this);
        }
        // Only a row that has a basic variable is marked finished; an unsolved row with no terms
        // is left as it is.
        if (this.basicVariable == null || entries.size() != 0) {
            return;
        }
        this.finished = true;
        system.rowsChanged = true;
    }

    public final void addSingleVariable(ConstraintSystem system, int i) {
        PendingQueue variable = system.createVariable(i);
        VariableValues entries = this.entries;
        entries.put(variable, 1.0f);
        // Two separate createVariable calls with the same i produce the +1 and -1 terms.
        entries.put(system.createVariable(i), -1.0f);
    }

    public final void addUpperBound(PendingQueue slack0, PendingQueue slack1, PendingQueue slack2, int i) {
        int i2 = 0;
        if (i != 0) {
            if (i < 0) {
                i *= -1;
                i2 = 1;
            } else {
                i2 = 0;
            }
            this.constantValue = i;
        }
        // Differs from addLowerBound only in slack2's sign. For i = 5 the coefficients are -1, +1
        // and -1, and a negative i flips all three.
        if (i2 == 0) {
            this.entries.put(slack0, -1.0f);
            this.entries.put(slack1, 1.0f);
            this.entries.put(slack2, -1.0f);
            return;
        }
        this.entries.put(slack0, 1.0f);
        this.entries.put(slack1, -1.0f);
        this.entries.put(slack2, 1.0f);
    }

    public PendingQueue pickPivot(boolean[] excluded) {
        return getPivotCandidate(excluded, null);
    }

    public final void removeVariable(ConstraintSystem system, PendingQueue pendingQueue, boolean detach) {
        // Only variables that already have a value are folded in; other variables are left
        // untouched. For example, value 4 with coefficient -2 lowers constantValue by 8.
        if (pendingQueue.hasValue) {
            VariableValues entries = this.entries;
            float c = entries.get(pendingQueue);
            this.constantValue = (pendingQueue.value * c) + this.constantValue;
            entries.remove(pendingQueue, detach);
            if (detach) {
                pendingQueue.detachFromRow(this);
            }
            if (entries.size() == 0) {
                this.finished = true;
                system.rowsChanged = true;
            }
        }
    }

    public final PendingQueue getPivotCandidate(boolean[] excluded, PendingQueue pendingQueue) {
        PendingQueue candidate = null;
        float f = 0.0f;
        VariableValues entries = this.entries;
        int d = entries.size();
        for (int i = 0; i < d; i++) {
            float f2 = entries.valueAt(i);
            if (f2 < 0.0f) {
                PendingQueue e = entries.variableAt(i);
                // Picks the most negative coefficient among variables of kind 3 or 4 that are
                // neither excluded by id nor the given variable. Ties keep the earlier variable,
                // and null means there is no candidate. For coefficients -0.5 (kind 3), -2 (kind
                // 1) and -1 (kind 4), the -1 variable wins.
                if ((excluded == null || !excluded[e.id]) && e != pendingQueue) {
                    if (e.kind == 3 || e.kind == 4) {
                        if (f2 < f) {
                            f = f2;
                            candidate = e;
                        }
                    }
                }
            }
        }
        return candidate;
    }

    public boolean isEmpty() {
        return this.basicVariable == null && this.constantValue == 0.0f && this.entries.size() == 0;
    }

    public final void setBasicVariable(PendingQueue slack) {
        PendingQueue pendingQueue = this.basicVariable;
        VariableValues entries = this.entries;
        // A previous basic variable goes back into the terms with coefficient -1 and loses its row
        // index before the new one is taken out.
        if (pendingQueue != null) {
            entries.put(pendingQueue, -1.0f);
            pendingQueue.rowIndex = -1;
            this.basicVariable = null;
        }
        // c is the negated coefficient the new basic variable had, and dividing the constant and
        // every remaining coefficient by c normalises the row. For example, a coefficient of -2
        // gives c = 2, which turns constant 6 into 3. When c is 1, no division is needed.
        float c = entries.remove(slack, true) * -1.0f;
        this.basicVariable = slack;
        if (c == 1.0f) {
            return;
        }
        this.constantValue /= c;
        int i = entries.head;
        int i2 = 0;
        // Walks the entries' linked list from head through next, capped at count steps.
        while (i != -1 && i2 < entries.count) {
            entries.values[i] = entries.values[i] / c;
            i = entries.next[i];
            i2++;
        }
    }

    @Override
    public String toString() {
        String str = "";
        // Renders as 'basic = constant ± terms'. A missing basic variable shows as '0', unit
        // coefficients appear without the number, and '0.0' is appended when there is no constant
        // and no nonzero term.
        String str2 = this.basicVariable == null ? str + "0" : str + this.basicVariable;
        String str3 = str2 + " = ";
        boolean hasTerm = false;
        if (this.constantValue != 0.0f) {
            str3 = new StringBuilder(str3).append(this.constantValue).toString();
            hasTerm = true;
        }
        VariableValues entries = this.entries;
        int d = entries.size();
        for (int i = 0; i < d; i++) {
            PendingQueue e = entries.variableAt(i);
            if (e != null) {
                float f = entries.valueAt(i);
                if (f != 0.0f) {
                    String variableText = e.toString();
                    if (!hasTerm) {
                        if (f < 0.0f) {
                            str3 = str3 + "- ";
                            f *= -1.0f;
                        }
                    } else if (f > 0.0f) {
                        str3 = str3 + " + ";
                    } else {
                        str3 = str3 + " - ";
                        f *= -1.0f;
                    }
                    if (f == 1.0f) {
                        str3 = str3 + variableText;
                    } else {
                        str3 = new StringBuilder(str3).append(f).append(" ").append(variableText).toString();
                    }
                    hasTerm = true;
                }
            }
        }
        return !hasTerm ? str3 + "0.0" : str3;
    }
}
