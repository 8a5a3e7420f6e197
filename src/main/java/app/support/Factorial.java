/*
 * Computes number! once at construction with an int loop; zero or negative input gives 1.
 */
package app.support;

public class Factorial {
    public final int number;
    public final int factorial;

    public Factorial(int i) {
        number = i;

        int f = 1;
        for (int num = 1; num <= number; num++) {
            f = f * num;
        }
        factorial = f;
    }
}
