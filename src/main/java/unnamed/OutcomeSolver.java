/*
 * Stateless: solve tries every selection as the winner, sorts the others' place values, and adds
 * the largest or smallest of them.
 */
package unnamed;

import java.util.Arrays;

/**
 * Results of an each-way market over the ways it can end: one selection wins, and as many others
 * as make up the places paid place. The values are what each selection adds when it wins and when
 * it only places.
 */
public final class OutcomeSolver {

    private OutcomeSolver() {
    }

    /**
     * The best (largest) or worst (smallest) total: over every winner, its win value plus the
     * place values of the others that place, the largest of them for the best case and the
     * smallest for the worst. places counts the winner; with fewer than one, only the winner
     * counts.
     */
    public static double solve(double[] winValues, double[] placeValues, int places, boolean best) {
        int n = winValues.length;
        // others is places minus the winner, capped at n - 1 and floored at 0.
        int others = Math.max(0, Math.min(places - 1, n - 1));
        double result = best ? -Double.MAX_VALUE : Double.MAX_VALUE;
        // One buffer is reused for every winner; each pass overwrites all n - 1 slots before
        // sorting.
        double[] rest = new double[Math.max(0, n - 1)];
        for (int winner = 0; winner < n; winner++) {
            int k = 0;
            for (int i = 0; i < n; i++) {
                if (i != winner) {
                    rest[k++] = placeValues[i];
                }
            }
            Arrays.sort(rest);
            double total = winValues[winner];
            // With win values [5,2,1], place values [1,3,-2] and places 2, the best total is 5+3=8
            // and the worst is min(5-2, 2-2, 1+1)=0.
            for (int i = 0; i < others; i++) {
                total += best ? rest[rest.length - 1 - i] : rest[i];
            }
            result = best ? Math.max(result, total) : Math.min(result, total);
        }
        // With no selections the loop never runs, so 0 replaces the ±MAX_VALUE start.
        return n == 0 ? 0.0 : result;
    }
}
