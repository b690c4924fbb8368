/*
 * Acts as one java.util.function.Function whose mapping is fixed by the kind byte given at
 * construction. Kinds 0 to 22 take a DynamicScheme and return the result of a
 * MaterialDynamicColors static method. Kinds 23 to 25 turn application, profit-and-loss and price
 * objects into result types, and 26 and 27 read ids from a Bet. Kind 28 and every other value
 * return a new empty ArrayList. Callers must pair each kind with its input type, because a
 * mismatch throws ClassCastException from the cast.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;


import java.util.ArrayList;
import java.util.function.Function;

public final class ColorFunction implements Function {
   public final byte kind;
   public ColorFunction(byte kind) {
      this.kind = kind;
   }

   /**
    * andThen and compose delegate to the interface defaults, so chained functions still go through
    * apply.
    */
   public Function andThen(Function after) {
      return Function.super.andThen(after);
   }

   @Override
   public final Object apply(Object input) {
      // kind is final, so a given instance maps the same way on every call.
      switch(this.kind) {
         case 0:
            return MaterialDynamicColors.b((DynamicScheme)input);
         case 1:
            return MaterialDynamicColors.m0((DynamicScheme)input);
         case 2:
            return MaterialDynamicColors.Y0((DynamicScheme)input);
         case 3:
            return MaterialDynamicColors.E((DynamicScheme)input);
         case 4:
            return MaterialDynamicColors.T0((DynamicScheme)input);
         case 5:
            return MaterialDynamicColors.v1((DynamicScheme)input);
         case 6:
            return MaterialDynamicColors.Q0((DynamicScheme)input);
         case 7:
            return MaterialDynamicColors.X((DynamicScheme)input);
         case 8:
            return MaterialDynamicColors.B1((DynamicScheme)input);
         case 9:
            return MaterialDynamicColors.R((DynamicScheme)input);
         case 10:
            return MaterialDynamicColors.u0((DynamicScheme)input);
         case 11:
            return MaterialDynamicColors.w0((DynamicScheme)input);
         case 12:
            return MaterialDynamicColors.K((DynamicScheme)input);
         case 13:
            return MaterialDynamicColors.Y1((DynamicScheme)input);
         case 14:
            return MaterialDynamicColors.O((DynamicScheme)input);
         case 15:
            return MaterialDynamicColors.d((DynamicScheme)input);
         case 16:
            return MaterialDynamicColors.J((DynamicScheme)input);
         case 17:
            return MaterialDynamicColors.S0((DynamicScheme)input);
         case 18:
            return MaterialDynamicColors.X0((DynamicScheme)input);
         case 19:
            return MaterialDynamicColors.q0((DynamicScheme)input);
         case 20:
            return MaterialDynamicColors.i0((DynamicScheme)input);
         case 21:
            return MaterialDynamicColors.W1((DynamicScheme)input);
         case 22:
            return MaterialDynamicColors.P1((DynamicScheme)input);
         case 23:
            // Kinds 23 to 25 pass the input to static conversion methods of the result classes.
            return ListAccountSubscriptionTokensResult.from((ApplicationInfo)input);
         case 24:
            return ListMarketProfitAndLossResult.from((MarketProfitAndLoss)input);
         case 25:
            return MarketProfitLossSummary.toProfitAndLoss((PriceSnapshot)input);
         case 26:
            return ((Bet)input).getBetId();
         case 27:
            return ((Bet)input).getMarketId();
         // The Long cast only checks the input type; the key itself is ignored, so apply(5L) and
         // apply(7L) each return a separate empty list.
         case 28: {
            Long key = (Long)input;
            return new ArrayList();
         }
         // Unknown kinds behave like kind 28, so they still need a Long or null input.
         default: {
            Long key = (Long)input;
            return new ArrayList();
         }
      }
   }

   public Function compose(Function before) {
      return Function.super.compose(before);
   }
}
