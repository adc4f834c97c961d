package cnlParserUtil;

import java.util.Comparator;

/**
 * Compares strings alphanumerically: runs of digits compare by their numeric
 * value and the rest character by character, so "R2" comes before "R10".
 * 
 */
public class AlphaComparator implements Comparator<String> {

	public int compare(String first, String second) {
		int i = 0;
		int j = 0;
		while (i < first.length() && j < second.length()) {
			if (Character.isDigit(first.charAt(i))
					&& Character.isDigit(second.charAt(j))) {
				int endFirst = endOfDigits(first, i);
				int endSecond = endOfDigits(second, j);
				String numberFirst = withoutLeadingZeros(first.substring(i,
						endFirst));
				String numberSecond = withoutLeadingZeros(second.substring(j,
						endSecond));
				// A longer run without leading zeros is a larger number;
				// runs of the same length compare digit by digit.
				int result = numberFirst.length() - numberSecond.length();
				if (result == 0) {
					result = numberFirst.compareTo(numberSecond);
				}
				if (result != 0) {
					return result;
				}
				i = endFirst;
				j = endSecond;
			} else {
				if (first.charAt(i) != second.charAt(j)) {
					return first.charAt(i) - second.charAt(j);
				}
				i++;
				j++;
			}
		}
		return (first.length() - i) - (second.length() - j);
	}

	private static int endOfDigits(String text, int start) {
		int end = start;
		while (end < text.length() && Character.isDigit(text.charAt(end))) {
			end++;
		}
		return end;
	}

	private static String withoutLeadingZeros(String digits) {
		int start = 0;
		while (start < digits.length() - 1 && digits.charAt(start) == '0') {
			start++;
		}
		return digits.substring(start);
	}
}
