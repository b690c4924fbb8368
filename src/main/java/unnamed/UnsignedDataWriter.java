/*
 * Writes byte, short, int and long values as unsigned decimal text, reading negatives by their bit
 * pattern, so byte -1 prints 255 and int -1 prints 4294967295. The unsigned flag picks only the
 * output path: printValue when true, a direct write to the writer cast to PeriodScore when false.
 */
package unnamed;

public final class UnsignedDataWriter extends TextHolder {
   public final boolean unsigned;

   public UnsignedDataWriter(PeriodScore convertedRecord, boolean unsigned) {
      super(convertedRecord);
      this.unsigned = unsigned;
   }

   @Override
   public void writeInt(int value) {
      if (this.unsigned) {
         this.printValue(Long.toString(0xffffffffL & value, 10));
      } else {
         PeriodScore target = (PeriodScore)this.writer;
         String s = Long.toString(0xffffffffL & value, 10);
         target.write(s);
      }

   }

   @Override
   public void writeLong(long value) {
      String s = "0";
      if (value != 0L) {
         if (value > 0L) {
            s = Long.toString(value, 10);
         } else {
            // unsigned decimal digits of a negative long, written from the end
            char[] digits = new char[64];
            int pos = 63;
            // The unsigned shift then division by 5 gives the unsigned value divided by 10 as a
            // positive long; for -1 that is 1844674407370955161.
            long quotient = (value >>> 1) / 5L;
            // The product may wrap, yet the difference is still the last digit: for -1 it is -1 -
            // (-6) = 5, and the loop prepends the quotient's digits to give 18446744073709551615.
            digits[63] = Character.forDigit((int) (value - quotient * 10L), 10);
            for (; quotient > 0L; quotient /= 10L) {
               pos--;
               digits[pos] = Character.forDigit((int) (quotient % 10L), 10);
            }
            s = new String(digits, pos, 64 - pos);
         }
      }
      if (this.unsigned) {
         this.printValue(s);
      } else {
         PeriodScore target = (PeriodScore)this.writer;
         target.write(s);
      }

   }

   @Override
   public void writeShort(short value) {
      if (this.unsigned) {
         this.printValue(String.valueOf(value & 0xffff));
      } else {
         PeriodScore target = (PeriodScore)this.writer;
         String s = String.valueOf(value & 0xffff);
         target.write(s);
      }

   }

   @Override
   public void writeByte(byte value) {
      if (this.unsigned) {
         this.printValue(String.valueOf(value & 255));
      } else {
         PeriodScore target = (PeriodScore)this.writer;
         String s = String.valueOf(value & 255);
         target.write(s);
      }

   }
}
