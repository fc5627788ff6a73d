package com.fenronor.jedai.core.common;

import com.fenronor.jedai.core.internal.CharPairTable;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

final class JedAIAsyncTask$1 extends FutureTask {
    private JedAIAsyncTask owner;
    private static char[] charTable;
    private static char delta;
    private static int state = 0;
    private static int tick = 1;

    static {
        delta = '\u0005';
        charTable = new char[]{};
    }

    JedAIAsyncTask$1(JedAIAsyncTask task, Callable callable) {
        super(callable);
        owner = task;
    }

    @Override
    protected final void done() {
        int unused = 2 % 2;
        int step = state + 17;
        tick = step % 128;
        if (step % 2 == 0) {}
        try {
            JedAIAsyncTask.access$300(owner, get());
        } catch (InterruptedException e) {
            return;
        } catch (ExecutionException e) {
            throw new RuntimeException(decode(50,
                    "",
                    (byte) 88).intern(), e.getCause());
        } catch (CancellationException e) {
            JedAIAsyncTask.access$300(owner, null);
            return;
        }
        int next = tick + 59;
        state = next % 128;
        switch (next % 2 != 0 ? 0 : 1) {
            case 0:
                try {
                    ((JedAIAsyncTask$1) null).super$hashCode();
                    return;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                return;
        }
    }

    // Decodes a string pair by pair through the char grid; equal pairs and an odd trailing char are only shifted.
    private static String decode(int length, String data, byte shift) {
        Object source = data;
        int unused = 2 % 2;
        if (source != null) {
            source = ((String) source).toCharArray();
            int ignored = 2 % 2;
        }
        char[] chars = (char[]) source;
        char[] table = JedAIAsyncTask$1.charTable;
        int remaining = length;
        char size = delta;
        char[] result = new char[remaining];
        switch (remaining % 2 != 0 ? 68 : 81) {
            case 68:
                {
                    remaining--;
                    result[remaining] = (char) (chars[remaining] - shift);
                    int ignored = 2 % 2;
                    break;
                }
            default:
                break;
        }
        pairs: switch (remaining > 1 ? 0 : 1) {
            case 1:
                break;
            default:
                {
                    int pos = 0;
                    int step = state + 11;
                    tick = step % 128;
                    if (step % 2 == 0) {
                        int ignored = 4 + 3;
                    } else {
                        int ignored = 2 % 2;
                    }
                    while (true) {
                        switch (pos < remaining ? 0 : 1) {
                            case 0:
                                {
                                    char first = chars[pos];
                                    char second = chars[pos + 1];
                                    switch (first == second ? 1 : 0) {
                                        case 0:
                                            {
                                                int firstRow = CharPairTable.row(first, size);
                                                int firstColumn = CharPairTable.column(first, size);
                                                int secondRow = CharPairTable.row(second, size);
                                                int secondColumn = CharPairTable.column(second, size);
                                                if (firstColumn == secondColumn) {
                                                    int shiftedFirstRow = CharPairTable.shift(firstRow, size);
                                                    int shiftedSecondRow = CharPairTable.shift(secondRow, size);
                                                    int firstIndex = CharPairTable.index(shiftedFirstRow, firstColumn, size);
                                                    int secondIndex = CharPairTable.index(shiftedSecondRow, secondColumn, size);
                                                    result[pos] = table[firstIndex];
                                                    result[pos + 1] = table[secondIndex];
                                                    break;
                                                }
                                                if (firstRow == secondRow) {
                                                    int inner = state + 23;
                                                    tick = inner % 128;
                                                    if (inner % 2 == 0) {}
                                                    int shiftedFirstColumn = CharPairTable.shift(firstColumn, size);
                                                    int shiftedSecondColumn = CharPairTable.shift(secondColumn, size);
                                                    int firstIndex = CharPairTable.index(firstRow, shiftedFirstColumn, size);
                                                    int secondIndex = CharPairTable.index(secondRow, shiftedSecondColumn, size);
                                                    result[pos] = table[firstIndex];
                                                    result[pos + 1] = table[secondIndex];
                                                    int after = tick + 111;
                                                    state = after % 128;
                                                    if (after % 2 != 0) {}
                                                    int ignored = 2 % 2;
                                                    break;
                                                }
                                                int firstIndex = CharPairTable.index(firstRow, secondColumn, size);
                                                int secondIndex = CharPairTable.index(secondRow, firstColumn, size);
                                                result[pos] = table[firstIndex];
                                                result[pos + 1] = table[secondIndex];
                                                break;
                                            }
                                        default:
                                            result[pos] = (char) (first - shift);
                                            result[pos + 1] = (char) (second - shift);
                                            break;
                                    }
                                    pos += 2;
                                    continue;
                                }
                            default:
                                break pairs;
                        }
                    }
                }
        }
        return new String(result);
    }

    private int super$hashCode() {
        return super.hashCode();
    }
}
