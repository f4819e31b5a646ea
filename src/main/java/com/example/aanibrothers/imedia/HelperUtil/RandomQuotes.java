/*
 * Shuffles the array in place with a Fisher–Yates pass; arrays of length 0 or 1 are left
 * unchanged.
 */
package com.example.aanibrothers.imedia.HelperUtil;

import java.util.Random;

public class RandomQuotes {
    public void shuffleArray(String[] array) {
        Random rnd = new Random();
        for (int i = array.length - 1; i > 0; i--) {
            int index = rnd.nextInt(i + 1);
            // Simple swap
            String temp = array[index];
            array[index] = array[i];
            array[i] = temp;
        }
    }
}
