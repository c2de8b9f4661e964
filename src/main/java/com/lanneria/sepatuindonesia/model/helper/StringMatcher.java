/*
 * Reports whether searchingText occurs contiguously inside textValue, using a naive scan.
 */
package com.lanneria.sepatuindonesia.model.helper;

public class StringMatcher {
	
    public static boolean match(String textValue, String searchingText) {
        if(textValue == null || searchingText == null)
            return false;
        // Nulls or a longer pattern give false; an empty pattern gives true.
        if(searchingText.length() > textValue.length())
            return false;
 
        int i, j;
        for(i=0, j=0; i<textValue.length() && j < searchingText.length();) {
            if(isKorean(textValue.charAt(i)) && isInitialSound(searchingText.charAt(j))) {
                continue;
            } else if(searchingText.charAt(j) == textValue.charAt(i)) {
                i++; j++; continue;
            } else if(j > 0) {
                // After a partial match the scan restarts one past the previous start: for text
                // "aab" and pattern "ab", the mismatch at i=1, j=1 resets i to 1 and j to 0, and
                // "ab" then matches from index 1.
                i = i - j + 1; j = 0; continue;
            } else {
                i++; continue;
            }
        }
 
        return j == searchingText.length();
    }
 
    private static boolean isKorean(char c) {
 
        return false;
    }
 
    private static boolean isInitialSound(char c) {
 
        return false;
    }	
	
}
