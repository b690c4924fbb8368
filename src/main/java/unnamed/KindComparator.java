/*
 * Provides one Comparator whose ordering rule is fixed by the kind byte. Kinds cover byte arrays,
 * doubles, market names, wallet currencies, formatted currency names and order prices, and any
 * other kind compares plain strings through FormatUtils.NAME_COMPARATOR. Arguments must have the
 * type that the kind expects, or the cast throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public final class KindComparator implements Comparator {
   public final byte kind;
   public KindComparator(byte kind) {
      this.kind = kind;
   }
   @Override
   public final int compare(Object first, Object second) {
      switch(this.kind) {
         case 2:
            byte[] firstBytes = (byte[])first;
            byte[] secondBytes = (byte[])second;
            // Arrays order by length first, then by their first differing byte as a signed
            // difference; e.g. {9} sorts before {1,2} (1 - 2 = -1), and {1,2} against {1,5} gives
            // -3.
            if (firstBytes.length == secondBytes.length) {
               for(int index = 0; index < firstBytes.length; ++index) {
                  byte firstByte = firstBytes[index];
                  byte secondByte = secondBytes[index];
                  if (firstByte != secondByte) {
                     return firstByte - secondByte;
                  }
               }

               return 0;
            } else {
               return firstBytes.length - secondBytes.length;
            }
         case 3:
            // Kinds 3 and 10 order the same way, because Double.compareTo follows Double.compare:
            // NaN sorts last and -0.0 sorts before 0.0.
            return Double.compare((Double)first, (Double)second);
         case 4:
            return FormatUtils.NAME_COMPARATOR.compare(((MarketInfo)first).getMarketName(), ((MarketInfo)second).getMarketName());
         case 5:
            return ((WalletBalance)first).currency.compareTo(((WalletBalance)second).currency);
         case 6:
            // Both currencies go through OtherWalletsSection.formatName before a case-insensitive
            // comparison, so this kind follows the formatted names, while kind 5 uses the currency
            // values' own order.
            return OtherWalletsSection.formatName(((WalletBalance)first).currency).compareToIgnoreCase(OtherWalletsSection.formatName(((WalletBalance)second).currency));
         case 7:
            // The arguments are swapped, so price is sorted in descending order. Kinds 7 and 8
            // behave the same.
            return Double.compare(((PlaceOrderRequest)second).price, ((PlaceOrderRequest)first).price);
         case 8:
            return Double.compare(((PlaceOrderRequest)second).price, ((PlaceOrderRequest)first).price);
         case 10:
            return ((Double)first).compareTo((Double)second);
         // Kinds 0, 1 and 9 and every unlisted value end here and need String arguments.
         default:
            return FormatUtils.NAME_COMPARATOR.compare((String)first, (String)second);
      }
   }
}
