/*
 * Keeps one flat list that is read two ways: as alternating name and value strings, which put
 * checks and removeKey removes in pairs, or as doubles totalled from either end.
 */
package unnamed;

import java.util.ArrayList;

public final class DoubleHistory {
    public final ArrayList values;

    public DoubleHistory() {
        this.values = new ArrayList(20);
    }

    public DoubleHistory(ArrayList arrayList) {
        this.values = arrayList;
    }

    public void put(String str, String str2) {
        str.getClass();
        str2.getClass();
        HeaderUtil.checkName(str);
        HeaderUtil.checkValue(str2, str);
        HeaderUtil.addLenient(this, str, str2);
    }

    public double sumFirst(double d, int i2) {
        double d2 = 0.0d;
        // Sums max(1, i2) items, capped at the list size, so an empty list returns d; values [1.0,
        // 2.0, 3.0] with i2 = 0 give d + 1.0.
        for (int i3 = 0; i3 < Math.min(Math.max(1, i2), this.values.size()); i3++) {
            d2 += (Double) this.values.get(i3);
        }
        return d + d2;
    }

    public void removeKey(String key) {
        int i2 = 0;
        while (i2 < this.values.size()) {
            if (key.equalsIgnoreCase((String) this.values.get(i2))) {
                ArrayList arrayList = this.values;
                arrayList.remove(i2);
                arrayList.remove(i2);
                // Stepping back two makes the += 2 below land on the pair that shifted into this
                // slot.
                i2 -= 2;
            }
            i2 += 2;
        }
    }

    public double sumLast(double d, int i2) {
        double d2 = 0.0d;
        for (int i3 = 0; i3 < Math.min(Math.max(1, i2), this.values.size()); i3++) {
            ArrayList arrayList = this.values;
            d2 += (Double) arrayList.get(arrayList.size() - 1 - i3);
        }
        return d + d2;
    }
}
