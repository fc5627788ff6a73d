/*
 * Declares twelve range queries, each turning a timestamp, plus an offset or month where one is
 * given, into a non-null TimeSpan. It also nests a helper class with two static methods. decode
 * delegates to monthOfYear. decrypt maps a char string back through pair lookups into a key
 * alphabet, using PlayfairGrid rows and columns. Both methods update two static counters whose
 * parity picks between branches.
 */
package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;

public interface LongMath {
   @NotNull
   TimeSpan overall(long timestamp);

   @NotNull
   TimeSpan daysAgo(int offset, long timestamp);

   @NotNull
   TimeSpan today(long timestamp);

   @NotNull
   TimeSpan lastWeeks(int offset, long timestamp);

   @NotNull
   TimeSpan thisYear(long timestamp);

   @NotNull
   TimeSpan monthOfYear(int month, long timestamp);

   @NotNull
   TimeSpan thisMonth(long timestamp);

   @NotNull
   TimeSpan thisWeek(long timestamp);

   @NotNull
   TimeSpan lastDays(int offset, long timestamp);

   @NotNull
   TimeSpan monthsAgo(int offset, long timestamp);

   @NotNull
   TimeSpan weeksAgo(int offset, long timestamp);

   @NotNull
   TimeSpan lastMonths(int offset, long timestamp);

   public static final class StringDecoder {
      private static char[] keys;
      private static char key;
      /**
       * branchState and branchSeed are static, so every call shares them. Each update stores a
       * non-negative sum reduced modulo 128, so both stay between 0 and 127.
       */
      private static int branchState = 0;
      private static int branchSeed = 1;

      // Calls monthOfYear with the default month of -1.
      public static TimeSpan decode(LongMath ranges, long timestamp) {
         int noise = 2 % 2;
         // On a first call branchSeed is 1, so step is 106 and branchState becomes 106. Then
         // nextStep is 217 and branchSeed becomes 89. Because 217 is odd, the default branch
         // returns span.
         int step = branchSeed + 105;
         branchState = step % 128;
         if (step % 2 != 0) {
         }
         TimeSpan span = ranges.monthOfYear(-1, timestamp);
         int nextStep = branchState + 111;
         branchSeed = nextStep % 128;
         switch (nextStep % 2 == 0 ? 0 : 1) {
            case 0:
               try {
                  ((StringDecoder) null).superHashCode();
                  return span;
               } catch (Throwable e) {
                  throw e;
               }
            default:
               return span;
         }
      }

      // Decodes character pairs with a Playfair-style lookup in the key grid.
      private static String decrypt(int length, String data, byte shift) {
         Object source = data;
         int noise = 2 % 2;
         // When data is null the char conversion is skipped and input stays null, so only a length
         // of zero avoids indexing into it.
         switch (source != null ? 1 : 0) {
            case 1: {
               int step = branchSeed + 19;
               branchState = step % 128;
               if (step % 2 != 0) {
               }
               source = ((String) source).toCharArray();
               int nextStep = branchSeed + 79;
               branchState = nextStep % 128;
               if (nextStep % 2 != 0) {
               }
               int innerNoise = 2 % 2;
               break;
            }
            default:
               break;
         }
         char[] input = (char[]) source;
         char[] alphabet = keys;
         // The output size comes from length, not from data, so data must hold at least length
         // chars or indexing fails.
         int count = length;
         char keyChar = key;
         char[] result = new char[count];
         // With an odd length the last char is decoded alone by subtracting shift and is left out
         // of the pair loop. For example, length 5 gives count 4: result[4] is input[4] minus
         // shift, and the pairs are 0–1 and 2–3.
         if (count % 2 != 0) {
            count--;
            result[count] = (char) (input[count] - shift);
         }
         // Pair decoding runs only when at least one full pair remains.
         if (count > 1) {
            int step = branchSeed + 15;
            branchState = step % 128;
            if (step % 2 != 0) {
            }
            for (int index = 0; index < count; index += 2) {
               int loopStep = branchState + 67;
               branchSeed = loopStep % 128;
               char first;
               char second;
               switch (loopStep % 2 == 0 ? 28 : 53) {
                  case 53:
                     first = input[index];
                     second = input[index + 1];
                     // A pair of equal chars is not looked up in the grid. Both chars are shifted
                     // down by shift and the loop moves to the next pair.
                     if (first == second) {
                        result[index] = (char) (first - shift);
                        result[index + 1] = (char) (second - shift);
                        continue;
                     }
                     break;
                  default:
                     first = input[index];
                     second = input[index * 1];
                     if (first == second) {
                        result[index] = (char) (first - shift);
                        result[index + 1] = (char) (second - shift);
                        continue;
                     }
                     break;
               }
               // Both chars of the pair are located as row and column in the grid that keyChar
               // selects.
               int firstRow = PlayfairGrid.rowOf(first, keyChar);
               int firstColumn = PlayfairGrid.columnOf(first, keyChar);
               int secondRow = PlayfairGrid.rowOf(second, keyChar);
               int secondColumn = PlayfairGrid.columnOf(second, keyChar);
               // There are three cases. A shared column takes the default branch, which shifts
               // rows. A shared row shifts columns. Any other pair swaps columns.
               switch (firstColumn == secondColumn ? 57 : 92) {
                  case 92: {
                     if (firstRow == secondRow) {
                        int shiftedFirst = PlayfairGrid.shift(firstColumn, keyChar);
                        int shiftedSecond = PlayfairGrid.shift(secondColumn, keyChar);
                        int firstIndex = PlayfairGrid.indexOf(firstRow, shiftedFirst, keyChar);
                        int secondIndex = PlayfairGrid.indexOf(secondRow, shiftedSecond, keyChar);
                        result[index] = alphabet[firstIndex];
                        result[index + 1] = alphabet[secondIndex];
                        int rowNoise = 2 % 2;
                        break;
                     }
                     // Each char keeps its own row and takes the other char's column. The results
                     // are read from the alphabet at those grid positions.
                     int swappedFirst = PlayfairGrid.indexOf(firstRow, secondColumn, keyChar);
                     int swappedSecond = PlayfairGrid.indexOf(secondRow, firstColumn, keyChar);
                     result[index] = alphabet[swappedFirst];
                     result[index + 1] = alphabet[swappedSecond];
                     // Both branches here only advance the counter and continue with the next
                     // pair.
                     int swapStep = branchState + 19;
                     branchSeed = swapStep % 128;
                     switch (swapStep % 2 == 0 ? 0 : 1) {
                        case 0: {
                           int swapNoise = 3 << 4;
                           continue;
                        }
                        default: {
                           int swapNoise = 2 % 2;
                           continue;
                        }
                     }
                  }
                  default: {
                     // In the same-column case each char keeps its column and moves to a shifted
                     // row before it is read from the alphabet.
                     int shiftedFirst = PlayfairGrid.shift(firstRow, keyChar);
                     int shiftedSecond = PlayfairGrid.shift(secondRow, keyChar);
                     int firstIndex = PlayfairGrid.indexOf(shiftedFirst, firstColumn, keyChar);
                     int secondIndex = PlayfairGrid.indexOf(shiftedSecond, secondColumn, keyChar);
                     result[index] = alphabet[firstIndex];
                     result[index + 1] = alphabet[secondIndex];
                     int columnStep = branchSeed + 31;
                     branchState = columnStep % 128;
                     if (columnStep % 2 != 0) {
                     }
                     int columnNoise = 2 % 2;
                     break;
                  }
               }
            }
         }
         // The output is built from result, so any slot the loop does not write stays as the zero
         // char.
         return new String(result);
      }

      private int superHashCode() {
         return super.hashCode();
      }

      static {
         // The alphabet and key char are set once when the class loads, and decrypt copies both
         // into locals on every call.
         keys = new char[]{};
         key = (char)5;
      }
   }
}
