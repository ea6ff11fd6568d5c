package dradelia.helper.ahp;

/**
 * Saaty's 1-9 scale as one row of labels: left much more important ... equal ... right much more
 * important.
 */
public class AHPHelper {
  private static final String[] LABELS = {
      "9", "8", "7", "6", "5", "4", "3", "2", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

  public static String[] getLabels() {
    return LABELS;
  }

  /** The index of the middle label, "1" (equal importance). */
  public static int getMidPoint() {
    return LABELS.length / 2;
  }

  /** The mirrored index, so the b->a row shows the same judgement as a->b. */
  public static int getInverseIndex(int pos) {
    return LABELS.length - 1 - pos;
  }
}
