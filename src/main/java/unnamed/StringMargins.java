/*
 * Two text utilities for multi-line strings. trimIndent removes the smallest leading-whitespace
 * width shared by all non-blank lines, and trimMargin removes everything up to and including a
 * leading "|" on each line. Both drop the first and last line when blank and join the kept lines
 * with CollectionJoining.appendTo.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class StringMargins extends WindowUtils {

    public static String trimIndent(String str) {
        List<String> lines = StringSearch.splitLines(str);
        List<String> nonBlankLines = new ArrayList<>();
        for (String line : lines) {
            if (!StringSearch.isBlank(line)) {
                nonBlankLines.add(line);
            }
        }
        // One indent per non-blank line: the count of leading whitespace characters, or the whole
        // line length if no non-whitespace character is found.
        List<Integer> indents = new ArrayList<>(CollectionSizing.collectionSizeOrDefault(nonBlankLines, 10));
        for (String line : nonBlankLines) {
            int length = line.length();
            int indexOfFirst = 0;
            while (true) {
                if (indexOfFirst >= length) {
                    indexOfFirst = -1;
                    break;
                }
                if (!CharClasses.isWhitespace(line.charAt(indexOfFirst))) {
                    break;
                }
                indexOfFirst++;
            }
            if (indexOfFirst == -1) {
                indexOfFirst = line.length();
            }
            indents.add(indexOfFirst);
        }
        // Minimum of the indents; with no non-blank lines it stays null and minIndent becomes 0,
        // so each line goes through dropIndent with 0.
        Iterator<Integer> indentIterator = indents.iterator();
        Integer indent = null;
        if (indentIterator.hasNext()) {
            indent = indentIterator.next();
            while (indentIterator.hasNext()) {
                Integer nextIndent = indentIterator.next();
                if (indent.compareTo(nextIndent) > 0) {
                    indent = nextIndent;
                }
            }
        }
        int minIndent = indent != null ? indent : 0;
        int length = str.length();
        // For lines "", "    a", "      b", "": the indents 4 and 6 give minIndent 4, the blank
        // first and last lines are dropped, and dropIndent is applied with 4 to the other two.
        int lastIndex = lines.size() - 1;
        List<String> resultList = new ArrayList<>();
        int index = 0;
        for (String next : lines) {
            int index2 = index + 1;
            // A negative index means the counter wrapped past Integer.MAX_VALUE, which is reported
            // through IndexUtils.throwIndexOverflow.
            if (index >= 0) {
                String line = next;
                String invoke = (index == 0 || index == lastIndex) && StringSearch.isBlank(line) ? null : StringSearch.dropIndent(minIndent, line);
                if (invoke != null) {
                    resultList.add(invoke);
                }
                index = index2;
            } else {
                IndexUtils.throwIndexOverflow();
                throw null;
            }
        }
        StringBuilder sb = new StringBuilder(length);
        CollectionJoining.appendTo(resultList, sb);
        return sb.toString();
    }

    public static String trimMargin(String str) {
        // Guards the margin prefix: a blank prefix is logged and null is returned instead of a
        // string.
        if (!StringSearch.isBlank("|")) {
            List<String> lines = StringSearch.splitLines(str);
            int length = str.length();
            int lastIndex = lines.size() - 1;
            List<String> resultList = new ArrayList<>();
            int index = 0;
            for (String next : lines) {
                int index2 = index + 1;
                if (index >= 0) {
                    String line = next;
                    if ((index == 0 || index == lastIndex) && StringSearch.isBlank(line)) {
                        line = null;
                    } else {
                        int lineLength = line.length();
                        int firstNonWhitespace = 0;
                        // Scans for the first non-whitespace character; -1 marks an all-whitespace
                        // line, which keeps its original text.
                        while (true) {
                            if (firstNonWhitespace >= lineLength) {
                                firstNonWhitespace = -1;
                                break;
                            }
                            if (!CharClasses.isWhitespace(line.charAt(firstNonWhitespace))) {
                                break;
                            }
                            firstNonWhitespace++;
                        }
                        String stripped;
                        // Example: "   |foo" has its first non-whitespace at 3, so "|" matches
                        // there and substring(4) gives "foo"; "  x|y" starts with x and is not
                        // stripped.
                        if (firstNonWhitespace == -1 || !StringPrefixes.startsWithAt(firstNonWhitespace, line, "|", false)) {
                            stripped = null;
                        } else {
                            stripped = line.substring("|".length() + firstNonWhitespace);
                        }
                        // lines without the margin prefix are kept unchanged
                        if (stripped != null) {
                            line = stripped;
                        }
                    }
                    if (line != null) {
                        resultList.add(line);
                    }
                    index = index2;
                } else {
                    IndexUtils.throwIndexOverflow();
                    throw null;
                }
            }
            StringBuilder sb = new StringBuilder(length);
            CollectionJoining.appendTo(resultList, sb);
            return sb.toString();
        }
        ErrorLog.log("marginPrefix must be non-blank string.");
        return null;
    }
}
