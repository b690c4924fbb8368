/*
 * Parses base-10 int and long strings and returns null instead of throwing on bad input. An empty
 * string, a lone sign, a first character below '0' that is not '+' or '-', any non-digit, or a
 * value out of range all give null. Digits are accumulated as a negative number, since the
 * negative range reaches one step further than the positive one, and the sign is flipped at the
 * end for positive input. throwInvalidNumber is a separate path that throws, quoting the bad text
 * in its message.
 */
package unnamed;

public abstract class NumberParsing extends NumberBase {
    public static final void throwInvalidNumber(String s) {
        throw new NumberFormatException("Invalid number format: '" + s + '\'');
    }

    public static Integer parseInt(String string) {
    	// Dereferencing the string makes null input throw NullPointerException rather than return
    	// null.
    	string.getClass();
    	NumberUtil.checkRadix(10);
        int ellength = string.length();

        if (ellength == 0) {
            return null;
        }
        char c = string.charAt(0);
        boolean isNegative;

        // A positive result may go no lower than -Integer.MAX_VALUE before it is negated; a '-'
        // sign lowers this floor to Integer.MIN_VALUE.
        int limitForMinValue = -2147483647;
        int index;
        // A first char below '0' can only be a sign
        if (CompareUtils.compare(c, '0') < 0) {
            index = 1;
            if (ellength == 1) {
                return null;
            }

            if (c == '+') {
                isNegative = false;
            } else if (c == '-') {
                limitForMinValue = Integer.MIN_VALUE;
                isNegative = true;
            } else {
                return null;
            }
        } else {
            isNegative = false;
            index = 0;
        }

        int limitBeforeMul = -59652323;

        // Accumulates negatively to cover the full range
        int result = 0;
        for (int i = index; i < ellength; ++i) {
            // Character.digit also accepts non-ASCII Unicode decimal digits, so those parse too.
            int currentInt = Character.digit(string.charAt(i), 10);
            if (currentInt < 0) {
                return null;
            }
            // The first time result falls below the starting guard, the guard becomes
            // limitForMinValue / 10 and is checked again. For positive "2147483648", result is
            // -214748364 after nine digits, the new guard is -214748364, and the check passes.
            if (result < limitBeforeMul) {
                if (limitBeforeMul != -59652323) {
                    return null;
                } else {
                    limitBeforeMul = limitForMinValue / 10;
                    if (result < limitBeforeMul) {
                        return null;
                    }
                }
            }
            result *= 10;
            // This catches overflow from the last digit. In that example -2147483640 < -2147483647
            // + 8, so null is returned, while "-2147483648" has the floor MIN_VALUE and ends at
            // exactly -2147483648.
            if (result < limitForMinValue + currentInt) {
                return null;
            }
            result -= currentInt;
        }
        if (isNegative) {
            return result;
        } else {
            // Negation cannot overflow here, because the positive floor keeps result at or above
            // -Integer.MAX_VALUE.
            return -result;
        }
    }


    /**
     * Same steps as parseInt, using long bounds.
     */
    public static Long parseLong(String string) {
    	string.getClass();
		NumberUtil.checkRadix(10);
        int ellength = string.length();

        if (ellength == 0) {
            return null;
        }
        char c = string.charAt(0);
        boolean isNegative;

        long limitForMinValue = -9223372036854775807L;
        int index = 0;
        if (CompareUtils.compare(c, '0') < 0) {
            if (ellength == 1) {
                return null;
            }

            if (c == '+') {
                isNegative = false;
                index = 1;
            } else if (c == '-') {
                limitForMinValue = Long.MIN_VALUE;
                isNegative = true;
                index = 1;
            } else {
                return null;
            }
        } else {
            isNegative = false;
        }

        long result = 0;
        long limitBeforeMul = -256204778801521550L;
        for (int i = index; i < ellength; ++i) {
            int currentInt = Character.digit(string.charAt(i), 10);
            if (currentInt < 0) {
                return null;
            }
            if (result < limitBeforeMul) {
                if (limitBeforeMul != -256204778801521550L) {
                    return null;
                } else {
                    limitBeforeMul = limitForMinValue / 10L;
                    if (result < limitBeforeMul) {
                        return null;
                    }
                }
            }
            result *= 10L;
            long digit = currentInt;
            if (result < limitForMinValue + digit) {
                return null;
            }
            result -= digit;
        }
        if (isNegative) {
            return result;
        } else {
            return -result;
        }
    }
}
