package dradelia.entity.problemelement.entities;

import java.util.Comparator;
import java.util.stream.Stream;

public class ProblemElementHelper {
  /**
   * A new array of the same elements sorted by user order; the given array stays as it is.
   */
  public static ProblemElement[] getAsUserOrdered(ProblemElement[] arr) {
    return Stream.of(arr).sorted(Comparator.comparingInt(ProblemElement::getUserOrder)).toArray(ProblemElement[]::new);
  }
}
