package dradelia.helper;

public class StringHelper {
  /**
   * The text to draw for a name: "" for null, else the name.
   */
  public static String Draw(String s) {
    return s == null ? "" : s;
  }
}
