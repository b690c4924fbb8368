/*
 * Mutable holder of three lists of price and size entries: amounts available to back, amounts
 * available to lay, and traded volume. Each field is null until its setter runs, and each getter
 * returns the stored list itself, so changes made through it by a caller show here.
 */
package unnamed;

import java.util.ArrayList;

public class RunnerPrices {
    private ArrayList<PriceSizeEntry> availableToBack;
    private ArrayList<PriceSizeEntry> availableToLay;
    private ArrayList<PriceSizeEntry> tradedVolume;

    public ArrayList<PriceSizeEntry> getAvailableToBack() {
        return this.availableToBack;
    }

    public ArrayList<PriceSizeEntry> getAvailableToLay() {
        return this.availableToLay;
    }

    public ArrayList<PriceSizeEntry> getTradedVolume() {
        return this.tradedVolume;
    }

    public void setAvailableToBack(ArrayList<PriceSizeEntry> arrayList) {
        this.availableToBack = arrayList;
    }

    public void setAvailableToLay(ArrayList<PriceSizeEntry> arrayList) {
        this.availableToLay = arrayList;
    }

    public void setTradedVolume(ArrayList<PriceSizeEntry> arrayList) {
        this.tradedVolume = arrayList;
    }
}
