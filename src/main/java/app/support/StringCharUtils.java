package app.support;

public final class StringCharUtils {

  /**
   * Gets the char counting from end.
   *
   * @param index counting from end
   * @return a char
   */
  public static char charFromEnd(String sequence, int index) {
    // Index 1 is the last char, so ("abc", 1) gives 'c'. Index 0 throws.
    return sequence.charAt(sequence.length() - index);
  }
}
