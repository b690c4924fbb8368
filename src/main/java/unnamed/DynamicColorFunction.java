/*
 * Adapts one fixed accessor of the library's dynamic-color table to a Function: apply hands a
 * DynamicScheme to the static MaterialDynamicColors method chosen by kind and returns that
 * method's result unchanged. Holding the choice in a byte lets one class stand for any of the
 * thirty accessors it can reach.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction implements Function{
    
    /**
     * Fixed at construction; values 0 to 28 each select their own accessor, and every other byte
     * value, negative ones included, selects the default.
     */
    public final byte kind;
 
    /**
     * No range check is done, so an out-of-range kind only shows in which accessor runs.
     */
    public DynamicColorFunction(byte kind){
        this.kind = kind;
    }
    
    @Override
    public final Object apply(Object runtimeVariant){
        DynamicScheme dynamicScheme = (DynamicScheme)runtimeVariant;
        // Example: kind 3 returns MaterialDynamicColors.N0(scheme), kind 28 returns H0, and kind
        // 29 or -1 falls through to j.
        switch(this.kind){
            case 0 -> {
                return MaterialDynamicColors.M1(dynamicScheme);
            }
            case 1 -> {
                return MaterialDynamicColors.n1(dynamicScheme);
            }
            case 2 -> {
                return MaterialDynamicColors.k1(dynamicScheme);
            }
            case 3 -> {
                return MaterialDynamicColors.N0(dynamicScheme);
            }
            case 4 -> {
                return MaterialDynamicColors.i1(dynamicScheme);
            }
            case 5 -> {
                return MaterialDynamicColors.j1(dynamicScheme);
            }
            case 6 -> {
                return MaterialDynamicColors.z(dynamicScheme);
            }
            case 7 -> {
                return MaterialDynamicColors.J0(dynamicScheme);
            }
            case 8 -> {
                return MaterialDynamicColors.O0(dynamicScheme);
            }
            case 9 -> {
                return MaterialDynamicColors.U0(dynamicScheme);
            }
            case 10 -> {
                return MaterialDynamicColors.T(dynamicScheme);
            }
            case 11 -> {
                return MaterialDynamicColors.U1(dynamicScheme);
            }
            case 12 -> {
                return MaterialDynamicColors.W(dynamicScheme);
            }
            case 13 -> {
                return MaterialDynamicColors.q(dynamicScheme);
            }
            case 14 -> {
                return MaterialDynamicColors.C1(dynamicScheme);
            }
            case 15 -> {
                return MaterialDynamicColors.e0(dynamicScheme);
            }
            case 16 -> {
                return MaterialDynamicColors.l0(dynamicScheme);
            }
            case 17 -> {
                return MaterialDynamicColors.v0(dynamicScheme);
            }
            case 18 -> {
                return MaterialDynamicColors.N(dynamicScheme);
            }
            case 19 -> {
                return MaterialDynamicColors.y0(dynamicScheme);
            }
            case 20 -> {
                return MaterialDynamicColors.r0(dynamicScheme);
            }
            case 21 -> {
                return MaterialDynamicColors.b1(dynamicScheme);
            }
            case 22 -> {
                return MaterialDynamicColors.K0(dynamicScheme);
            }
            case 23 -> {
                return MaterialDynamicColors.D(dynamicScheme);
            }
            case 24 -> {
                return MaterialDynamicColors.w1(dynamicScheme);
            }
            case 25 -> {
                return MaterialDynamicColors.f2(dynamicScheme);
            }
            case 26 -> {
                return MaterialDynamicColors.O1(dynamicScheme);
            } 
            case 27 -> {
                return MaterialDynamicColors.c1(dynamicScheme);
            } 
            case 28 -> {
                return MaterialDynamicColors.H0(dynamicScheme);
            }     
            // Catch-all for every kind outside 0 to 28, so an unexpected kind still yields a value
            // instead of an error.
            default -> {
                return MaterialDynamicColors.j(dynamicScheme);
            }
        }
    }
}
