/*
 * Static helpers for seeded hash mixing, integer scaling, filling a map with four entries, and
 * building strings from mixed pieces with StringBuilder. The append methods write into the
 * caller's builder and return its whole contents as a String. Repeated calls on one builder
 * therefore each return all the text built so far.
 */
package com.valmenex;

import java.util.HashMap;

public abstract class StringHelper {

    public static int hashStringWithSeed(String str, int seed, int multiplier) {
        // Adds the seed to the string's hash and then multiplies, and int overflow wraps silently.
        // For example, hash 10, seed 3 and multiplier 31 give 403. A null str throws
        // NullPointerException.
        return (str.hashCode() + seed) * multiplier;
    }

    public static int hashFloatWithSeed(float f, int seed, int multiplier) {
        return (Float.hashCode(f) + seed) * multiplier;
    }

    /**
     * Multiplies before dividing, so the product can overflow. For example, value 7 with 3/2 and
     * offset 1 gives 21/2 = 10, then 11. Division truncates toward zero, and a zero denominator
     * throws ArithmeticException.
     */
    public static int scaleAndOffset(int value, int numerator, int denominator, int offset) {
        return ((value * numerator) / denominator) + offset;
    }

    public static int hashLongWithSeed(long value, int seed, int multiplier) {
        // Long.hashCode XORs the high and low 32 bits together before the seed is added.
        return (Long.hashCode(value) + seed) * multiplier;
    }

    public static void putFourEntries(int firstValue, HashMap hashMap,
            String firstKey, int secondValue,
            String secondKey, int thirdValue,
            String thirdKey, int fourthValue,
            String fourthKey) {
        // The int values are boxed to Integer. A repeated key keeps the later value, so if
        // firstKey equals fourthKey the fourth value wins.
        hashMap.put(firstKey, firstValue);
        hashMap.put(secondKey, secondValue);
        hashMap.put(thirdKey, thirdValue);
        hashMap.put(fourthKey, fourthValue);
    }

    public static void emptyHookOne() {
    }

    public static StringBuilder buildConcatBuilder(String first,
            int firstNumber,
            String second,
            int secondNumber,
            String third) {
        // Returns the builder rather than a String so callers can keep appending.
        return new StringBuilder(first).append(firstNumber).append(second).append(secondNumber).append(third);
    }

    public static String appendIntAndString(StringBuilder sb, int number, String str) {
        sb.append(number);
        sb.append(str);
        // toString returns the builder's entire contents, not only the two pieces just added.
        return sb.toString();
    }

    public static String appendLongAndString(StringBuilder sb, long number, String str) {
        sb.append(number);
        sb.append(str);
        return sb.toString();
    }

    public static String appendObjectAndString(StringBuilder sb, Object value, String str) {
        sb.append(value);
        sb.append(str);
        return sb.toString();
    }

    public static void emptyHookTwo() {
    }

    public static String appendStringAndChar(StringBuilder sb, String str, char c) {
        sb.append(str);
        sb.append(c);
        return sb.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    public static void emptyHookThree() {
    }

    public static String concatWithInt(String str, int number) {
        return new StringBuilder(str).append(number).toString();
    }

    public static String concatIntAndString(String first, int number, String second) {
        return new StringBuilder(first).append(number).append(second).toString();
    }

    public static String concatIntStringInt(String first,
            int firstNumber,
            String second,
            int secondNumber) {
        return new StringBuilder(first).append(firstNumber).append(second).append(secondNumber).toString();
    }

    public static String concatTwoStrings(String first, String second) {
        return new StringBuilder(first).append(second).toString();
    }

    public static String concatThreeStrings(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    public static StringBuilder newConcatBuilder(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static void appendFormatted(String format, Object[] args, StringBuilder sb, String suffix) {
        // String.format uses the default locale, so number formatting can vary with device
        // settings. A format that does not match args throws IllegalFormatException, and then the
        // suffix is not appended.
        sb.append(String.format(format, args));
        sb.append(suffix);
    }
}
