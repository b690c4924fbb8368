/*
 * Moves a held picker's price one ladder tick per run and posts itself again after the picker's
 * speed delay. It stops on the first run after both flags are clear.
 */
package unnamed;

import com.selvevia.ui.controls.PricePicker;

/**
 * Repeats a held price picker button: kind 28 moves the picker's price one tick up or down while
 * its button is held (the incrementing or decrementing flag), at the picker's speed.
 */
public final class RepeatRunnable implements Runnable {
    public final PricePicker picker;
    public final byte kind;

    public RepeatRunnable(PricePicker picker, byte kind) {
        this.picker = picker;
        this.kind = kind;
    }

    @Override
    public final void run() {
        PricePicker picker = this.picker;
        double price;
        // If both flags are set, incrementing wins.
        if (picker.incrementing) {
            price = PriceLadder.up(picker.currentPrice, picker.priceLadderType);
        } else if (picker.decrementing) {
            price = PriceLadder.down(picker.currentPrice, picker.priceLadderType);
        } else {
            // The button was released: the repeat ends.
            return;
        }
        picker.setCurrent(price);
        // postDelayed takes milliseconds, so speed is the delay between ticks.
        picker.handler.postDelayed(this, picker.speed);
    }
}
